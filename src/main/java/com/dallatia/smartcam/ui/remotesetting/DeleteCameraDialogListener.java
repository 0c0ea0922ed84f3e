/*
 * Confirms removal of a camera from the signed-in account. On the positive button it reads the
 * stored user name and requests an auth token from the Android AccountManager. It then calls the
 * account service's unbind request on an IO thread and handles the result on the main thread. On
 * success it may close device push, deletes the local device record and updates the view model's
 * loading and saving flags. Failures clear the loading flag and map known error codes to toasts.
 * The negative button only dismisses the dialog.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceUnBind;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.widget.dialog.Dialogs;

public final class DeleteCameraDialogListener implements Dialogs.ButtonClickListener {
    /**
     * Reuses the settings activity's tag, so unbind logs appear under the same tag as the rest of
     * the screen.
     */
    private static final String TAG = "GeneralSettingActivity";

    /**
     * Gives access to the settings activity, whose view model and device are read when the unbind
     * runs.
     */
    final GeneralSettingActivity.SettingHandler handler;

    public DeleteCameraDialogListener(GeneralSettingActivity.SettingHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPositive(Dialog dialog) {
        final GeneralSettingActivity activity = handler.activity;
        final DeviceViewModel device = handler.activity.device;
        // The saved user name becomes the Android account name; when it is null or empty,
        // TextUtils.isEmpty is true and the method does nothing.
        final String name = UserPrefs.getUserName(activity.getApplicationContext());

        if (!TextUtils.isEmpty(name)) {
            final Account account = new Account(name, "com.dallatia.homecamera");
            // Passing the activity lets AccountManager show its own prompt if it needs one. With a
            // null handler, the callback is posted to the main thread.
            AccountManager.get(activity.getApplicationContext()).getAuthToken(account, "Full access", null, activity, new AccountManagerCallback<Bundle>() {

                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        // The future is already finished when the callback runs, so getResult does
                        // not block. Cancellation, authenticator and IO failures are thrown here
                        // and land in the catch below.
                        Bundle bnd = future.getResult();
                        final String authToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);

                        Logger.debug(TAG, !TextUtils.isEmpty(authToken) ? "getAuthToken SUCCESS!" : "getAuthToken FAIL");

                        // A null token ends the flow with only the debug log above, with no toast
                        // and no loading indicator.
                        if (authToken != null) {
                            activity.getApplicationContext();
                            // The request carries the device uuid. Because of observeOn, the
                            // callbacks below run on the main thread and can update view-model
                            // flags and show toasts.
                            AccountServiceFactory.createServiceWithToken(authToken)
                                    .unbindDevice(new DeviceUnBind.RequestParam(device.dbDevice.uuid))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer() {
                                        @Override
                                        public void accept(Object o) {
                                            // Runs at subscription, before the request is sent, so
                                            // the loading indicator appears while the unbind is in
                                            // flight.
                                            activity.viewModel.getLoading().setValue(Boolean.TRUE);
                                        }
                                    })
                                    .subscribe(new Observer() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            //关闭设备推送功能
                                            if (device.dbDevice.status == 1) {
                                                Intent intent = new Intent(activity, PushRegisterIntentService.class);
                                                intent.setAction(DeviceEnums.ActionType.ProcessSyncDeviceCloseDevicePush.actionName);
                                                intent.putExtra("uuid", device.dbDevice.uuid);
                                                activity.startService(intent);
                                            }
                                            // 删除指定设备
                                            DeviceRepository.INSTANCE.deleteDeviceByUuid(device.dbDevice.uuid);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            //停止加载的loading进度条
                                            activity.viewModel.getLoading().setValue(Boolean.FALSE);
                                            // The codes "InvalidToken" and "InvalidParam" get
                                            // their own toast and return early. Any other code,
                                            // and any non-account error after its message is
                                            // logged, falls through to the generic delete-failed
                                            // toast.
                                            if (e instanceof AccountException) {
                                                final String errorCode = ((AccountException) e).errorCode;
                                                Logger.error(TAG, "unBind failed, errorCode: %s", errorCode);
                                                if ("InvalidToken".equals(errorCode)) {
                                                    ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_TOKEN);
                                                    return;
                                                }
                                                if ("InvalidParam".equals(errorCode)) {
                                                    ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
                                                    return;
                                                }
                                            } else {
                                                Logger.error(TAG, "unBind failed, message: %s", e.getMessage());
                                            }
                                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_DELETE_CAMERA_FAILED);
                                        }

                                        @Override
                                        public void onComplete() {
                                            // Success is reported on completion, not on an item.
                                            // So a stream that completes without emitting still
                                            // clears loading, raises the saving flag and shows the
                                            // success toast.
                                            activity.viewModel.getLoading().setValue(Boolean.FALSE);
                                            activity.viewModel.getSaving().setValue(Boolean.TRUE);
                                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_DELETE_CAMERA_SUCCESS);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        // Exceptions from the token lookup or from building the request are only
                        // printed. The user gets no toast in that case.
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }

    /**
     * Cancelling closes the dialog without any account or device call.
     */
    @Override
    public final void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
