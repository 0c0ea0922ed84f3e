/*
 * Keeps a device's push-notification switch in step with the device over RemoteSettingQuery JSON
 * messages. init sends a "getPushStatusInfo" request and copies the returned pushSwitch into
 * pushEnabled, which the layout binds to. onSwitchChanged sends "setPushStatusInfo" with the new
 * value. pushEnabled only changes once the device reports success; otherwise the bound switch is
 * refreshed back to its old state. Both calls run on an io thread, deliver results on the main
 * thread, and register their subscriptions with addDisposable.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.PushStatusBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;

public final class NotificationSettingViewModel extends SettingViewModel<PushStatusBean.DataBean> {
    private static final String TAG = "NotificationSettingViewModel";

    /**
     * Bound switch state, true when the device's pushSwitch is any nonzero value; false until init
     * gets a reply.
     */
    public final ObservableBoolean pushEnabled = new ObservableBoolean(false);

    @Override
    protected SparseBooleanArray createStates() {
        return null;
    }

    @Override
    protected void reset() {

    }

    @Override
    public void init() {
        // Without a device there is nothing to query, so loading and success are left untouched.
        if (device == null) {
            Logger.debug(TAG, "init data error: device is null ");
            return;
        }
        loading.setValue(true);
        PushStatusBean pushStatusBean = new PushStatusBean();
        PushStatusBean.DataBean pageData = new PushStatusBean.DataBean();
        // The query message carries a page with pushSwitch 0; the device's reply, not this value,
        // decides pushEnabled.
        pageData.setPushSwitch(0);
        pushStatusBean.setPageData(pageData);
        pushStatusBean.setMsgType("getPushStatusInfo");

        RemoteSettingQuery.getInstance()
                .queryRemoteDataByJson(device, pushStatusBean, PushStatusBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGsonBean<PushStatusBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseGsonBean<PushStatusBean.DataBean> response) {
                        PushStatusBean.DataBean dataBean = response.getPageData();
                        // Any nonzero value counts as on, so a reply of 1 or 2 both set
                        // pushEnabled to true.
                        if (dataBean.getPushSwitch() == 0) {
                            pushEnabled.set(false);
                        } else {
                            pushEnabled.set(true);
                        }
                        loading.setValue(false);
                        success.setValue(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure pushEnabled keeps its previous value and only success turns
                        // false.
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void saveSettings(boolean keepSaving) {
        // not implemented
    }

    /**
     * Bound to the switch's checked-change listener; it sends the new state to the device and
     * updates pushEnabled only after the device accepts it.
     */
    public void onSwitchChanged(CompoundButton view, final boolean isChecked) {
        // Skips changes made while the view is not being pressed, such as a binding update from
        // pushEnabled.set, so only a user tap sends a request.
        if (!view.isPressed()) {
            return;
        }

        if (device == null) {
            return;
        }

        Logger.info(TAG, "notifySwitch, isChecked: " + isChecked);

        // try to save push status
        loading.setValue(true);
        PushStatusBean pushStatusBean = new PushStatusBean();
        PushStatusBean.DataBean pageData = new PushStatusBean.DataBean();
        // Maps the checked state to pushSwitch 1 or 0.
        if (isChecked) {
            pageData.setPushSwitch(1);
        } else {
            pageData.setPushSwitch(0);
        }

        pushStatusBean.setPageData(pageData);
        pushStatusBean.setMsgType("setPushStatusInfo");

        // Unlike init, the set request passes 2000 as an extra argument to RemoteSettingQuery.
        RemoteSettingQuery.getInstance()
                .setRemoteDataByJson(device, 2000, pushStatusBean, PushStatusBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEnums.ResultCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading.setValue(false);
                        // notifyChange fires without changing the value, so the bound switch
                        // re-reads the unchanged pushEnabled and flips back to its old position.
                        pushEnabled.notifyChange();
                        Logger.error(TAG, t.getMessage() + t.getCause());
                    }

                    @Override
                    public void onNext(DeviceEnums.ResultCode resultCode) {
                        loading.setValue(false);
                        // Only rs_success stores isChecked; every other result code leaves
                        // pushEnabled as it was and shows the matching "failed" toast.
                        if (resultCode == DeviceEnums.ResultCode.rs_success) {
                            pushEnabled.set(isChecked);
                            ToastUtils.showLong(isChecked ? R.string.IDS_NOTIFICATIONS_OPEN_PUSH_SUCCEED :
                                    R.string.IDS_NOTIFICATIONS_CLOSE_PUSH_SUCCEED);
                        } else {
                            pushEnabled.notifyChange();
                            ToastUtils.showLong(isChecked ? R.string.IDS_NOTIFICATIONS_OPEN_PUSH_FAILED :
                                    R.string.IDS_NOTIFICATIONS_CLOSE_PUSH_FAILED);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // not used
                    }
                });
    }
}
