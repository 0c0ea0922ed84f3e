/*
 * Loads a device's general settings (name, firmware version, time zone, DST, LED and device clock)
 * from the remote device into bindable fields, and keeps a display clock ticking from the time the
 * device reports. init queries the data and calls reset, which copies data into the fields and
 * restarts the clock. saveSettings copies the fields back into data and saves it. It then
 * optionally renames the device on the account server and re-queries so data holds the device's
 * latest values. Separate one-shot calls change credentials, send a new name or restore defaults,
 * each reporting through toasts and the loading, saving and status LiveData.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.exception.AccountException;
import com.dallatia.account.model.DeviceModify;
import com.dallatia.account.model.LinkageInfo;
import com.dallatia.common.log.Logger;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.event.IndexedValue;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.DefaultParamGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.GeneralGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.pref.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class GeneralSettingViewModel extends SettingViewModel<GeneralGsonBean.DataBean> {

    /**
     * Shared by every instance. The constructor sets its zone to GMT, so parsing the device's time
     * string and formatting the advanced clock use the same zone, and the displayed wall time is
     * not shifted by the phone's offset.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Device clock text shown in the UI. reset sets it from the reported time, and advanceTime
     * then rewrites it on each clock tick.
     */
    public final ObservableField<String> dataTime = new ObservableField<>();

    public GeneralSettingViewModel() {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    protected SparseBooleanArray createStates() {
        // Four state slots keyed 0 to 3, all starting clear. Key 0 is the slot resolveAfterSave
        // checks for the current index.
        SparseBooleanArray states = new SparseBooleanArray();
        states.put(0, false);
        states.put(1, false);
        states.put(2, false);
        states.put(3, false);
        return states;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Stops the display clock so its task does not keep rewriting dataTime after the view
        // model is gone.
        DelayedTask.cancel(clock);
    }

    @Override
    public final void setDevice(DeviceViewModel device) {
        super.setDevice(device);
        // Replaces the field with the device's own observable instead of setting a value, so
        // anything that reads loginFlag after this call sees firmwareUpgradable.
        loginFlag = device.firmwareUpgradable;
    }

    @Override
    public void init() {
        loading.setValue(true);
        // Runs the query on the io scheduler and handles results on the main thread. Errors only
        // log and set success to false, leaving data as it was.
        RemoteSettingQuery.getInstance().queryGeneralData(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        BaseGsonBean gsonBean = (BaseGsonBean) obj;
                        // Must be assigned before reset, which reads every field from data.
                        data = (GeneralGsonBean.DataBean) gsonBean.getPageData();
                        success.setValue(true);
                        reset();
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("GeneralSettingViewModel", e.getMessage());
                        success.setValue(false);
                        loading.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void reset() {
        resetStates();
        deviceName.set(data.getDeviceName());
        firmwareVersion.set(data.getFirmwareVersion());
        selectedTimeZone.set(data.getSelectTimeZone());
        // The selected zone is the lookup key into the range collection, so for selection 3 the
        // label shown is get(3) of getTimeZoneRange.
        timeZoneRange.set(data.getTimeZoneRange().get(selectedTimeZone.get()));
        dstEnabled.set(data.getDST() == 1);
        dataTime.set(data.getDataTime());
        // LED state is only loaded for IPC devices; for other types ipcMode and ledEnabled keep
        // their previous values.
        if (device.deviceType == DeviceEnums.DeviceType.IPC) {
            ipcMode.set(true);
            ledEnabled.set(data.getLEDStatus() == 1);
        }

        // One-element array so the tick lambda can change the running timestamp. Each tick adds
        // 1000 ms, so a parsed value of 5000 becomes 6000 and then 7000.
        long[] timeMillis = {TimeUtils.parseDateTime(dataTime.get(), DATE_FORMAT)};
        // Cancel the running clock first, so repeated resets (after init and after each save)
        // never leave two tasks advancing the same text.
        DelayedTask.cancel(clock);
        clock = DelayedTask.start(tick -> advanceTime(timeMillis, tick));
    }

    @Override
    public void saveSettings(boolean showSavingResult) {
        // Built here but only subscribed if resolveAfterSave returns it, so the local rename and
        // the account-server request in modifyDevice run only after the device itself accepted the
        // save. The response body is discarded and mapped to true.
        Observable modifyDevice = Observable.just(1)
                .flatMap((Function) ((Function<Integer, ObservableSource>) index -> modifyDevice(index))) // modify device in remote account server
                .map((Function<ResponseBody, Boolean>) body -> alwaysTrue(body));

        // Copy the bound UI values back into data before it is sent. The LED value is written for
        // every device type, as 0 when the toggle is off.
        data.setLEDStatus(ledEnabled.get() ? 1 : 0);
        data.setDeviceName(deviceName.get());
        data.setSelectTimeZone(selectedTimeZone.get());
        data.setDST(dstEnabled.get() ? 1 : 0);

        loading.setValue(true);
        // Save chain: a non-success code becomes an error, and success optionally runs the account
        // rename. Then the save button is disabled and the page is re-queried, so data holds the
        // device's values before onNext. Any error along the way skips the later steps and goes to
        // onError.
        RemoteSettingQuery.getInstance().saveGeneralData(device, data) // save data to remote server
                .flatMap((Function) ((Function<DeviceEnums.ResultCode, ObservableSource>) resultCode -> checkSaveResult(resultCode)))
                .flatMap((Function) ((Function<Boolean, ObservableSource>) success -> resolveAfterSave(modifyDevice, success)))
                .map((Function<Boolean, Boolean>) success -> clearDirtyFlag(success)) // at this point, save process is completed.
                .flatMap((Function) ((Function<Boolean, ObservableSource>) success -> refreshAfterSave(success))) // get the latest data from remote server;
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        boolean success = (boolean) obj;
                        if (success) {
                            // With showSavingResult the caller gets the saving signal. Otherwise
                            // the fields are redrawn from the refreshed data and status 0 reports
                            // success.
                            if (showSavingResult) {
                                saving.setValue(true);
                            } else {
                                resetStates();
                                reset();
                                status.setValue(0);
                            }
                        } else {
                            status.setValue(-1);
                        }
                        // Called by hand so loading is cleared right after the result, since
                        // onComplete is where this observer resets it on the success path.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        // Account errors map DevicesNotBelongTheUser to status -1 and InvalidParam
                        // to -2, and any other account error code leaves status unchanged.
                        // Non-account errors give -1.
                        if (e instanceof AccountException) {
                            String errCode = ((AccountException) e).errorCode;
                            Logger.d("GeneralSettingViewModel", "failed, errorCode" + errCode);
                            if ("DevicesNotBelongTheUser".equals(errCode)) {
                                status.setValue(-1);
                            } else if ("InvalidParam".equals(errCode)) {
                                status.setValue(-2);
                            }
                        } else {
                            status.setValue(-1);
                            Logger.d("GeneralSettingViewModel", "failed: " + e.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                        loading.setValue(false);
                    }
                });


    }

    private ObservableSource modifyDevice(Integer index) {
        // Local effects come first: the in-memory name is updated, deleteDeviceFromDb is called
        // and an IndexedValue(5) event tagged with the device is posted. All of this happens
        // before the user name and token checks, so these effects remain even when this returns an
        // error.
        device.dbDevice.devName = deviceName.get();
        device.deviceName.set(deviceName.get());
        DeviceRepository.deleteDeviceFromDb(device);

        IndexedValue value = new IndexedValue(5);
        value.tag = device;
        EventBus.getDefault().post(value);

        LinkageInfo linkageInfo = new LinkageInfo();
        linkageInfo.setDevName(deviceName.get());
        linkageInfo.setAddress(device.dbDevice.address);
        linkageInfo.setDeviceType(device.deviceType.typeCode);
        linkageInfo.setPort(device.dbDevice.mediaPort);
        DeviceModify.DeviceParams params = new DeviceModify.DeviceParams(0, device.dbDevice.uuid, linkageInfo);
        DeviceModify.RequestParam param = new DeviceModify.RequestParam(params);
        // modify device name in remote account server
        String userName = UserPrefs.getUserName(Utils.getApp());
        // Without a stored user name or a cached token no request is made and the chain fails with
        // a plain Exception, which onError reports as status -1.
        if (TextUtils.isEmpty(userName)) {
            return Observable.error(new Exception("modifyDevice failed"));
        }

        String authToken = getAuthToken(userName, "com.dallatia.homecamera");
        if (TextUtils.isEmpty(authToken)) {
            return Observable.error(new Exception("modifyDevice failed"));
        }
        Utils.getApp();
        // The returned request emits the server's ResponseBody, which saveSettings maps to true; a
        // failed request reaches onError.
        return AccountServiceFactory.createServiceWithToken(authToken)
                .modifyDevice(param);
    }

    private String getAuthToken(String userName, String type) {
        Account account = new Account(userName, type);
        AccountManager am = AccountManager.get(Utils.getApp());
        // peekAuthToken only reads the token AccountManager has cached for this account and scope
        // and never prompts, so it returns null when none is cached; a toast then tells the user
        // the request failed.
        String authToken = am.peekAuthToken(account, "Full access");
        if (TextUtils.isEmpty(authToken)) {
            ToastUtils.showShort(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED);
        }
        return authToken;
    }

    private static Boolean alwaysTrue(ResponseBody ae) {
        return true;
    }

    private static ObservableSource checkSaveResult(DeviceEnums.ResultCode resultCode) {
        // Turns any code other than rs_success into an error carrying the code, so the rest of the
        // save chain runs only after a successful device save.
        if (resultCode == DeviceEnums.ResultCode.rs_success) {
            return Observable.just(true);
        } else {
            return Observable.error(new Exception("save page data: " + resultCode.resultCode));
        }
    }

    private ObservableSource resolveAfterSave(Observable observable, Boolean success) {
        if (success) {
            // Slot 0 of the current index's states decides whether the account rename runs. When
            // it is clear, the chain continues with true and no request is sent.
            if (channelStates.get(currentIndex).get(0)) {
                return observable;
            } else {
                return Observable.just(true);
            }
        } else {
            return Observable.error(new Exception("saveData failed"));
        }
    }

    private Boolean clearDirtyFlag(Boolean success) {
        if (success) {
            // Disables saving once the device has accepted the data and before the refresh, so a
            // failing refresh still leaves the button off.
            saveEnabled.set(false);
            return true;
        } else
            return false;
    }

    private ObservableSource refreshAfterSave(Boolean success) {
        if (success) {
            // Re-queries the device and swaps data for the fresh page data. The bound fields are
            // not touched here, only by reset in onNext.
            return RemoteSettingQuery.getInstance().queryGeneralData(device) // refresh page data
                    .flatMap((Function) ((Function<BaseGsonBean, ObservableSource>) baseGsonBean -> applyPageData(baseGsonBean)));
        } else {
            return Observable.just(false);
        }
    }

    private ObservableSource applyPageData(BaseGsonBean baseGsonBean) {
        data = (GeneralGsonBean.DataBean) baseGsonBean.getPageData();
        return Observable.just(true);
    }

    /**
     * Changes the user name and password of the remote device.
     */
    public void changePassword(final String userName, final String password) {
        loading.setValue(true);
        // Sends both values as one JSON object through ParamHelper on the io scheduler. The
        // emitter emits one result and never completes, so the subscriber reacts only to that
        // single result.
        addDisposable(Observable.create((ObservableEmitter<DeviceEnums.ResultCode> emitter) -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserName", userName);
            jsonObject.put("Password", password);
            emitter.onNext(ParamHelper.setParameter(device, 505, 801, jsonObject.toString()));

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                    loading.setValue(false);
                    // The new credentials are written to the stored device record only after the
                    // device reports success, so the record keeps the old values if the change
                    // failed.
                    if (resultCode == DeviceEnums.ResultCode.rs_success) {
                        // save new password to database
                        device.dbDevice.user = userName;
                        device.dbDevice.password = password;
                        DeviceRepository.INSTANCE.updateDevice(device);
                        ToastUtils.showShort(R.string.IDS_SUCCESS);
                    } else {
                        ToastUtils.showShort(R.string.IDS_FAILED);
                        Logger.d("GeneralSettingViewModel", "changePassword" + resultCode.resultCode);
                    }
                }));
    }

    public void changeName(String name) {
        loading.setValue(true);
        // Sends the name as a single string parameter. On success the stored device record is
        // updated and persisted, and in both cases loading is cleared before the toast.
        addDisposable(Observable.create((ObservableEmitter<DeviceEnums.ResultCode> emitter) -> emitter.onNext(ParamHelper.setParameter(device, 505,
                800, name)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                    loading.setValue(false);
                    if (resultCode == DeviceEnums.ResultCode.rs_success) {
                        device.dbDevice.password = name;
                        DeviceRepository.INSTANCE.updateDevice(device);
                        ToastUtils.showShort(R.string.IDS_SUCCESS);
                    } else {
                        ToastUtils.showShort(R.string.IDS_FAILED);
                        Logger.d("GeneralSettingViewModel", "changePassword" + resultCode.resultCode);
                    }
                }));
    }

    public void restoreDefault() {
        loading.setValue(true);
        addDisposable(Observable.create((ObservableEmitter<DeviceEnums.ResultCode> emitter) -> {
            // The request body carries network set 0. defaultDevice returns its result directly,
            // so it is called inside the emitter on the io scheduler.
            DefaultParamGsonBean params = new DefaultParamGsonBean();
            params.setNetworkSet(0);
            DeviceEnums.ResultCode resultCode = RemoteSettingQuery.getInstance().defaultDevice(device, params);
            emitter.onNext(resultCode);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> onSaveResult(resultCode)));
    }

    private void onSaveResult(DeviceEnums.ResultCode resultCode) {
        loading.setValue(false);
        if (resultCode == DeviceEnums.ResultCode.rs_success) {
            ToastUtils.showShort(R.string.IDS_SUCCESS);
            // On success the saving signal fires and an IndexedValue(6) event tagged with the
            // device's database id is posted on the EventBus.
            saving.setValue(true);
            IndexedValue value = new IndexedValue(6);
            value.tag = device.dbDevice.id;
            EventBus.getDefault().post(value);
        } else {
            ToastUtils.showShort(resultCode.resultCode + 2131820776);
        }
    }

    // moves the displayed device clock forward by one second
    private void advanceTime(long[] timeMillis, long tick) {
        // Changes the shared array element, so the next tick starts from this value.
        timeMillis[0] += 1000L;
        dataTime.set(TimeUtils.formatTimestamp(timeMillis[0], DATE_FORMAT));
    }

    public ObservableBoolean loginFlag = new ObservableBoolean(false);
    /**
     * Handle of the running display clock, held so reset and onCleared can cancel it.
     */
    private Disposable clock;
    public final ObservableField<String> deviceName = new ObservableField<>();
    public final ObservableField<String> firmwareVersion = new ObservableField<>();
    public final ObservableBoolean ledEnabled = new ObservableBoolean();
    public final ObservableField<String> timeZoneRange = new ObservableField<>();
    /**
     * Index of the chosen time zone, also the key reset uses into the time zone range.
     */
    public final ObservableInt selectedTimeZone = new ObservableInt();
    public final ObservableBoolean dstEnabled = new ObservableBoolean();

    public final ObservableBoolean ipcMode = new ObservableBoolean(false);
}
