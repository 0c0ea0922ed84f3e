/*
 * Builds and edits the event settings screen for one device channel at a time. init creates an
 * EventParamManager whose callbacks drive the inherited loading, success, status and channelList
 * LiveData. Once data has loaded, loadChannelItems fills levelItems with level-1 rows (motion,
 * audio, human detection, deterrence) and their level-2 children, and an "updateUI" event tells
 * the view to redraw. selectChannel repeats that rebuild for another channel index. saveSettings
 * reads the typed duration fields back out of levelItems by title, pushes them into the param
 * manager and calls save, whose callbacks report the result through status and saveEnabled.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import android.text.InputFilter;
import android.util.SparseBooleanArray;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.remotesetting.EventParamAccessor;
import com.dallatia.smartcam.ui.remotesetting.EventParamManager;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel1;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type1;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type2;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type3;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type4;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type5;
import com.dallatia.smartcam.ui.remotesetting.model.EventGsonBean;
import com.dallatia.smartcam.widget.filter.RangeInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件设置对应的viewModel
 */
public final class EventSettingViewModel extends SettingViewModel<EventGsonBean.DataBean> {

    /**
     * Level-1 rows of the selected channel, with level-2 rows attached as sub-items. findLevel1
     * and findLevel2 look rows up by their title strings, so those titles must stay in step with
     * the add methods.
     */
    public List<MultiItemEntity> levelItems = new ArrayList<>();
    /**
     * Channel matching the selected index, refreshed in loadChannelItems. Its feature flags decide
     * which rows the add methods build.
     */
    private ChannelViewModel channelInfo;
    private SingleLiveEvent<LifecycleEvent> uiEvent;
    /**
     * Created in init. Most methods here use it without a null check, so init must run before
     * them.
     */
    public EventParamAccessor<EventGsonBean.DataBean> paramManager;

    @Override
    protected SparseBooleanArray createStates() {
        return new SparseBooleanArray();
    }

    @Override
    public void init() {
        // loading stays true until one of the four callbacks below clears it.
        loading.setValue(true);
        // The manager is built from device and currentIndex as they stand at this call, so
        // setDevice has to come first.
        paramManager = new EventParamManager(device, currentIndex) {
            @Override
            public void onDataLoaded() {
                loading.setValue(false);
                success.setValue(true);

                // Channel numbers the device does not recognise are skipped, so channelList may
                // hold fewer entries than the loaded data.
                List<ChannelViewModel> list = new ArrayList<>();
                for (EventGsonBean.DataBean.ChannelBean channelBean : paramManager.getData().getChannels()) {
                    ChannelViewModel found = device.findChannelByNo(channelBean.getChannelNo());
                    if (found != null) {
                        list.add(found);
                    }
                }
                channelList.setValue(list);

                // Items are rebuilt before updateUI fires, so the view reads a filled levelItems.
                loadChannelItems();
                getUiEvent().setValue(new LifecycleEvent<>("updateUI"));
            }

            @Override
            public void onLoadError() {
                loading.setValue(false);
                success.setValue(false);
            }

            @Override
            public void onSaveSuccess() {
                loading.setValue(false);
                // After a successful save nothing is pending, so saveEnabled is cleared. Status 0
                // means saved and -1 means the save failed.
                saveEnabled.set(false);
                status.setValue(0);
            }

            @Override
            public void onSaveError() {
                loading.setValue(false);
                // A failed save leaves saveEnabled unchanged.
                status.setValue(-1);
            }
        };
    }

    /**
     * Reads the type field of the selected channel's record. Before data has loaded,
     * channelList.getValue() returns null and this throws; an index past the list's end throws as
     * well.
     */
    public int getChannelNo() {
        return channelList.getValue().get(currentIndex).channelRecord.type;
    }

    public void selectChannel(int channelIndex) {
        // Re-selecting the current channel does nothing, so there is no rebuild and no updateUI.
        if (channelIndex == currentIndex) {
            return;
        }

        // The bound is the loaded data's channel count. For example, with 4 channels only indexes
        // 0 to 3 pass.
        if (channelIndex >= paramManager.getData().getChannels().size() || channelIndex < 0) {
            return;
        }

        // currentIndex changes before loadChannelItems because that method reads it to pick the
        // channel to show.
        currentIndex = channelIndex;
        paramManager.setChannel(channelIndex);
        loadChannelItems();
        getUiEvent().setValue(new LifecycleEvent<>("updateUI"));
    }

    @Override
    protected void reset() {

    }

    @Override
    public void saveSettings(boolean fromChannelChange) {
        loading.setValue(true);

        // Durations are written back only if the deterrence row exists, and addDeterrence builds
        // it only for flood-light channels. The siren duration is handled only when the light
        // duration row was found.
        EventItemLevel1 deterrence = findLevel1("Deterrence");
        if (deterrence == null) {
            Logger.debug("EventSettingVM", "no support white light!");
        } else {
            EventItemLevel2 duration = findLevel2(deterrence, "Duration");
            if (duration == null) {
                Logger.debug("EventSettingVM", "no support duration!");
            } else {
                // The value is written back, e.g. "3" with a default of 5 saves 5 and shows "5".
                int value = typedDuration(duration);
                paramManager.setLightDuration(value);
                duration.displayValue.set(String.valueOf(value));

                EventItemLevel2 sirenDuration = findLevel2(deterrence, "SirenDuration");
                if (sirenDuration == null) {
                    Logger.debug("EventSettingVM", "no support siren duration!");
                } else {
                    int sirenValue = typedDuration(sirenDuration);
                    paramManager.setSirenDuration(sirenValue);
                    sirenDuration.displayValue.set(String.valueOf(sirenValue));
                }
            }
        }

        // Runs whether or not any duration was written. onSaveSuccess or onSaveError then ends the
        // loading started above.
        paramManager.save();
    }

    /**
     * A duration row's typed value. Empty text counts as defaultValue; other text must hold a
     * whole number, because Integer.valueOf throws on non-numeric text. Values below defaultValue
     * are raised to it; there is no upper clamp here.
     */
    private static int typedDuration(EventItemLevel2 item) {
        String text = item.displayValue.get();
        // For example, with defaultValue 10, "25" gives 25, "4" gives 10 and empty text gives 10.
        int value = text == null || text.isEmpty() ? item.defaultValue.get() : Integer.valueOf(text);
        return Math.max(value, item.defaultValue.get());
    }

    /**
     * Created on first use, so init's callbacks and selectChannel post to the same event instance.
     */
    public SingleLiveEvent<LifecycleEvent> getUiEvent() {
        if (uiEvent == null) {
            uiEvent = new SingleLiveEvent<>();
        }

        return uiEvent;
    }

    /**
     * Unlike direct use of the field, this throws with a message if init has not run yet.
     */
    public EventParamAccessor getParamManager() {
        if (paramManager == null) {
            throw new NullPointerException("mEventParamManager is null");
        }
        return paramManager;
    }

    /**
     * saveEnabled mirrors whether the param manager holds unsaved changes.
     */
    public void updateSaveEnabled() {
        if (paramManager.isChanged()) {
            saveEnabled.set(true);
        } else {
            saveEnabled.set(false);
        }
    }

    /**
     * 处理通道控制项的逻辑
     */
    void loadChannelItems() {
        // channelInfo must be set first, because the add methods below read it and throw if no
        // channel matches. The call order below is the display order of levelItems, which holds
        // only the selected channel's items.
        levelItems.clear();
        // Here currentIndex indexes the loaded data's channel list, and its channel number is then
        // looked up on the device.
        channelInfo = device.findChannelByNo(paramManager.getData().getChannels().get(currentIndex).getChannelNo());
        // 添加移动侦测
        addMotionDetection();
        // 添加声音检测
        addAudioDetection();
        // 添加人体检测
        addHumanDetection();
        // 添加灯光、声音
        addDeterrence();
    }

    private void addHumanDetection() {
        // Added only when the app environment reports human detection support. Unlike the other
        // rows, it has no sub-items.
        if (EnvironmentHolder.current.isHumanDetectionSupported()) {
            EventItemLevel1 humanDetection = new EventItemLevel1();
            humanDetection.title.set("HumanDetection");
            humanDetection.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_HUMAN_DETECTION));
            humanDetection.checked.set(paramManager.isHumanDetection());
            levelItems.add(humanDetection);
        }
    }

    /**
     * Added unconditionally, so motion detection is always the first row.
     */
    private void addMotionDetection() {
        EventItemLevel1 motionDetection = new EventItemLevel1();
        motionDetection.title.set("MotionDetection");
        motionDetection.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_MOTION_DETECTION));
        motionDetection.checked.set(paramManager.isMotionDetection());

        EventItemLevel2Type2 motionSensitivity = new EventItemLevel2Type2();
        motionSensitivity.title.set("MotionSensitivity");
        motionSensitivity.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_MOTION_SENSITIVITY));
        motionSensitivity.maxValue.set(paramManager.getMotionSensitivityRange());
        motionSensitivity.minValue.set(paramManager.getMotionSensitivityRange());
        motionSensitivity.progress.set(paramManager.getMotionSensitivity());
        motionDetection.addSubItem(motionSensitivity);

        // The zone row takes no value from the manager, only a title and a label.
        EventItemLevel2Type4 motionZone = new EventItemLevel2Type4();
        motionZone.title.set("MotionZone");
        motionZone.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_MOTION_ZONE));
        motionDetection.addSubItem(motionZone);

        // The link toggle appears only on flood-light channels, the same condition that adds the
        // deterrence row.
        if (channelInfo.isFloodLightSupported()) {
            EventItemLevel2Type1 link = new EventItemLevel2Type1();
            link.title.set("MotionLink");
            link.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_MOTION_LINK));
            link.checked.set(paramManager.isMotionDetectionLink());
            motionDetection.addSubItem(link);
        }

        levelItems.add(motionDetection);
    }

    private void addAudioDetection() {
        // Audio detection rows are built only when device.isIpc() is true.
        if (device.isIpc()) {
            EventItemLevel1 audioDetection = new EventItemLevel1();
            audioDetection.title.set("AudioDetection");
            audioDetection.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_AUDIO_DETECTION));
            audioDetection.checked.set(paramManager.isAudioDetection());

            EventItemLevel2Type2 audioSensitivity = new EventItemLevel2Type2();
            audioSensitivity.title.set("AudioSensitivity");
            audioSensitivity.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_AUDIO_SENSITIVITY));
            audioSensitivity.minValue.set(paramManager.getAudioSensitivityRange());
            audioSensitivity.maxValue.set(paramManager.getAudioSensitivityRange());
            audioSensitivity.progress.set(paramManager.getAudioSensitivity());
            audioDetection.addSubItem(audioSensitivity);

            // The lullaby toggle needs either of the two alarm capabilities on the channel.
            if (channelInfo.isCustomAlarmSupported() || channelInfo.isAlarmSetSupported()) {
                EventItemLevel2Type1 audioLullaby = new EventItemLevel2Type1();
                audioLullaby.title.set("AudioLullaby");
                audioLullaby.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_AUDIO_CONTROL));
                audioLullaby.checked.set(paramManager.isAudioDetectionLinkAlarm());
                audioDetection.addSubItem(audioLullaby);
            }

            levelItems.add(audioDetection);
        }
    }

    private void addDeterrence() {
        // Channels without flood light get no deterrence row, which saveSettings treats as having
        // no durations to write back.
        if (!channelInfo.isFloodLightSupported()) {
            return;
        }
        EventItemLevel1 deterrence = new EventItemLevel1();
        deterrence.title.set("Deterrence");
        deterrence.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_DETERRENCE));
        deterrence.checked.set(paramManager.isWarningDeterrenceSwitch());
        Logger.d("EventSettingVM", "deterrence: " + paramManager.isWarningDeterrenceSwitch());

        EventItemLevel2Type1 light = new EventItemLevel2Type1();
        light.title.set("Light");
        light.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT));
        light.checked.set(paramManager.isLightSwitch());
        deterrence.addSubItem(light);

        EventItemLevel2Type2 lightLevel = new EventItemLevel2Type2();
        lightLevel.title.set("LightLevel");
        lightLevel.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_LEVEL));
        lightLevel.minValue.set(paramManager.getLightLevelRange());
        lightLevel.maxValue.set(paramManager.getLightLevelRange());
        lightLevel.progress.set(paramManager.getLightLevel());
        deterrence.addSubItem(lightLevel);

        // Type3 rows hold free text in displayValue. saveSettings parses it back with
        // typedDuration, where defaultValue, taken here from the minimum range, serves both as the
        // floor and as the value for empty input.
        EventItemLevel2Type3 duration = new EventItemLevel2Type3();
        duration.title.set("Duration");
        duration.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_DURATION));
        duration.displayValue.set(String.valueOf(paramManager.getLightDuration()));
        duration.minValue.set(paramManager.getLightDurationMaxRange());
        duration.defaultValue.set(paramManager.getLightDurationMinRange());
        duration.hint.set(formatRange(paramManager.getLightDurationMaxRange(), paramManager.getLightDurationMinRange()));
        duration.maxLength.set(2);
        duration.inputFilters.set(new InputFilter[]{new RangeInputFilter(), new InputFilter.LengthFilter(3)});
        deterrence.addSubItem(duration);

        EventItemLevel2Type1 colorImage = new EventItemLevel2Type1();
        colorImage.title.set("ColorImage");
        colorImage.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_COLOR_IMAGE));
        colorImage.checked.set(paramManager.isLightColorImageSwitch());
        deterrence.addSubItem(colorImage);

        EventItemLevel2Type5 mode = new EventItemLevel2Type5();
        mode.title.set("DeterrenceMode");
        mode.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_DETERRENCE_MODE));
        // Mode 0 shows the warning-light label, and any other value shows the strobe label.
        String modeText = paramManager.getLightDeterrenceMode() == 0 ?
                Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_WARNING_LIGHT)
                : Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_STROBE);
        // The mode label goes into tip rather than value.
        mode.tip.set(modeText);
        deterrence.addSubItem(mode);

        EventItemLevel2Type1 siren = new EventItemLevel2Type1();
        siren.title.set("Siren");
        siren.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SIREN));
        siren.checked.set(paramManager.isSirenSwitch());
        deterrence.addSubItem(siren);

        EventItemLevel2Type2 sirenLevel = new EventItemLevel2Type2();
        sirenLevel.title.set("SirenLevel");
        sirenLevel.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SIREN_LEVEL));
        sirenLevel.progress.set(paramManager.getSirenLevel());
        sirenLevel.minValue.set(paramManager.getSirenRange());
        sirenLevel.maxValue.set(paramManager.getSirenRange());
        deterrence.addSubItem(sirenLevel);

        EventItemLevel2Type3 sirenDuration = new EventItemLevel2Type3();
        sirenDuration.title.set("SirenDuration");
        sirenDuration.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SIREN_DURATION));
        sirenDuration.minValue.set(paramManager.getSirenDurationMaxRange());
        sirenDuration.defaultValue.set(paramManager.getSirenDurationMinRange());
        sirenDuration.displayValue.set(String.valueOf(paramManager.getSirenDuration()));
        sirenDuration.hint.set(formatRange(paramManager.getSirenDurationMaxRange(), paramManager.getSirenDurationMinRange()));
        sirenDuration.maxLength.set(2);
        sirenDuration.inputFilters.set(new InputFilter[]{new RangeInputFilter(), new InputFilter.LengthFilter(3)});
        deterrence.addSubItem(sirenDuration);

        EventItemLevel2Type2 sensitivity = new EventItemLevel2Type2();
        sensitivity.title.set("Sensitivity");
        sensitivity.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SENSITIVITY));
        sensitivity.progress.set(paramManager.getLightSensitivity());
        sensitivity.minValue.set(paramManager.getLightSensitivityRange());
        sensitivity.maxValue.set(paramManager.getLightSensitivityRange());
        deterrence.addSubItem(sensitivity);

        EventItemLevel2Type4 deterrenceRegion = new EventItemLevel2Type4();
        deterrenceRegion.title.set("DeterrenceZone");
        deterrenceRegion.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_ZONE));
        deterrence.addSubItem(deterrenceRegion);

        EventItemLevel2Type4 schedule = new EventItemLevel2Type4();
        schedule.title.set("DeterrenceSchedule");
        schedule.value.set(Utils.getApp().getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SCHEDULE));
        deterrence.addSubItem(schedule);

        // The row is added only after all its sub-items are attached.
        levelItems.add(deterrence);
    }

    /**
     * Builds the hint text for a duration field. For example, min 5 and max 60 give "(5~60sec)".
     */
    private static String formatRange(int max, int min) {
        return "(" + min + "~" + max + "sec)";
    }

    /**
     * Linear search by title that returns the first match or null, so duplicate titles resolve to
     * the earliest row.
     */
    public EventItemLevel1 findLevel1(String title) {
        for (MultiItemEntity item : levelItems) {
            if (item instanceof EventItemLevel1) {
                EventItemLevel1 level1 = (EventItemLevel1) item;
                if (title.equals(level1.title.get())) {
                    return level1;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null parent, so it can take findLevel1's result directly. Every sub-item
     * is cast to EventItemLevel2, so a sub-item of another type would throw ClassCastException.
     */
    public static EventItemLevel2 findLevel2(EventItemLevel1 level1, String title) {
        if (level1 == null) {
            return null;
        }

        for (MultiItemEntity e: level1.getSubItems()) {
            EventItemLevel2 level2 = (EventItemLevel2) e;
            if (title.equals(level2.title.get())) {
                return level2;
            }
        }

        return null;
    }
}
