/*
 * Loads and saves the zone rectangles of one device channel, for motion or deterrence areas as
 * chosen by zoneType. init queries the device for all channels' zone data on an I/O thread, stores
 * it in data, and reset copies the chosen channel's frame size and rectangles into the observable
 * fields on the main thread. updateRectRegion writes new rectangles into that channel of the
 * stored data, sends the whole data back, and reports the result through status. channelNo and
 * zoneType are read by init, and updateRectRegion reads data, so init must have succeeded first.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.ui.remotesetting.model.ZoneSettingGsonBean;

import java.util.List;

public final class ZoneSettingViewModel extends SettingViewModel<ZoneSettingGsonBean.DataBean> {
    /**
     * -1 marks a size not yet loaded; both stay -1 until reset finds the matching channel.
     */
    public final ObservableFloat width = new ObservableFloat(-1);
    public final ObservableFloat height = new ObservableFloat(-1);
    /**
     * 当前选择的通道号
     */
    public int channelNo;

    /**
     * 当前编辑的是移动侦测还是威慑区域
     */
    public String zoneType;
    /**
     * 需要绘制的矩形区域
     */
    public final ObservableField<List<ZoneSettingGsonBean.DataBean.ChannelBean.RectRegionBean>> rectRegion = new ObservableField<>();

    @Override
    public final void init() {
        loading.setValue(true);
        ZoneSettingGsonBean gsonBean = new ZoneSettingGsonBean();

        // Any other zoneType leaves the message type unset.
        if ("motion_zone".equals(zoneType)) {
            gsonBean.setMsgType("getMotionZone");
        } else if ("deterrence_zone".equals(zoneType)) {
            gsonBean.setMsgType("getDeterrenceZone");
        }

        // The query runs on an I/O thread and its result returns on the Android main thread, where
        // loading and success are updated; each subscription is handed to addDisposable.
        RemoteSettingQuery.getInstance()
                .queryRemoteDataByJson(device, gsonBean, ZoneSettingGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGsonBean<ZoneSettingGsonBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseGsonBean<ZoneSettingGsonBean.DataBean> baseGsonBean) {
                        // data is stored before reset because reset reads it; loading is cleared
                        // before success is raised, so success observers already see loading as
                        // false.
                        ZoneSettingViewModel.this.data = baseGsonBean.getPageData();
                        reset();
                        loading.setValue(false);
                        success.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure data is not replaced and reset does not run, so the fields
                        // keep their earlier values.
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public final void saveSettings(boolean autoExit) {

    }

    /**
     * Picks the first channel whose number equals channelNo; for example, with channels 0, 1 and 2
     * and channelNo 1, the frame size and regions of channel 1 are shown. If none matches, width,
     * height and rectRegion keep their previous values.
     */
    @Override
    protected final void reset() {
        float w = data.getUwidth();
        float h = data.getUheight();

        for (ZoneSettingGsonBean.DataBean.ChannelBean channel : data.getChannels()) {
            if (channel.getChannelNo() == channelNo) {
                width.set(w);
                height.set(h);
                rectRegion.set(channel.getRectRegion());
                break;
            }
        }
    }

    @Override
    protected final SparseBooleanArray createStates() {
        return null;
    }

    /**
     * Replaces the region list of the first matching channel in data in place, so data holds the
     * new rectangles even if the save fails, then sends all channels to the device.
     */
    public final void updateRectRegion(List<ZoneSettingGsonBean.DataBean.ChannelBean.RectRegionBean> selectedRegions) {
        loading.setValue(true);

        for (ZoneSettingGsonBean.DataBean.ChannelBean channel : data.getChannels()) {
            if (channel.getChannelNo() == channelNo) {
                channel.setRectRegion(selectedRegions);
                break;
            }
        }

        ZoneSettingGsonBean gsonBean = new ZoneSettingGsonBean();
        gsonBean.setPageData(data);
        if ("motion_zone".equals(zoneType)) {
            gsonBean.setMsgType("setMotionZone");
        } else if ("deterrence_zone".equals(zoneType)) {
            gsonBean.setMsgType("setDeterrenceZone");
        }

        RemoteSettingQuery.getInstance().setRemoteDataByJson(device, 2000, gsonBean, ZoneSettingGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEnums.ResultCode>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // status 0 marks a completed save and -1 a failure; loading is cleared on both
                    // paths.
                    @Override
                    public void onNext(DeviceEnums.ResultCode resultCode) {
                        loading.setValue(false);
                        status.setValue(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("MotionZoneViewModel", e.getMessage() + e.getCause());
                        loading.setValue(false);
                        status.setValue(-1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
