/*
 * Shows the signed-in user's email and offers password change and account deletion. Deletion goes
 * through two dialogs: a confirmation with the negative button preselected, then a password
 * prompt. A non-empty password goes to deleteAccount, which asks the server to delete the user
 * with that password as credentials. Only after the server completes does it start the push
 * service, delete the user's local files, reset the database and in-memory group and device lists,
 * and remove the AccountManager account. It then restarts at StartupActivity in a fresh task.
 * Failures leave local state untouched and only show a toast.
 */
package com.dallatia.smartcam.ui.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.StartupActivity;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditAccountActivity extends BaseToolBarSupportActivity {

    @BindView(R.id.toolbar)
    RSToolBar mToolBar;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    /**
     * The user name from preferences, shown as the email; set once in onCreate.
     */
    private String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        ButterKnife.bind(this);
        initToolbar();
        email = UserPrefs.getUserName(this);
        mTvEmail.setText(email);
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(mToolBar);
        mToolBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.iv_modify_email)
    public void onModifyEmail(View view) {

    }

    /**
     * Both the password row and its icon open the change-password screen.
     */
    @OnClick({R.id.rv_password_layout, R.id.iv_change_password})
    public void onChangePassword(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteAccount(View view) {
        // The title is empty. BUTTON_NEGATIVE is passed as the preselected button, so cancel is
        // the default choice.
        DialogFactory.createDialog(this, "", getString(R.string.IDS_ACCOUNT_MANAGER_DELETE_DIALOG_CONTENT),
                getString(R.string.IDS_DIALOG_BTN_CONFIRM),
                getString(R.string.IDS_DIALOG_BTN_CANCEL),
                DialogInterface.BUTTON_NEGATIVE,
                true,
                new Dialogs.ButtonClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // Ask for the current password before deleting the account
                        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(EditAccountActivity.this)
                                .setPasswordHint(R.string.IDS_ACCOUNT_MANAGER_DIALOG_CONTENT_INPUT_PASSWORD)
                                .setNegativeText()
                                .setPositiveText(R.string.IDS_DIALOG_BTN_CONFIRM)
                                .setShowUsername(false)
                                .setPasswordToggleVisible(false)
                                .setSelectedButton(DialogInterface.BUTTON_NEGATIVE)
                                .setPasswordFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                        // Both confirm overloads behave alike, since the prompt hides the username
                        // field. An empty password is ignored and no request is sent. Input was
                        // capped at 32 characters by the length filter above.
                        builder.listener = new InputDialog.InputDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String password) {
                                Logger.info("EditAccountActivity", "content entered");
                                if (!TextUtils.isEmpty(password)) {
                                    deleteAccount(password);
                                }
                            }

                            @Override
                            public void onConfirm(Dialog dialog, String username, String password) {
                                Logger.info("EditAccountActivity", "content entered");
                                if (!TextUtils.isEmpty(password)) {
                                    deleteAccount(password);
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        };
                        builder.show();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Runs the server-side deletion for the current user, authenticating with the password typed
     * into the prompt.
     */
    private void deleteAccount(String password) {
        final String username = UserPrefs.getUserName(getApplicationContext());
        // Without a stored user name there is no account to delete or remove, so nothing is sent.
        if (TextUtils.isEmpty(username)) {
            Logger.info("EditAccountActivity", "authToken is empty");
            return;
        }

        // The manager and account are built up front and captured by the callbacks. The account
        // type string matches the one ChangePasswordActivity stores tokens under.
        final AccountManager accountManager = AccountManager.get(EditAccountActivity.this);
        final Account account = new Account(username, "com.dallatia.homecamera");
        AccountServiceFactory.createServiceWithCredentials(username, password)
                .deleteUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ProgressDialog.showProgress(EditAccountActivity.this);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialog.dismissProgress();
                        // Unauthorized and NotSuchUser get their own toasts. Other codes and
                        // non-account exceptions end in the generic request-failed toast.
                        if (e instanceof AccountException) {
                            String errorCode = ((AccountException) e).errorCode;
                            Logger.error("EditAccountActivity", "delete failed, errorCode: %s", errorCode);
                            if ("Unauthorized".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_ERROR);
                                return;
                            }
                            if ("NotSuchUser".equals(errorCode)) {
                                ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_NO_SUCH_USER);
                                return;
                            }
                        } else {
                            Logger.error("EditAccountActivity", "delete failed, message: %s", e.getMessage());
                        }
                        ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
                    }

                    @Override
                    public void onComplete() {
                        // Local cleanup happens only here, after the server reports the deletion
                        // complete.
                        ProgressDialog.dismissProgress();
                        Intent intent = new Intent(EditAccountActivity.this, PushRegisterIntentService.class);
                        // Starts the push registration service with the delete-user action before
                        // any local data is cleared.
                        intent.setAction(DeviceEnums.ActionType.ProcessDeleteUserCloseDevicePush.actionName);
                        EditAccountActivity.this.startService(intent);

                        // Clear all locally cached data of the deleted user
                        FileUtil.deleteUserDir(DallaTiaApplication.getInstance().appVersion);
                        // Reset only after deleteUserDir has received the old value, since that
                        // call takes it as its argument.
                        DallaTiaApplication.getInstance().appVersion = "";
                        // Resets the database provider and empties the shared group and device
                        // lists, so none of the deleted user's data stays in memory.
                        DallaTiaDatabaseProvider.reset();
                        GroupRepository.INSTANCE.groups.clear();
                        DeviceRepository.INSTANCE.devices.clear();
                        // API 22 added the removeAccount form that takes an Activity and returns a
                        // Bundle; older versions use the Boolean form. A null handler runs the
                        // callback on the main thread.
                        if (Build.VERSION.SDK_INT >= 22) {
                            accountManager.removeAccount(account, EditAccountActivity.this, new AccountManagerCallback<Bundle>() {
                                @Override
                                public void run(AccountManagerFuture<Bundle> future) {
                                    // The future's result is not read. The stored user name is
                                    // removed, and StartupActivity starts in a new task that
                                    // replaces the current one, so Back cannot return here.
                                    PreferenceHelper.remove(EditAccountActivity.this, "UserName");
                                    Intent intent = new Intent(EditAccountActivity.this, StartupActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    EditAccountActivity.this.startActivity(intent);
                                    EditAccountActivity.this.finish();
                                }
                            }, null);
                        } else {
                            accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {
                                @Override
                                public void run(AccountManagerFuture<Boolean> future) {
                                    // Same steps as the API 22 branch, differing only in the
                                    // future's type.
                                    PreferenceHelper.remove(EditAccountActivity.this, "UserName");
                                    Intent intent = new Intent(EditAccountActivity.this, StartupActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    EditAccountActivity.this.startActivity(intent);
                                    EditAccountActivity.this.finish();
                                }
                            }, null);
                        }
                    }
                });
    }
}
