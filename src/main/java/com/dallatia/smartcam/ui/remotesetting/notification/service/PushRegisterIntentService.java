/*
 * IntentService that applies push-subscription changes off the main thread, dispatching on the
 * intent action. Per-device open/close requests and device-connected events go through a lazily
 * built PushUtil. Logout and user deletion drop the FCM token. Login and device sync delete server
 * tokens stored as AccountEntity records in the push database. As the StatusCallback for the
 * per-device close path, it writes the result into both the device table and the push record, then
 * posts a ParamHolder on EventBus.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dallatia.common.log.Logger;
import com.dallatia.common.utils.ResourceUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.PushDatabaseProvider;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.PushDeviceDao;
import com.dallatia.smartcam.db.entity.AccountEntity;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.functions.StatusCallback;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.bean.request.RSPushUnsubscribeRequestBean;
import com.dallatia.smartcam.model.data.DeviceEnums.ActionType;
import com.dallatia.smartcam.model.data.DeviceEnums.PushType;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.ParamHolder;
import com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.PushUtil;
import com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.PushUtil.AccountAction;

import java.io.IOException;
import java.util.List;

/**
 * Handles each intent on the IntentService worker thread, one at a time, so successive actions
 * reuse the same pushHelper in order.
 */
public class PushRegisterIntentService extends IntentService implements StatusCallback {
    /**
     * Created on first use by whichever action needs it, then kept for the life of this service
     * instance.
     */
    private PushUtil pushHelper;

    public PushRegisterIntentService() {
        super("PushRegisterIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v("PushRegisterIntentService", "================>>onHandleIntent ");
        if (intent == null) return;
        String action = intent.getAction();
        Logger.v("PushRegisterIntentService", "intentAction: %s", action);
        Bundle bundle = intent.getExtras();
        if (ActionType.ProcessDevicePush.actionName.equals(action)) {
            if (bundle == null) {
                return;
            }
            // PrimaryKey and open default to 0 when absent, so a request without open runs the
            // close path.
            long primaryKey = bundle.getLong("PrimaryKey");
            String pushID = bundle.getString("pushID");
            // A missing PushType reads as -1, so the DallaTia branch only runs when the sender set
            // it.
            int pushType = bundle.getInt("PushType", -1);
            int open = bundle.getInt("open");
            // An unknown primary key ends handling before any push work is done.
            DeviceViewModel deviceViewModel = DeviceRepository.INSTANCE.getDeviceById(primaryKey);
            if (deviceViewModel == null) return;
            // Only the DallaTia push type is processed; any other code does nothing after the
            // device lookup.
            if (pushType == PushType.DallaTiaPush.pushCode) {
                if (pushHelper == null) {
                    pushHelper = new PushUtil();
                }
                Logger.d("PushRegisterIntentService", "================>> processDallaTiaPush: %s", open);
                PushUtil pushUtil = pushHelper;
                // The close path below reports through pushUtil.callback, so pointing it at this
                // service routes results to onStatusFor. The other actions clear it instead.
                pushUtil.callback = this;
                // Only open == 1 subscribes; every other value falls through to the unsubscribe
                // steps.
                if (open == 1) {// open
                    pushUtil.subscribe(deviceViewModel);
                    return;
                }
                // close
                pushUtil.device = deviceViewModel;
                Logger.i("DallaTiaPushUtil", "execute unSubscribe");
                // Starts true and is cleared by any failure: no live session, no stored token, or
                // a device reply containing "err".
                boolean unsubscribed = true;
                // no connection to the device, so it cannot be unsubscribed directly
                if (deviceViewModel.loginSession == null || deviceViewModel.loginSession.sessionId == 0L) {
                    unsubscribed = false;
                } else {
                    // The access token to revoke is the key of the push record stored under this
                    // device's uuid.
                    AccountEntity record = PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid(deviceViewModel.dbDevice.uuid);
                    if (record != null && !TextUtils.isEmpty(record.key)) {
                        String accessToken = record.key;
                        RSPushUnsubscribeRequestBean.RequestParam param = new RSPushUnsubscribeRequestBean.RequestParam();
                        param.setToken(accessToken);
                        // The unsubscribe JSON carrying the token is sent to the device through
                        // ParamHelper.getParameter, and its text reply is inspected.
                        String result = ParamHelper.getParameter(deviceViewModel, 429, 900, new RSPushUnsubscribeRequestBean(param).toJson());
                        // An empty reply counts as success; only a non-empty reply containing
                        // "err" marks failure.
                        if (!TextUtils.isEmpty(result) && result.contains("err")) {
                            Logger.d("DallaTiaPushUtil", "unSubscribe failed");
                            unsubscribed = false;
                        } else {
                            Logger.i("DallaTiaPushUtil", "unSubscribe success");
                        }
                    } else {
                        Logger.d("DallaTiaPushUtil", "AccessToken is empty");
                        unsubscribed = false;
                    }
                }
                // On success the callback receives 0, which onStatusFor stores as the device
                // status and push record kind. On failure the token is instead deleted on the
                // server and no callback is made here.
                if (unsubscribed) {
                    if (pushUtil.callback != null) {
                        pushUtil.callback.onStatusFor(deviceViewModel, 0);
                    }
                } else {
                    if (pushUtil.device == null) {
                        Logger.d("DallaTiaPushUtil", " mRSDevice is null");
                        return;
                    }
                    AccountEntity record = PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid(pushUtil.device.dbDevice.uuid);
                    if (record != null) {
                        // Passes the record's key and value with false as the third argument, the
                        // same choice the login-close path makes.
                        pushUtil.deleteServerToken(record.key, record.value, false);
                    }
                }
            }
        } else if (ActionType.ProcessLogoutCloseDevicePush.actionName.equals(action)) {
            try {
                FirebaseInstanceId.getInstance().deleteToken(ResourceUtils.getString(R.string.gcm_defaultSenderId), "FCM");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (ActionType.ProcessLoginCloseDevicePush.actionName.equals(action)) {
            // accountAction is assigned LoginAccount here, so each record is handled by the
            // LoginAccount branch of the loop.
            AccountAction accountAction = AccountAction.LoginAccount;
            if (pushHelper == null) {
                pushHelper = new PushUtil();
            }
            // Cleared so that token deletions for these records do not reach onStatusFor or
            // onStatus.
            pushHelper.callback = null;
            Logger.d("PushRegisterIntentService", "====removePushByUserId closeType: %s", accountAction);
            PushUtil pushUtil = pushHelper;
            // currentAccount is read from the application's appVersion field and compared with
            // each record's name.
            String currentAccount = DallaTiaApplication.getInstance().appVersion;
            PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
            List<AccountEntity> all = pushDeviceDao.getAll();
            if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(all)) {
                for (int i = 0; i < all.size(); i++) {
                    AccountEntity record = all.get(i);
                    if (AccountAction.LoginAccount.equals(accountAction)) {
                        // Records whose name differs from currentAccount are processed. An empty
                        // name triggers syncRecord, and a non-zero kind, the status onStatusFor
                        // last stored, also deletes the server token.
                        if (!currentAccount.equals(record.name)) {
                            if (TextUtils.isEmpty(record.name)) {
                                pushUtil.syncRecord(record);
                            }
                            if (record.kind != 0) {
                                pushUtil.deleteServerToken(record.key, record.value, false);
                            }
                        }
                    } else if (AccountAction.LogoutAccount.equals(accountAction)) {
                        if (currentAccount.equals(record.name)) {
                            if (record.kind != 0) {
                                pushUtil.deleteServerToken(record.key, record.value, false);
                            }
                        } else if (TextUtils.isEmpty(record.name)) {
                            pushUtil.syncRecord(record);
                        }
                    } else if (AccountAction.DeleteAccount.equals(accountAction)) {
                        if (currentAccount.equals(record.name)) {
                            if (record.kind != 0) {
                                pushUtil.deleteServerToken(record.key, record.value, true);
                            }
                        } else if (TextUtils.isEmpty(record.name)) {
                            pushUtil.syncRecord(record);
                        }
                    }
                }
            }
        } else if (ActionType.ProcessDeleteUserCloseDevicePush.actionName.equals(action)) {
            try {
                FirebaseInstanceId.getInstance().deleteToken(ResourceUtils.getString(R.string.gcm_defaultSenderId), "FCM");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (ActionType.ProcessSyncDeviceCloseDevicePush.actionName.equals(action)) {
            if (bundle == null) {
                return;
            }
            String uuid = bundle.getString("uuid");
            if (pushHelper == null) {
                pushHelper = new PushUtil();
            }
            Logger.d("PushRegisterIntentService", "================>> removeDallaTiaPushBySilently: %s", uuid);
            pushHelper.callback = null;
            PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
            AccountEntity record = pushDeviceDao.findByUuid(uuid);
            // With no push record for the uuid, nothing is deleted; otherwise the record key is
            // revoked with true as the third argument.
            if (record != null)
                pushHelper.deleteServerToken(record.key, uuid, true);
        } else if (ActionType.ProcessDeviceConnectedOpenDevicePush.actionName.equals(action)) {
            if (bundle == null) {
                return;
            }
            // The device must already be known to DeviceRepository; an unknown uuid ends handling.
            String uuid = bundle.getString("UUID");
            DeviceViewModel deviceViewModel = DeviceRepository.INSTANCE.findDeviceByUuid(uuid);
            if (deviceViewModel == null) return;
            if (pushHelper == null) {
                pushHelper = new PushUtil();
            }
            Logger.d("PushRegisterIntentService", "================>> processDallaTiaPush: %s", 1);
            pushHelper.callback = null;
            // The callback is cleared before subscribing, so this request is not routed to
            // onStatusFor or onStatus here.
            pushHelper.subscribe(deviceViewModel);
        }
    }

    /**
     * Stores operationType as the device's status, sets active only when it equals 1, and mirrors
     * it into the push record kind when that record's value equals the uuid. It then posts
     * ParamHolder(1) carrying the same value. For example, a successful unsubscribe reports 0:
     * status 0, active false, kind 0.
     */
    @Override
    public final void onStatusFor(DeviceViewModel deviceViewModel, int operationType) {
        Logger.d("PushRegisterIntentService", "==========>> operationSucceed operationType: %s", operationType);
        if (deviceViewModel != null && deviceViewModel.dbDevice != null) {
            DeviceModel deviceModel = deviceViewModel.dbDevice;
            deviceModel.status = operationType;
            DallaTiaDatabaseProvider.getDatabase().deviceDao().updateDevice(deviceModel);
            deviceViewModel.active.set(operationType == 1);
        }
        if (deviceViewModel != null && deviceViewModel.dbDevice != null) {
            DeviceModel deviceModel = deviceViewModel.dbDevice;
            PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
            AccountEntity record = pushDeviceDao.findByUuid(deviceModel.uuid);
            // kind is what the login-close action later checks to decide whether a server token
            // still needs deleting.
            if (record != null && record.value.equals(deviceModel.uuid)) {
                record.kind = operationType;
                pushDeviceDao.update(record);
            }
        }
        ParamHolder paramHolder = new ParamHolder(1);
        paramHolder.value = operationType;
        org.greenrobot.eventbus.EventBus.getDefault().post(paramHolder);
    }

    /**
     * Reports a failure by posting ParamHolder(2) with operationType, leaving both databases
     * unchanged.
     */
    @Override
    public final void onStatus(int operationType) {
        Logger.d("PushRegisterIntentService", "==========>> operationFailed operationType: %s", operationType);
        ParamHolder paramHolder = new ParamHolder(2);
        paramHolder.value = operationType;
        org.greenrobot.eventbus.EventBus.getDefault().post(paramHolder);
    }

}
