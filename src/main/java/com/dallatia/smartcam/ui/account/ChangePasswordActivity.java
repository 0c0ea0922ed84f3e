/*
 * Lets a signed-in user change their password. A shared TextWatcher enables the toolbar's right
 * button only while all three trimmed password fields are non-empty, and two toggles switch the
 * fields between hidden and visible text. On submit, the new password must first match the confirm
 * field and then pass PasswordChecker.isStrong; only then is the request sent. The request
 * authenticates with the stored user name and the old password. On success the Basic credentials
 * built from the new password are saved as the account's auth token and the screen closes;
 * failures map error codes to toasts.
 */
package com.dallatia.smartcam.ui.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.UserChangePwd;
import com.dallatia.common.log.Logger;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.ui.PasswordRulesActivity;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Credentials;

public class ChangePasswordActivity extends BaseToolBarSupportActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields through the generated binding; they are null
     * before that and again after unbind.
     */
    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.et_old_pwd)
    PasswordEditText mEtOldPassword;
    @BindView(R.id.et_new_pwd)
    PasswordEditText mEtNewPassword;
    @BindView(R.id.et_confirm_password)
    PasswordEditText mEtConfirmNewPassword;
    @BindView(R.id.tv_rules)
    TextView mTvRules;
    @BindView(R.id.tbtn_old_pwd_visible)
    ToggleButton mTbtnOldPwdVisible;
    @BindView(R.id.tbtn_new_pwd_visible)
    ToggleButton mTbtnNewPwdVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initToolbar();

        // All three fields share one watcher, so an edit in any of them recomputes the button
        // state from all three. Values are trimmed first, so a field holding only spaces counts as
        // empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldPwd = mEtOldPassword.getText().toString().trim();
                String newPwd = mEtNewPassword.getText().toString().trim();
                String ConfirmPwd = mEtConfirmNewPassword.getText().toString().trim();
                mToolBar.getRightButton().setEnabled(!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(ConfirmPwd));
            }
        };
        mEtOldPassword.addTextChangedListener(textWatcher);
        mEtNewPassword.addTextChangedListener(textWatcher);
        mEtConfirmNewPassword.addTextChangedListener(textWatcher);

        mTbtnOldPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button is disabled first. Clearing and re-setting the text below fire the
                // shared watcher, which recomputes the enabled state from all three fields once
                // the text is back.
                mToolBar.getRightButton().setEnabled(false);
                String oldPwd = mEtOldPassword.getText().toString().trim();
                // The field is cleared, its input type switched and the trimmed text set again.
                // Because the value was trimmed, leading or trailing spaces are lost on each
                // toggle, e.g. " abc " comes back as "abc".
                mEtOldPassword.setText("");
                if (isChecked) {
                    mEtOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mEtOldPassword.setText(oldPwd);
                // setText leaves the cursor at the start; this moves it after the last character,
                // e.g. to 3 for "abc".
                mEtOldPassword.setSelection(mEtOldPassword.length());
            }
        });

        // One toggle drives both the new and confirm fields, so the two always share one
        // visibility mode. Each field goes through the same clear, switch and restore steps as the
        // old-password field.
        mTbtnNewPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mToolBar.getRightButton().setEnabled(false);
                String newPwd = mEtNewPassword.getText().toString().trim();
                String confirmPwd = mEtConfirmNewPassword.getText().toString().trim();
                mEtNewPassword.setText("");
                mEtConfirmNewPassword.setText("");
                if (isChecked) {
                    mEtNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtConfirmNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEtNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtConfirmNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mEtNewPassword.setText(newPwd);
                mEtConfirmNewPassword.setText(confirmPwd);
                mEtNewPassword.setSelection(mEtNewPassword.length());
                mEtConfirmNewPassword.setSelection(mEtConfirmNewPassword.length());
            }
        });

        // Underlines the rules label; taps on it reach showPasswordRules through the binding.
        mTvRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Wires the toolbar: the left area closes the screen and the right button submits. onCreate
     * calls this after ButterKnife.bind because it reads mToolBar.
     */
    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(mToolBar);
        mToolBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is read from preferences at tap time. It also names the
                // AccountManager account whose token is replaced on success.
                String username = UserPrefs.getUserName(ChangePasswordActivity.this);
                String oldPwd = mEtOldPassword.getText().toString().trim();
                String newPwd = mEtNewPassword.getText().toString().trim();

                // The match check runs before the strength check, so "Abc12345" against "Abc12346"
                // shows the mismatch dialog even if both would be strong. Nothing is sent when
                // either check fails.
                if (!newPwd.equals(mEtConfirmNewPassword.getText().toString().trim())) {
                    DialogFactory.showDialog(ChangePasswordActivity.this, getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_ERROR), getString(R.string.IDS_DIALOG_BTN_OK), true, null);
                    return;
                }

                if (!PasswordChecker.isStrong(newPwd)) {
                    DialogFactory.showDialog(ChangePasswordActivity.this, getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK), getString(R.string.IDS_DIALOG_BTN_OK), true, null);
                    return;
                }

                // The old password is sent as credentials, and the body carries only the new
                // password. Work runs on the io scheduler and callbacks return on the main thread,
                // so the dialogs and toasts below can touch the UI.
                AccountServiceFactory.createServiceWithCredentials(username, oldPwd)
                        .changePassword(new UserChangePwd.RequestParam(newPwd))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                // The progress dialog opened here is closed in both onError and
                                // onComplete.
                                ProgressDialog.showProgress(ChangePasswordActivity.this);
                            }

                            @Override
                            public void onNext(Object o) {
                                Logger.info("ChangePasswordActivity", "onNext");
                            }

                            @Override
                            public void onError(Throwable e) {
                                ProgressDialog.dismissProgress();
                                // Only AccountException carries an error code. Each of the three
                                // known codes shows its own toast and returns; any other code or
                                // exception type falls through to the generic request-failed
                                // toast.
                                if (e instanceof AccountException) {
                                    String errorCode = ((AccountException) e).errorCode;
                                    Logger.error("ChangePasswordActivity", "changePwd failed, errorCode: %s", errorCode);
                                    if ("Unauthorized".equals(errorCode)) {
                                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_ERROR);
                                        return;
                                    }
                                    if ("NotSuchUser".equals(errorCode)) {
                                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_NO_SUCH_USER);
                                        return;
                                    }
                                    if ("InvalidParam".equals(errorCode)) {
                                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                                        return;
                                    }
                                } else {
                                    Logger.error("ChangePasswordActivity", "changePwd failed, message: %s", e.getMessage());
                                }
                                ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
                            }

                            @Override
                            public void onComplete() {
                                Logger.info("ChangePasswordActivity", "changePwd onComplete");
                                // The stored auth token is the Basic credentials built from the new password
                                String authToken = Credentials.basic(username, newPwd);
                                // The token replaces the one stored under the "Full access" type
                                // for this user's account. The account type string is the same one
                                // EditAccountActivity uses when it removes the account.
                                AccountManager accountManager = AccountManager.get(ChangePasswordActivity.this);
                                Account account = new Account(username, "com.dallatia.homecamera");
                                accountManager.setAuthToken(account, "Full access", authToken);
                                // The dialog is dismissed only after the token is stored; then the
                                // screen closes.
                                ProgressDialog.dismissProgress();
                                finish();
                            }
                        });
            }
        });
        // The button starts disabled; the shared watcher in onCreate enables it once all three
        // fields have text.
        mToolBar.getRightButton().setEnabled(false);
    }

    /**
     * The generated binding calls this through a debounced click listener; it opens the password
     * rules screen.
     */
    @OnClick(R.id.tv_rules)
    public void showPasswordRules(View view) {
        ActivityUtils.startActivity(PasswordRulesActivity.class);
    }
}
