/*
 * Loads a device's event settings asynchronously as soon as the object is constructed, then offers
 * getters and setters over those settings for one channel index. The query runs on an IO thread
 * and its result arrives on the Android main thread. There the result is stored in data, a copy is
 * kept as the comparison baseline, and the subclass's onDataLoaded hook fires. Setters change data
 * directly, and save() uploads data and, on success, refreshes the baseline so isChanged() turns
 * false again. Each accessor first runs a chain of presence checks, so a missing section gives
 * false, 0 or a silent no-op.
 */
package com.dallatia.smartcam.ui.remotesetting;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.serialization.ObjectCloner;
import com.dallatia.smartcam.ui.remotesetting.model.BaseGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.EventGsonBean;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;

/**
 * Implements the accessor interface as a raw type, so its type parameter erases to Object and
 * getData() returns Object. Subclasses supply the four load and save callbacks.
 */
public abstract class EventParamManager implements EventParamAccessor {
    /**
     * Index into the channel list that every accessor passes to get(). setChannel can change it
     * after construction.
     */
    private int channelIndex = 0;
    private DeviceViewModel deviceInfo;
    /**
     * The live settings from the last load. Every setter writes here, and save() uploads this
     * object. It stays null until the load callback runs.
     */
    EventGsonBean.DataBean data;
    /**
     * Copy of data taken after the load and after each successful save. It is only the baseline
     * that isChanged() compares against, and setters never touch it.
     */
    EventGsonBean.DataBean editedData;

    public EventParamManager(DeviceViewModel deviceViewModel, int channelIndex) {
        this.deviceInfo = deviceViewModel;
        this.channelIndex = channelIndex;
        // The load starts inside the constructor, so the subclass callbacks can fire at any time
        // after construction, and because of observeOn they run on the main thread.
        RemoteSettingQuery.getInstance()
                .queryEventSettingData(deviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseGsonBean<EventGsonBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseGsonBean<EventGsonBean.DataBean> mBaseBean) {
                        // getPageData() pulls the settings payload out of the response wrapper.
                        data = mBaseBean.getPageData();
                        // The baseline has to be a separate object. If it were the same reference
                        // as data, every setter edit would change both, and isChanged() would stay
                        // false.
                        editedData = (EventGsonBean.DataBean) ObjectCloner.deepCopy(data);
                        // Fired only after both fields are assigned, so getters and isChanged()
                        // called inside the hook see the loaded values.
                        onDataLoaded();
                    }

                    @Override
                    public void onError(Throwable err) {
                        // Message and cause are joined with no separator: a message "timeout" with
                        // no cause logs "timeoutnull". data stays null, so the getters keep
                        // returning their defaults.
                        Logger.d("EventParamManager", err.getMessage() + err.getCause());
                        onLoadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public abstract void onDataLoaded();

    public abstract void onLoadError();

    public abstract void onSaveSuccess();

    public abstract void onSaveError();

    /**
     * 保存修改
     */
    @Override
    public final void save() {
        // Uploads data, which holds the edits, not the baseline. subscribeOn moves the request to
        // the IO thread even though it comes after observeOn, and the callbacks arrive on the main
        // thread.
        RemoteSettingQuery.getInstance()
                .saveEventSettingData(deviceInfo, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object result) {
                        // The hook runs before the baseline is refreshed, so isChanged() called
                        // inside onSaveSuccess still reports the difference from before the save.
                        onSaveSuccess();
                        // After a successful save the baseline becomes a fresh copy of what was
                        // sent, so isChanged() stays false until the next setter call.
                        editedData = (EventGsonBean.DataBean) ObjectCloner.deepCopy(data);
                    }

                    @Override
                    public void onError(Throwable err) {
                        // On failure the baseline is left as it was, so isChanged() keeps
                        // reporting the edits, which stay in data for another save().
                        onSaveError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public final void setChannel(int channelIndex) {
        // Only the index changes. data was loaded per device and holds the whole channel list, so
        // nothing is reloaded and later calls just address another entry.
        this.channelIndex = channelIndex;
    }

    /**
     * 参数是否修改
     */
    @Override
    public final boolean isChanged() {
        // True when the edited data no longer equals the baseline copy. data is assigned only in
        // the load callback, so the result has meaning only after onDataLoaded.
        return !data.equals(editedData);
    }

    /**
     * 判断是否缺少 channels 字段
     */
    private boolean hasNoChannelData() {
        // Root of the presence checks. It is true before the load finishes, after a failed load,
        // and when the response had no channel list.
        return data == null || data.getChannels() == null;
    }

    /**
     * 判断是否缺少 warningDeterrence 字段
     */
    private boolean hasNoWarningDeterrence() {
        // Each check builds on the one above it, so the path channels, then warningDeterrence,
        // then duration or sirenLevel is tested in order, and a deeper field is not read while its
        // parent is missing.
        if (hasNoChannelData()) {
            return true;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence() == null;
    }

    /**
     * 判断是否缺少 duration 字段
     */
    private boolean hasNoDurationSetting() {
        if (hasNoWarningDeterrence()) {
            return true;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration() == null;
    }

    /**
     * 判断是否缺少 sirenLevel 字段
     */
    private boolean hasNoSirenLevelSetting() {
        // Shares the warningDeterrence check with the duration test but looks at the separate
        // sirenLevel section, so the siren level can be missing while the durations are present.
        if (hasNoWarningDeterrence()) {
            return true;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getSirenLevel() == null;
    }

    /**
     * 获取人形检测开关
     */
    @Override
    @Deprecated
    public final boolean isHumanDetection() {
        if (hasNoChannelData()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getHumanDetection() == 1;
    }

    @Override
    public final boolean isMotionDetection() {
        if (hasNoChannelData()) {
            return false;
        }
        // The "on" code depends on the device: 2 when it supports PIR motion, 1 otherwise. On a
        // PIR device a stored 1 therefore reads as off, and on a non-PIR device a stored 2 reads
        // as off.
        int enable = deviceInfo.isPirMotionSupported() ? 2 : 1;
        return data.getChannels().get(channelIndex).getMotionDetection() == enable;
    }

    @Override
    public final int getMotionSensitivity() {
        if (hasNoChannelData()) {
            return 0;
        }
        // Returns the raw stored value; the upper bound comes from getMotionSensitivityRange().
        return data.getChannels().get(channelIndex).getMotionSensitivity();
    }

    @Override
    public final boolean isMotionDetectionLink() {
        if (hasNoChannelData()) {
            return false;
        }
        // Flags are stored as ints, and only exactly 1 counts as on; any other value, such as 2,
        // reads as off.
        return data.getChannels().get(channelIndex).getMotionDetectionLink() == 1;
    }

    @Override
    public final boolean isAudioDetection() {
        if (hasNoChannelData()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getAudioDetection() == 1;
    }

    @Override
    public final int getAudioSensitivity() {
        if (hasNoChannelData()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getAudioSensitivity();
    }

    @Override
    public final boolean isAudioDetectionLinkAlarm() {
        if (hasNoChannelData()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getAudioDetectionLinkAlarm() == 1;
    }

    @Override
    public final boolean isWarningDeterrenceSwitch() {
        if (hasNoChannelData()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrenceSwitch() == 1;
    }

    @Override
    public final boolean isLightSwitch() {
        if (hasNoWarningDeterrence()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightSwitch() == 1;
    }

    @Override
    public final int getLightSensitivity() {
        if (hasNoWarningDeterrence()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightSensitivity().getSensitivity();
    }

    @Override
    public final int getLightDuration() {
        if (hasNoDurationSetting()) {
            return 0;
        }
        // Light and siren durations share one duration section, so both return 0 when that section
        // is missing.
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().getLightDuration();
    }

    @Override
    public final int getSirenDuration() {
        if (hasNoDurationSetting()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().getSirenDuration();
    }

    @Override
    public final boolean isLightColorImageSwitch() {
        if (hasNoWarningDeterrence()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightColorImageSwitch() == 1;
    }

    @Override
    public final int getLightDeterrenceMode() {
        if (hasNoWarningDeterrence()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightDeterrenceMode();
    }

    @Override
    public final boolean isSirenSwitch() {
        if (hasNoWarningDeterrence()) {
            return false;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getSirenSwitch() == 1;
    }

    @Override
    public final int getMotionSensitivityRange() {
        if (hasNoChannelData()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getMotionSensitivityRange();
    }

    @Override
    public final int getAudioSensitivityRange() {
        if (hasNoChannelData()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getAudioSensitivityRange();
    }

    @Override
    public final int getLightSensitivityRange() {
        if (hasNoWarningDeterrence()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightSensitivity().getSensitivityRange();
    }

    @Override
    public final int getLightLevel() {
        if (hasNoWarningDeterrence()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightLevel().getLevel();
    }

    @Override
    public final int getLightLevelRange() {
        // Also requires the lightLevel section itself, and returns 0 when it is null.
        if (hasNoWarningDeterrence() || data.getChannels().get(channelIndex).getWarningDeterrence().getLightLevel() == null) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getLightLevel().getLevelRange();
    }

    @Override
    public final int getLightDurationMaxRange() {
        // The max and min range getters bound the duration values. When the duration section is
        // missing both return 0, which gives a range of 0 to 0.
        if (hasNoDurationSetting()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().getLightDurationMaxRange();
    }

    @Override
    public final int getLightDurationMinRange() {
        if (hasNoDurationSetting()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().getLightDurationMinRange();
    }

    @Override
    public final int getSirenLevel() {
        if (hasNoSirenLevelSetting()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getSirenLevel().getLevel();
    }

    @Override
    public final int getSirenRange() {
        if (hasNoSirenLevelSetting()) {
            return 0;
        }
        // Siren level and its range come from sirenLevel, not from the duration section, so they
        // are guarded by hasNoSirenLevelSetting.
        return data.getChannels().get(channelIndex).getWarningDeterrence().getSirenLevel().getSirenRange();
    }

    @Override
    public final int getSirenDurationMaxRange() {
        if (hasNoDurationSetting()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().getSirenDurationMaxRange();
    }

    @Override
    public final int getSirenDurationMinRange() {
        if (hasNoDurationSetting()) {
            return 0;
        }
        return data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().getSirenDurationMinRange();
    }


    @Override
    public final void setMotionDetection(boolean enable) {
        // Setters use the same guards as the getters. When the needed section is missing the call
        // is dropped silently, and data and isChanged() stay as they were.
        if (hasNoChannelData()) {
            return;
        }
        //启用时根据设备是否有pir模块区分取值
        int enableData = deviceInfo.isPirMotionSupported() ? 2 : 1;
        // Disabling writes 0. Enabling writes 2 on a PIR device and 1 otherwise, the same code
        // isMotionDetection tests for, so setting true then reading gives true.
        data.getChannels().get(channelIndex).setMotionDetection(enable? enableData:0);
    }

    @Override
    public final void setMotionSensitivity(int value) {
        if (hasNoChannelData()) {
            return;
        }
        data.getChannels().get(channelIndex).setMotionSensitivity(value);
    }

    @Override
    public final void setMotionDetectionLink(boolean enable) {
        if (hasNoChannelData()) {
            return;
        }
        // Booleans are written back as 1 for on and 0 for off, the inverse of the getters' == 1
        // test.
        data.getChannels().get(channelIndex).setMotionDetectionLink(enable ? 1 : 0);
    }

    @Override
    public final void setAudioDetection(boolean audioDetection) {
        if (hasNoChannelData()) {
            return;
        }
        data.getChannels().get(channelIndex).setAudioDetection(audioDetection ? 1 : 0);
    }

    @Override
    public final void setAudioSensitivity(int value) {
        if (hasNoChannelData()) {
            return;
        }
        data.getChannels().get(channelIndex).setAudioSensitivity(value);
    }

    @Override
    public final void setAudioDetectionLinkAlarm(boolean enable) {
        if (hasNoChannelData()) {
            return;
        }
        data.getChannels().get(channelIndex).setAudioDetectionLinkAlarm(enable ? 1 : 0);
    }

    @Override
    public final void setWarningDeterrenceSwitch(boolean enable) {
        if (hasNoChannelData()) {
            return;
        }
        data.getChannels().get(channelIndex).setWarningDeterrenceSwitch(enable ? 1 : 0);
    }

    @Override
    public final void setLightSwitch(boolean enable) {
        if (hasNoWarningDeterrence()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().setLightSwitch(enable ? 1 : 0);
    }

    @Override
    public final void setLightSensitivity(int value) {
        if (hasNoWarningDeterrence()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().getLightSensitivity().setSensitivity(value);
    }

    @Override
    public final void setLightLevel(int lightLevel) {
        if (hasNoWarningDeterrence()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().getLightLevel().setLevel(lightLevel);
    }

    @Override
    public final void setLightDuration(int value) {
        if (hasNoDurationSetting()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().setLightDuration(value);
    }

    @Override
    public final void setSirenDuration(int value) {
        if (hasNoDurationSetting()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().getDuration().setSirenDuration(value);
    }

    @Override
    public final void setLightColorImageSwitch(boolean enable) {
        if (hasNoWarningDeterrence()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().setLightColorImageSwitch(enable ? 1 : 0);
    }

    @Override
    public final void setLightDeterrenceMode(int value) {
        if (hasNoWarningDeterrence()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().setLightDeterrenceMode(value);
    }

    @Override
    public final void setSirenSwitch(boolean enable) {
        if (hasNoWarningDeterrence()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().setSirenSwitch(enable ? 1 : 0);
    }

    @Override
    public final void setSirenLevel(int value) {
        if (hasNoSirenLevelSetting()) {
            return;
        }
        data.getChannels().get(channelIndex).getWarningDeterrence().getSirenLevel().setLevel(value);
    }

    @Override
    public final Object getData() {
        // Returns the live object, not a copy, so any change made through it skips the guards but
        // is still uploaded by save().
        return data;
    }
}
