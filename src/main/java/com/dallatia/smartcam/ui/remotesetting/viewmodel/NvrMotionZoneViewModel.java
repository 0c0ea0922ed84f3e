/*
 * Loads the device's motion-zone settings for all channels and shows the channel chosen by
 * channelNo. init sends "getMotionZoneNVR", stores the reply in data, and reset finds the matching
 * channel and publishes it through channelLiveData. saveMotionZone writes a new grid into that
 * published channel and sends "setMotionZoneNVR" with only that channel. channelNo must be set
 * before init, because reset selects the channel by it.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.NvrMotionZoneBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;

import java.util.ArrayList;
import java.util.List;

public final class NvrMotionZoneViewModel extends SettingViewModel<NvrMotionZoneBean.DataBean> {
    private static final String TAG = "NvrMotionZoneViewModel";

    /**
     * Channel whose motion zone is shown and saved; it is compared with each ChannelBean's
     * channelNo in reset.
     */
    public int channelNo;

    private MutableLiveData<NvrMotionZoneBean.DataBean.ChannelBean> channelLiveData;

    @Override
    protected SparseBooleanArray createStates() {
        return null;
    }

    /**
     * Searches data's channel list for the entry whose number equals channelNo and takes the first
     * match.
     */
    @Override
    protected void reset() {
        NvrMotionZoneBean.DataBean.ChannelBean channel = null;
        for (NvrMotionZoneBean.DataBean.ChannelBean chan : data.getChannels()) {
            if (chan.getChannelNo() == channelNo) {
                channel = chan;
                break;
            }
        }
        // A channelNo not found in the reply is reported as a failed load through success false,
        // and channelLiveData keeps its old value.
        if (channel == null) {
            success.setValue(false);
        } else {
            getChannelLiveData().setValue(channel);
        }
    }

    /**
     * Created lazily as a SingleLiveEvent, so the same instance is returned to every caller.
     */
    public MutableLiveData<NvrMotionZoneBean.DataBean.ChannelBean> getChannelLiveData() {
        if (channelLiveData == null) {
            channelLiveData = new SingleLiveEvent<>();
        }
        return channelLiveData;
    }

    @Override
    public void init() {
        loading.setValue(true);
        NvrMotionZoneBean nvrMotionZoneBean = new NvrMotionZoneBean();
        nvrMotionZoneBean.setMsgType("getMotionZoneNVR");

        RemoteSettingQuery.getInstance()
                .queryRemoteDataByJson(device, nvrMotionZoneBean, NvrMotionZoneBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGsonBean<NvrMotionZoneBean.DataBean>>() {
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
                    public void onNext(BaseGsonBean<NvrMotionZoneBean.DataBean> response) {
                        // data must be assigned before reset runs, because reset reads the channel
                        // list from it.
                        data = response.getPageData();
                        loading.setValue(false);
                        reset();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void saveSettings(boolean keepSaving) {
        // no implementation, please call `saveMotionZone`
    }

    /**
     * gridRegion replaces the grid of the channel currently held in channelLiveData, so init must
     * have published a channel first.
     */
    public void saveMotionZone(List<Integer> gridRegion) {
        loading.setValue(true);
        NvrMotionZoneBean.DataBean.ChannelBean channelBean = getChannelLiveData().getValue();
        channelBean.setGridRegion(gridRegion);
        List<NvrMotionZoneBean.DataBean.ChannelBean> channels = new ArrayList<>();
        channels.add(channelBean);

        // The outgoing page holds a one-item channel list with only the edited channel, not every
        // channel from the reply.
        data.setChannel(channels);

        BaseGsonBean<NvrMotionZoneBean.DataBean> response = new BaseGsonBean<>();
        response.setPageData(data);
        response.setMsgType("setMotionZoneNVR");

        RemoteSettingQuery.getInstance()
                .setRemoteDataByJson(device, 2000, response, NvrMotionZoneBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceEnums.ResultCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DeviceEnums.ResultCode jsonBean) {
                        // Any result code delivered here sets status to 0; only an error sets -1.
                        NvrMotionZoneViewModel.this.status.setValue(0);
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        status.setValue(-1);
                        loading.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
