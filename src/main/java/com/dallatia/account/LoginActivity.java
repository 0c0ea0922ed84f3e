/*
 * Runs the sign-in screen for the account authenticator. Credentials come from the email and
 * password fields or from an "authtoken" extra in the launch intent, and both paths meet in
 * loginWithCredentials. It checks them by fetching the user info, registers the account and stores
 * the token with AccountManager, and syncs the device list either in the foreground or through a
 * background worker. processDataUpdate then reconciles the local device, channel and group tables.
 * On completion an account bundle goes back to the caller. The launch intent's extras carry state
 * between steps: "accountType", and "IS_ADDING_ACCOUNT", which the login button writes and the Rx
 * chain reads.
 */
package com.dallatia.account;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.view.LayoutInflaterCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.UserGetInfo;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.util.ResourceStrings;
import com.dallatia.common.utils.ResourceUtils;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.db.dao.DeviceGroupDao;
import com.dallatia.smartcam.db.entity.EventEntity;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.fingerprint.AuthListener;
import com.dallatia.smartcam.ui.fingerprint.FingerprintHelper;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.FingerprintUtil;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;

/**
 * Extending AccountAuthenticatorActivity means the bundle passed to setAccountAuthenticatorResult
 * is delivered to the AccountManager request when finish runs.
 */
public class LoginActivity extends AccountAuthenticatorActivity {

    /**
     * Request code for SignUpActivity; onActivityResult only acts on results that carry this code.
     */
    private final int loginRequestCode = 1;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_password)
    PasswordEditText mEtPassword;
    @BindView(R.id.tbtn_pwd_visible)
    ToggleButton mTbtnPwdVisible;
    @BindView(R.id.tv_reset_password)
    TextView mTvResetPsw;

    /**
     * Obtained from the application context in onCreate and used inside the Rx chain to add
     * accounts and to set and invalidate tokens.
     */
    private AccountManager accountManager;
    /**
     * Replaced by onNewIntent; onComplete reads its extras and action to build the result.
     */
    private Intent launchIntent;
    /**
     * Token type under which setAuthToken stores the credential string; defaults to "Full access"
     * when the launch intent has no "AUTH_TYPE".
     */
    private String authType;
    /**
     * Registered in onStart and unregistered in onStop, so it is only attached while the activity
     * is visible.
     */
    private QMUISkinManager activityTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin factory is set on this inflater before the layout is inflated, so every view in
        // activity_login passes through it.
        final LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(inflater, new QMUISkinLayoutInflaterFactory(this, inflater));
        super.onCreate(savedInstanceState);
        // The layout is inflated with the same inflater rather than by resource id, so the factory
        // installed above is used.
        setContentView(inflater.inflate(R.layout.activity_login, null));
        this.activityTracker = QMUISkinManager.defaultInstance(this);
        StatusBarHelper.setColor(this, Color.WHITE, 0);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout and are used right below.
        ButterKnife.bind(this);

        launchIntent = getIntent();
        accountManager = AccountManager.get(getApplicationContext());

        // The email field is prefilled from the account name extra, but a decodable "authtoken"
        // extra overrides it with its user part.
        String accountName = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        authType = getIntent().getStringExtra("AUTH_TYPE");
        if (null == authType) {
            authType = "Full access";
        }

        final String userCredentials = getIntent().getStringExtra("authtoken");
        if (!TextUtils.isEmpty(userCredentials)) {
            String[] userPass = ResourceStrings.decodeFromCredentials(userCredentials);
            if (userPass != null) {
                accountName = userPass[0];
            }
        }

        if (!TextUtils.isEmpty(accountName)) {
            mEtEmail.setText(accountName);
            // Puts the cursor after the prefilled name, so the user can edit from the end.
            mEtEmail.setSelection(accountName.length());
        }

        mTbtnPwdVisible.setOnCheckedChangeListener((buttonView, isChecked) -> mEtPassword.setPasswordVisible(isChecked));
        mTvResetPsw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Auto-login only runs when credentials came with the intent. If fingerprints are
        // available and "configFingerprintVerifyOn" is true, login waits for a successful
        // fingerprint. Otherwise it starts at once.
        if (!TextUtils.isEmpty(userCredentials)) {
            if (FingerprintUtil.isFingerprintAvailable(this)) {
                Logger.debug("LoginActivity", "Fingerprint is available");
                boolean configFingerprintVerifyOn = PreferenceHelper.getBoolean(this, "configFingerprintVerifyOn", false);
                if (configFingerprintVerifyOn) {
                    FingerprintHelper.create(this).authenticate(new AuthListener() {
                        @Override
                        public void onSuccess() {
                            loginWithCredentials(userCredentials);
                        }

                        // A failed fingerprint does nothing, leaving the form for manual login.
                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    loginWithCredentials(userCredentials);
                }
            } else {
                loginWithCredentials(userCredentials);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != activityTracker) {
            activityTracker.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != activityTracker) {
            activityTracker.unRegister(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("LoginActivity", "onNewIntent");
        launchIntent = intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("LoginActivity", "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // A successful sign-up returns its account name, which is copied into the email field; the
        // code expects data to be non-null with RESULT_OK.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            mEtEmail.setText(accountName);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.btn_login)
    public void loginAndSyncData(View view) {
        // The email is trimmed but the password is not, so spaces in the password count.
        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString();

        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_USERNAME_EMPTY);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_EMPTY);
            return;
        }

        String tempLastUserName = UserPrefs.getUserName(this);
        // The attempt counts as a new account when no user name is stored or the email differs
        // from it. Only true is ever written to the intent, so once set the flag stays for later
        // attempts on this screen.
        boolean isAddingNewAccount = TextUtils.isEmpty(tempLastUserName) || !email.equals(tempLastUserName);
        if (isAddingNewAccount) {
            getIntent().putExtra("IS_ADDING_ACCOUNT", isAddingNewAccount);
        }
        // Credentials.basic builds "Basic " plus the Base64 of "email:password". This is the form
        // decodeFromCredentials takes apart again in loginWithCredentials.
        String userCredentials = Credentials.basic(email, password);
        loginWithCredentials(userCredentials);
    }

    /**
     * Validates credentials and syncs before finishing. The user-info request runs on the IO
     * scheduler and flatMap picks a sync source. processDataUpdate applies the result, and the
     * observer runs on the main thread and either finishes with the account bundle or shows an
     * error toast.
     */
    private void loginWithCredentials(final String userCredentials) {
        // The progress dialog is shown before decoding, so every exit path has to dismiss it: a
        // failed decode, onError and onComplete.
        ProgressDialog.showProgress(this);
        final String[] userPass = ResourceStrings.decodeFromCredentials(userCredentials);
        if (userPass == null) {
            Logger.warn("LoginActivity", "decodeFromCredentials failed");
            ProgressDialog.dismissProgress();
            return;
        }

        final String userName = userPass[0];
        // Index 0 holds the user name and index 1 the password.
        final String userPassword = userPass[1];
        // May be null when the launch intent has no "accountType"; it is used for the Account, the
        // token invalidation and the result bundle.
        String accountType = getIntent().getStringExtra("accountType");
        AccountServiceFactory.createServiceWithToken(userCredentials).getUserInfo(
        ).subscribeOn(
                Schedulers.io()
        ).flatMap(
                new Function<Result<UserGetInfo.Response>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Result<UserGetInfo.Response> responseRsp) {
                        Logger.debug("LoginActivity", "fetchMe response");
                        // Result reports network failures through isError rather than throwing, so
                        // they are turned into an error here to reach onError.
                        if (responseRsp.isError()) {
                            return Observable.error(responseRsp.error());
                        }
                        // Non-2xx responses skip this block and end in the "UNKNOWN error" failure
                        // below.
                        if (responseRsp.response().isSuccessful()) {
                            PreferenceHelper.put(LoginActivity.this, "UserName", userName);
                            UserGetInfo.Response response = responseRsp.response().body();
                            if (response == null) {
                                return Observable.error(new Throwable("login failed !!!"));
                            }
                            Account account = new Account(userName, accountType);
                            Intent intent = getIntent();
                            boolean syncInBackground = false;
                            // The account is only added explicitly, with its password, for a new
                            // account. The FCM token for the sender id is then deleted, and an
                            // IOException there is only printed, so login continues.
                            boolean isAddingAccount = intent.getBooleanExtra("IS_ADDING_ACCOUNT", false);
                            if (isAddingAccount) {
                                Logger.warn("LoginActivity", "IS_ADDING_NEW_ACCOUNT");
                                accountManager.addAccountExplicitly(account, userPassword, null);
                                try {
                                    FirebaseInstanceId.getInstance()
                                            .deleteToken(ResourceUtils.getString(R.string.gcm_defaultSenderId), "FCM");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The token is stored for the account whether it is new or existing,
                            // under authType.
                            accountManager.setAuthToken(account, authType, userCredentials);

                            PreferenceHelper.put(LoginActivity.this, "UserId", response.getUserId());
                            DallaTiaApplication.getInstance().appVersion = response.getUserId();

                            FileUtil.clearUserDirs(response.getUserId());

                            Logger.debug("LoginActivity", "init DB");
                            // Devices synced less than a day ago are refreshed in the background
                            if (!DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll().isEmpty()) {
                                String lastSyncTime = PreferenceHelper.getString(LoginActivity.this,
                                        "SyncDevList_timestamp_"
                                        .concat(String.valueOf(UserPrefs.getUserId(LoginActivity.this))), "");
                                if (!TextUtils.isEmpty(lastSyncTime)) {
                                    long lastSyncMillis = TimeUtils.parseDateTime(lastSyncTime);
                                    if (TimeUtils.parseDateTime(TimeUtils.currentDateTime()) - lastSyncMillis < TimeUnit.DAYS.toMillis(1L)) {
                                        syncInBackground = true;
                                    }
                                }
                            }

                            if (syncInBackground) {
                                Logger.warn("LoginActivity", "doWork on background");
                                // Both branches return a Boolean source; what it emits flows into
                                // processDataUpdate through the map below.
                                return DeviceSyncWorker.enqueueSync(getApplicationContext());
                            }
                            Logger.warn("LoginActivity", "Foreground task");
                            return DeviceSyncAdapter.INSTANCE.fetchDevices(LoginActivity.this);
                        }
                        Logger.warn("LoginActivity", "UNKNOWN error !!!");
                        return Observable.error(new Throwable("UNKNOWN error !!!"));
                    }
                }
        ).map(this::processDataUpdate).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                //NOOP
            }

            @Override
            public void onNext(Boolean result) {
                //NOOP
            }

            @Override
            public void onError(Throwable error) {
                // The database is closed and the dialog dismissed before a message is chosen.
                DallaTiaDatabaseProvider.closeDatabase();
                ProgressDialog.dismissProgress();
                if (error instanceof AccountException) {
                    String errorCode = ((AccountException) error).errorCode;
                    Logger.warn("LoginActivity", "onError, errorCode: %s", errorCode);
                    // "Unauthorized" shows the wrong-credentials toast and invalidates the
                    // credential string as a token. "NotSuchUser" has its own toast. Any other
                    // AccountException code, and any other error, ends with the generic
                    // request-failed toast.
                    if ("Unauthorized".equals(errorCode)) {
                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_USERNAME_PASSWORD_ERROR);
                        accountManager.invalidateAuthToken(accountType, userCredentials);
                        return;
                    } else if ("NotSuchUser".equals(errorCode)) {
                        ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_NO_SUCH_USER);
                        return;
                    }
                } else {
                    Logger.info("LoginActivity", error, "fetchMe failed, message: %s", error.getMessage());
                }
                ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
            }

            // Runs once the chain finishes without error; the group repository is loaded before
            // the result is built.
            @Override
            public void onComplete() {
                Logger.info("LoginActivity", "onComplete");
                ProgressDialog.dismissProgress();
                GroupRepository.INSTANCE.loadAllGroups();
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString(AccountManager.KEY_ACCOUNT_NAME, userName);
                data.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
                data.putString(AccountManager.KEY_AUTHTOKEN, userCredentials);
                data.putString(AccountManager.KEY_PASSWORD, userPassword);

                if (launchIntent != null) {
                    if (launchIntent.getExtras() != null) {
                        Logger.info("LoginActivity", "getExtras is Not NULL");
                        // Launch extras are merged over the defaults, then the name and token are
                        // put again. The extras can therefore replace the account type and
                        // password but never the user name or credential string.
                        data.putAll(launchIntent.getExtras());
                        data.putString(AccountManager.KEY_ACCOUNT_NAME, userName);
                        data.putString(AccountManager.KEY_AUTHTOKEN, userCredentials);
                    } else {
                        Logger.info("LoginActivity", "getExtras is NULL");
                    }

                    // The launch intent's action is carried over to the result intent only when it
                    // is non-empty.
                    if (!TextUtils.isEmpty(launchIntent.getAction())) {
                        intent.setAction(launchIntent.getAction());
                        Logger.info("LoginActivity", "action: %s", launchIntent.getAction());
                    }
                }

                intent.putExtras(data);
                // The same bundle goes to the authenticator response and, through setResult, to
                // any startActivityForResult caller.
                setAccountAuthenticatorResult(intent.getExtras());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Runs in three stages. First it applies the sync adapter's pending updated, new and removed
     * devices. Then it prunes channels and groups that no longer match a stored device, and last
     * it loads or reloads the device repository. The incoming flag is returned unchanged.
     */
    private Boolean processDataUpdate(Boolean isSuccess) {
        Logger.info("LoginActivity", "processDataUpdate");
        DeviceDao deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        ChannelDao channelDao = DallaTiaDatabaseProvider.getDatabase().channelDao();
        // Pending lists are only applied when the adapter reports changes; afterwards they are
        // cleared and the sync timestamp is saved.
        if (DeviceSyncAdapter.INSTANCE.hasPendingChanges()) {
            for (DeviceModel deviceModel : DeviceSyncAdapter.INSTANCE.updatedDevices) {
                Logger.debug("LoginActivity", "update: %s", deviceModel.toString());
                deviceDao.updateDevice(deviceModel);
            }

            for (DeviceModel deviceModel : DeviceSyncAdapter.INSTANCE.newDevices) {
                Logger.debug("LoginActivity", "add: %s", deviceModel.toString());
                deviceDao.insertDevices(new DeviceModel[]{deviceModel});
            }

            for (DeviceModel deviceModel : DeviceSyncAdapter.INSTANCE.removedDevices) {
                Logger.debug("LoginActivity", "delete: %s", deviceModel.toString());
                // Removed devices whose status is 1 also start PushRegisterIntentService with
                // their uuid and the close-device push action.
                if (deviceModel.status == 1) {
                    Intent pushIntent = new Intent(LoginActivity.this, PushRegisterIntentService.class);
                    pushIntent.putExtra("uuid", deviceModel.uuid);
                    pushIntent.setAction(DeviceEnums.ActionType.ProcessSyncDeviceCloseDevicePush.actionName);
                    startService(pushIntent);
                }
                // The device is deleted before the IPC check below, so existsByType no longer
                // counts it.
                deviceDao.deleteDevice(deviceModel);
                DeviceGroupDao deviceGroupDao = DallaTiaDatabaseProvider.getDatabase().deviceGroupDao();
                // NVR and MDVR devices own a group keyed by their device id. IPCs share one group,
                // which is deleted only when the last IPC is gone.
                if (deviceModel.deviceType == DeviceEnums.DeviceType.NVR || deviceModel.deviceType == DeviceEnums.DeviceType.MDVR) {
                    EventEntity groupModel = deviceGroupDao.getByDeviceKey(deviceModel.id);
                    deviceGroupDao.deleteGroup(groupModel);
                } else if (deviceModel.deviceType == DeviceEnums.DeviceType.IPC && !deviceDao.existsByType(DeviceEnums.DeviceType.IPC)) {
                    EventEntity groupModel = deviceGroupDao.getByDeviceKey(DeviceEnums.IpcGroup.IPCGroup.groupId);
                    deviceGroupDao.deleteGroup(groupModel);
                }
                // The device's channels and cover files are deleted along with it.
                channelDao.deleteByDevice(deviceModel.id);
                FileUtil.deleteCoverFiles(deviceModel.id);
            }

            DeviceSyncAdapter.INSTANCE.clearPending();

            // This timestamp is the one the one-day check in loginWithCredentials reads on the
            // next login.
            UserPrefs.saveSyncDevTimestamp(this, UserPrefs.getUserId(this), TimeUtils.currentDateTime());
        }
        List<DeviceModel> devices = DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll();
        ChannelDao chaDao = DallaTiaDatabaseProvider.getDatabase().channelDao();
        DeviceGroupDao deviceGroupDao = DallaTiaDatabaseProvider.getDatabase().deviceGroupDao();
        if (CollectionUtils.isNotEmpty(devices)) {
            // The ids of all devices left after the pending changes are collected, and deleteNotIn
            // removes channels whose device is not among them.
            long[] deviceIds = new long[devices.size()];
            for (int i = 0; i < devices.size(); i++) {
                deviceIds[i] = devices.get(i).id;
            }
            chaDao.deleteNotIn(deviceIds);
            // All IPC devices share the IPC group
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).deviceType == DeviceEnums.DeviceType.IPC) {
                    deviceIds[i] = DeviceEnums.IpcGroup.IPCGroup.groupId;
                }
            }
            deviceGroupDao.deleteOrphans();
            deviceGroupDao.deleteByKeys(deviceIds);
        } else {
            // With no devices left, all channels and groups are cleared.
            chaDao.deleteAll();
            deviceGroupDao.deleteAllGroups();
        }

        // An empty in-memory repository is loaded for the first time; otherwise it is reloaded.
        if (CollectionUtils.isEmpty(DeviceRepository.INSTANCE.devices)) {
            DeviceRepository.INSTANCE.loadAllDevices();
        } else {
            DeviceRepository.INSTANCE.reloadAllDevices();
        }

        return isSuccess;
    }

    @OnClick(R.id.btn_create_account)
    public void createAccount(View view) {
        Intent intent = new Intent(this, SignUpActivity.class);
        // Launch extras are forwarded to sign-up, and its result comes back through
        // onActivityResult under loginRequestCode.
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivityForResult(intent, loginRequestCode);
    }

    @OnClick(R.id.tv_reset_password)
    public void resetPassword(View view) {
        // Started without a result, so nothing is read back when it closes.
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

}
