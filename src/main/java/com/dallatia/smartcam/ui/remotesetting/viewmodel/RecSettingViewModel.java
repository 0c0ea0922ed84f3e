/*
 * Shows and edits a device's recording settings: disk type, state and capacity, overwrite switch
 * and recording resolution. init requests "getRECInfo", stores the reply in data, and reset turns
 * the first disk entry and the resolution block into the bound fields. saveSettings copies the
 * overwrite switch and the selected resolution back into data and sends "setRECInfo". formatHdd2
 * starts a disk format through a JsonCallback, and onJsonResponse reloads everything with init
 * when a final state arrives.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.JsonCallback;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.RECGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.util.DeviceSettingUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class RecSettingViewModel extends SettingViewModel<RECGsonBean.DataBean> implements JsonCallback {
    private static final String TAG = "RECSettingViewModel";

    /**
     * Bound flag, stored to the device as OverWriteSwitch 1 or 0.
     */
    public final ObservableField<Boolean> overwriteEnabled = new ObservableField<>(Boolean.FALSE);
    public final ObservableField<Boolean> resolutionEnabled = new ObservableField<>(Boolean.FALSE);
    /**
     * Shown until reset sets the name from the first disk's type.
     */
    public final ObservableField<String> hddTypeName = new ObservableField<>("SD Card");
    public final ObservableField<String> hddStatusText = new ObservableField<>();
    public final ObservableField<String> hddCapacityText = new ObservableField<>();
    /**
     * Index into the resolution range; -1 until reset reads a selected value from the device.
     */
    public final ObservableInt selectedResolution = new ObservableInt(-1);
    public final ObservableField<String> resolutionText = new ObservableField<>();
    /**
     * SingleLiveEvent set to true by reset when the disk state is 1 (unformatted).
     */
    public MutableLiveData<Boolean> formatRequired = new SingleLiveEvent<>();

    @Override
    protected SparseBooleanArray createStates() {
        // Two state entries, keys 0 and 1, both starting false.
        SparseBooleanArray array = new SparseBooleanArray();
        array.put(0, false);
        array.put(1, false);
        return array;
    }

    @Override
    public void init() {
        // Saving is disabled at the start of every load, including the reload after a format.
        saveEnabled.set(false);
        loading.setValue(true);
        BaseGsonBean recInfoBean = new BaseGsonBean<RECGsonBean.DataBean>();
        recInfoBean.setMsgType("getRECInfo");
        RemoteSettingQuery.getInstance()
                .queryRemoteDataByJson(device, recInfoBean, RECGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGsonBean<RECGsonBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.error(TAG, t.getMessage() + t.getCause());
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onNext(BaseGsonBean<RECGsonBean.DataBean> response) {
                        // handle recording info
                        data = response.getPageData();
                        // reset fills the bound fields before loading is cleared and success is
                        // reported.
                        reset();
                        loading.setValue(false);
                        success.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void reset() {
        resetStates();

        // Only the first entry of the disk list is shown.
        RECGsonBean.DataBean.HddBean hddBean = data.getHdd().get(0);
        String hddType;
        // Type codes 0 to 3 map to SATA, eSATA, SD Card and USB; any other code is shown as "HDD".
        switch (hddBean.getHddType()) {
            case 0:
                hddType = "SATA";
                break;
            case 1:
                hddType = "eSATA";
                break;
            case 2:
                hddType = "SD Card";
                break;
            case 3:
                hddType = "USB";
                break;
            default:
                hddType = "HDD";
                break;
        }
        hddTypeName.set(hddType);
        // Shows free size over total size, each formatted with the disk's unit, in the form
        // "free/total".
        hddCapacityText.set(String.format("%s/%s", DeviceSettingUtils.formatSize(hddBean.getHddFreeSize(), hddBean.getUnit()), DeviceSettingUtils.formatSize(hddBean.getHddTotalSize(), hddBean.getUnit())));
        // States 1 to 5 have their own strings; any other state keeps the "none" text.
        int statusResId = R.string.IDS_REMOTE_SETTING_HDDS_NONE;
        switch (hddBean.getHddState()) {
            case 1:
                statusResId = R.string.IDS_REMOTE_SETTING_HDDS_UNFORMAT;
                break;
            case 2:
                statusResId = R.string.IDS_REMOTE_SETTING_HDDS_OK;
                break;
            case 3:
                statusResId = R.string.IDS_REMOTE_SETTING_HDDS_FULL;
                break;
            case 4:
                statusResId = R.string.IDS_REMOTE_SETTING_HDDS_RONLR;
                break;
            case 5:
                statusResId = R.string.IDS_REMOTE_SETTING_HDDS_BAD;
                break;
            default:
                break;
        }
        hddStatusText.set(StringUtils.getString(statusResId));

        overwriteEnabled.set(data.getOverWriteSwitch() == 1);
        // The resolution block is optional; when missing, the resolution fields keep their earlier
        // values. Example: range ["1080P", "720P"] with selected 1 gives resolutionEnabled true
        // (size 2 > 1) and resolutionText "720P".
        if (data.getResolution() != null) {
            resolutionEnabled.set(data.getResolution().getRange().size() > 1);
            selectedResolution.set(data.getResolution().getSelected());
            resolutionText.set(data.getResolution().getRange().get(selectedResolution.get()));
        }

        // Asks the view to offer a format when the disk is unformatted.
        if (hddBean.getHddState() == 1) {
            // unformatted disk
            formatRequired.setValue(true);
        }
    }

    @Override
    public void saveSettings(final boolean keepSaving) {
        loading.setValue(true);
        RECGsonBean recInfoBean = new RECGsonBean();
        recInfoBean.setMsgType("setRECInfo");
        recInfoBean.setPageData(data);

        // The bound values are written into data, which is also the page data of the outgoing
        // message.
        data.setOverWriteSwitch(overwriteEnabled.get() ? 1 : 0);
        if (data.getResolution() != null) {
            data.getResolution().setSelected(selectedResolution.get());
        }

        RemoteSettingQuery.getInstance()
                .setRemoteDataByJson(device, 2000, recInfoBean, RECGsonBean.DataBean.class)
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
                        status.setValue(-1);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(DeviceEnums.ResultCode jsonBean) {
                        loading.setValue(false);
                        resetStates();
                        // With keepSaving, success is signalled through saving rather than status
                        // 0; failure always sets status -1.
                        if (keepSaving) {
                            saving.setValue(true);
                        } else {
                            status.setValue(0);
                        }
                    }
                });
    }

    /**
     * The result arrives later through onJsonResponse, which clears loading and reloads.
     */
    public void formatHdd2() {
        loading.setValue(true);
        RemoteSettingQuery.getInstance().formatHdd(device, 0, this);
    }

    @Override
    public void onJsonResponse(int type, String response) {
        switch (type) {
            // Type 309 is the disk-format result; all other callback types are ignored.
            case 309:
                Logger.debug("RECSettingViewModel", "remoteTestCallback: HDD_FORMAT" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("State");
                    // A State of 1 changes nothing; 0 shows the success toast, any other value the
                    // failure toast, and both then reload. postValue is used because, unlike
                    // setValue, it may be called from any thread.
                    if (result != 1) {
                        loading.postValue(false);
                        if (result == 0) {
                            ToastUtils.showShort(R.string.IDS_SUCCESS);
                        } else {
                            ToastUtils.showShort(R.string.IDS_FAILED);
                        }

                        // Runs init on the main thread, where its setValue calls must run.
                        addDisposable(io.reactivex.Observable.just(Integer.valueOf(1))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::reloadAfterFormat));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The emitted value is ignored; it only triggers a full reload.
     */
    private void reloadAfterFormat(Integer d) {
        init();
    }
}
