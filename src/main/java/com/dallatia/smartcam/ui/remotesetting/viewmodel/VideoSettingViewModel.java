/*
 * Loads per-channel video settings (night view, time overlay, WDR, camera name, flip, audio
 * volumes, brightness) from a remote device as JSON, and writes settings or privacy mode back.
 * init fetches the data, builds channelList from the channel numbers the device knows, makes the
 * first reply channel current and fills the bound fields via reset. selectChannel swaps the
 * current channel and refills the fields. The channel field is shared state that reset,
 * selectChannel and setPrivacyMode all read, so it must be set before any of them run. Saves
 * report through status (0 or -1), loading and an optional callback.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.util.SparseBooleanArray;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.model.bean.PrivacyModeSetBean;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.ui.remotesetting.model.VideoGsonBean;

import java.util.ArrayList;
import java.util.List;

public final class VideoSettingViewModel extends SettingViewModel<VideoGsonBean.DataBean> {

    @Override
    protected SparseBooleanArray createStates() {
        return null;
    }

    @Override
    public void init() {
        loading.setValue(true);

        VideoGsonBean param = new VideoGsonBean();
        param.setMsgType("getVideoControl");

        // The request carries only the getVideoControl message type, and the reply is parsed into
        // VideoGsonBean.DataBean.
        RemoteSettingQuery.getInstance().queryRemoteDataByJson(device, param, VideoGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        BaseGsonBean baseGsonBean = (BaseGsonBean) obj;

                        data = (VideoGsonBean.DataBean) baseGsonBean.getPageData();

                        List<ChannelViewModel> channels = new ArrayList<>();
                        // Reply channels the device cannot find by number are skipped, so
                        // channelList may be shorter than data's channel list and its positions
                        // need not line up with it.
                        for (VideoGsonBean.DataBean.ChannelBean network : data.getChannelList()) {
                            ChannelViewModel channel = device.findChannelByNo(network.getChannelNo());
                            if (channel != null)
                                channels.add(channel);
                        }
                        channelList.setValue(channels);
                        loading.setValue(false);
                        success.setValue(true);
                        // The first reply channel becomes current. This needs at least one channel
                        // in the reply, since get(0) on an empty list throws.
                        channel = data.getChannelList().get(0);
                        reset();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("VideoSettingViewModel", e.getMessage() + e.getCause());
                        loading.setValue(false);
                        success.setValue(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void reset() {
        // Reads only from the current channel, not from data as a whole. A flag is on only when
        // its value is exactly 1, and audio and brightness come from nested objects.
        nightViewEnabled.set(channel.getNightView() == 1);
        showTimeEnabled.set(channel.getShowTime() == 1);
        wdrEnabled.set(channel.getWDR() == 1);

        showCameraNameEnabled.set(channel.getShowCameraName() == 1);
        flipAndRotate.set(channel.getFlipAndRotate());

        aoVolume.set(channel.getAudio().getAoVolume());
        aiVolume.set(channel.getAudio().getAiVolume());

        brightness.set(channel.getBrightness().getBright());

    }

    public void selectChannel(int position) {
        // position indexes the filtered channelList. Its channelRecord.type is matched against the
        // reply's channel numbers, and the first match becomes current.
        int channelNo = channelList.getValue().get(position).channelRecord.type;
        for (VideoGsonBean.DataBean.ChannelBean item : data.getChannelList()) {
            if (item.getChannelNo() == channelNo) {
                channel = item;
                break;
            }
        }
        // If nothing matches, channel keeps its previous value, so this return only triggers when
        // no channel was ever set.
        if (channel == null)
            return;

        reset();
    }

    @Override
    public void saveSettings(boolean showSaving) {

    }

    public void saveSettings(ResultCallback callback) {
        loading.setValue(true);

        VideoGsonBean param = new VideoGsonBean();
        // Sends the whole data object, with every channel, under setVideoControl. The bound fields
        // are not copied into data by this method.
        param.setPageData(data);
        param.setMsgType("setVideoControl");

        RemoteSettingQuery.getInstance().setRemoteDataByJson(device, 2000, param, VideoGsonBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Status 0 and the callback fire for each emitted reply; callback may be
                        // null.
                        status.setValue(0);
                        if (callback != null)
                            callback.onSuccess();
                        loading.setValue(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure sets status -1 and calls onFailure when a callback was given.
                        status.setValue(-1);
                        loading.setValue(false);
                        if (callback != null)
                            callback.onFailure();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Affects only the current channel, so channel must be set, by init or selectChannel, before
     * this is called.
     */
    public void setPrivacyMode(boolean isChecked) {
        loading.setValue(true);

        PrivacyModeSetBean param = new PrivacyModeSetBean();
        param.setMsgType("setPrivacyMode");

        // This local data hides the field, so the request holds a single ChannelInfo for the
        // current channel, sent as On or Off.
        PrivacyModeSetBean.DataBean data = new PrivacyModeSetBean.DataBean();
        List<PrivacyModeSetBean.DataBean.ChannelInfo> channels = new ArrayList<>();
        PrivacyModeSetBean.DataBean.ChannelInfo channelInfo = new PrivacyModeSetBean.DataBean.ChannelInfo();
        channelInfo.setChannel(channel.getChannelNo());
        if (isChecked) {
            channelInfo.setPrivacyMode("On");
        } else {
            channelInfo.setPrivacyMode("Off");
        }

        channels.add(channelInfo);
        data.setChannelInfo(channels);
        param.setPageData(data);

        RemoteSettingQuery.getInstance().setRemoteDataByJson(device, 2000, param, PrivacyModeSetBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The result only sets loading and status; no bound field in this class
                        // tracks privacy mode.
                        loading.setValue(false);
                        status.setValue(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setValue(false);
                        status.setValue(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets seven toggles. isIpc is left unchanged.
     */
    public void setAllToggles(boolean isChecked) {
        toggleOne.set(isChecked);
        toggleTwo.set(isChecked);
        toggleThree.set(isChecked);
        toggleFour.set(isChecked);
        toggleSeven.set(isChecked);

        toggleFive.set(isChecked);
        toggleSix.set(isChecked);
    }

    /**
     * Defaults until reset copies the current channel's values in; the int fields start at -1.
     */
    public final ObservableField<Boolean> nightViewEnabled = new ObservableField<>(false);
    public final ObservableField<Boolean> showTimeEnabled = new ObservableField<>(false);
    public final ObservableField<Boolean> wdrEnabled = new ObservableField<>(false);
    public final ObservableBoolean showCameraNameEnabled = new ObservableBoolean(false);
    public final ObservableInt flipAndRotate = new ObservableInt(-1);


    public final ObservableInt aiVolume = new ObservableInt(-1);
    public final ObservableInt aoVolume = new ObservableInt(-1);
    public final ObservableInt brightness = new ObservableInt(-1);

    public final ObservableField<Boolean> speakerDialogShowing = new ObservableField<>(false);
    public final ObservableField<Boolean> brightnessDialogShowing = new ObservableField<>(false);
    public final ObservableField<Boolean> flipDialogShowing = new ObservableField<>(false);

    public final ObservableBoolean toggleOne = new ObservableBoolean(false);
    public final ObservableBoolean toggleTwo = new ObservableBoolean(false);
    public final ObservableBoolean toggleThree = new ObservableBoolean(false);
    public final ObservableBoolean toggleFour = new ObservableBoolean(false);
    public final ObservableBoolean toggleFive = new ObservableBoolean(false);
    public final ObservableBoolean toggleSix = new ObservableBoolean(false);
    public final ObservableBoolean toggleSeven = new ObservableBoolean(false);
    public final ObservableBoolean isIpc = new ObservableBoolean(false);

    /**
     * Current channel from the reply data, null until the first result of init.
     */
    public VideoGsonBean.DataBean.ChannelBean channel;
}
