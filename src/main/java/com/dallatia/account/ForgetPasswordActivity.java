/*
 * Screen where a user enters an email and asks the account service to send a password-reset
 * message. The send button is enabled only while the field holds non-blank text. On tap, the
 * trimmed text must pass RegexUtils.isEmail before the reset request runs on the io scheduler,
 * with its callbacks on the main thread. A progress dialog covers the request. Completion shows a
 * confirmation whose OK closes the screen, and errors map known server codes to toasts. The
 * subscription is kept so onDestroy can dispose it.
 */
package com.dallatia.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.UserResetPwd;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

public class ForgetPasswordActivity extends BaseToolBarSupportActivity {

    private static final String TAG = "ForgetPasswordActivity";

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * Set in onSubscribe; onDestroy disposes it while still live, which stops later onError or
     * onComplete calls from showing toasts or dialogs for a destroyed screen.
     */
    private Disposable mResetDisposable;

    @Override
    protected void onDestroy() {
        if (mResetDisposable != null && !mResetDisposable.isDisposed()) {
            mResetDisposable.dispose();
            // Dismissed here only when the request was still running, because onError and
            // onComplete dismiss the dialog themselves.
            ProgressDialog.dismissProgress();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Fills the @BindView fields and wires the @OnClick methods through
        // ForgetPasswordActivity_ViewBinding; it must follow setContentView and precede any use of
        // mEtEmail or mBtnSend.
        ButterKnife.bind(this);

        initToolbar();

        mEtEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBtnSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();

        setSupportActionBar(mToolBar);
        // The toolbar's left area closes the screen, the same as the cancel button.
        mToolBar.setLeftLayoutClickListener(view -> finish());

    }

    @OnClick(R.id.btn_cancel)
    public void onCancel(View view) {
        finish();
    }

    @OnClick(R.id.btn_send)
    public void onSend(View view) {
        // The text is trimmed, so leading or trailing spaces never reach RegexUtils.isEmail or the
        // request.
        String email = ((TextView) findViewById(R.id.et_email)).getText().toString().trim();
        // A failed check shows a one-button dialog and returns before any request or progress
        // dialog.
        if (!RegexUtils.isEmail(email)) {
            DialogFactory.showDialog(ForgetPasswordActivity.this, getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_CORRENT),
                    getString(R.string.IDS_DIALOG_BTN_OK), true, null);
            return;
        }

        // The network call runs on the io scheduler; observeOn moves every callback to the main
        // thread, where dialogs and toasts may be shown.
        AccountServiceFactory.createService()
                .resetPassword(new UserResetPwd.RequestParam(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog appears as soon as the subscription starts, before
                        // the server answers.
                        mResetDisposable = d;
                        ProgressDialog.showProgress(ForgetPasswordActivity.this);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Only logs; the success dialog waits for onComplete.
                        Logger.info(TAG, "ResetPwd onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed first, so the dialog disappears on every error path, including
                        // the early returns below.
                        ProgressDialog.dismissProgress();
                        // Only AccountException carries errorCode. Each known code shows its own
                        // toast and returns. An unknown code, or any other throwable, falls
                        // through to the generic toast at the end.
                        if (e instanceof AccountException) {
                            AccountException exception = (AccountException) e;
                            String errorCode = exception.errorCode;
                            Logger.debug(TAG, "ResetPwd failed, errorCode: %s", errorCode);

                            // NotSuchEmail：The email address does not exist.
                            if ("NotSuchEmail".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_NO_SUCH_USER);
                                return;
                            }

                            // InternalServerError：Server internal error.
                            if ("InternalServerError".equals(errorCode)) {
                                // The exception message is logged as the reason, while the user
                                // sees only the generic server-error toast.
                                String reason = e.getMessage();
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_SERVER_INTERNAL_ERROR);
                                Logger.warn(TAG, "ResetPwd failed, reason: " + reason);
                                return;
                            }

                            // Interval：You are required to wait the returned interval time.
                            if ("Interval".equals(errorCode)) {
                                String interval = e.getMessage();
                                // With an empty message no toast appears at all, yet the return
                                // still skips the generic toast. The parsed number is used only in
                                // the log.
                                if (!TextUtils.isEmpty(interval)) {
                                    Double time = Double.parseDouble(interval);
                                    ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_TOO_FREQUENTLY);
                                    Logger.warn(TAG, "ResetPwd failed, interval: " + time);
                                }
                                return;
                            }

                            // InvalidParam：The request parameter is invalid.
                            if ("InvalidParam".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                                return;
                            }
                        } else {
                            Logger.debug(TAG, "ResetPwd failed, message: %s", e.getMessage());
                        }

                        // Reached for throwables that are not AccountException and for
                        // AccountException codes matched by none of the checks above.
                        ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
                    }

                    @Override
                    public void onComplete() {
                        ProgressDialog.dismissProgress();
                        // OK finishes the activity; the negative button leaves the screen open.
                        DialogFactory.showDialog(ForgetPasswordActivity.this, getString(R.string.IDS_ACCOUNT_MANAGER_DIALOG_CONTENT_EMAIL_SENT),
                                getString(R.string.IDS_DIALOG_BTN_OK), false, new Dialogs.ButtonClickListener() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        finish();
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        // Nothing to do
                                    }
                                });
                    }
                });
    }
}
