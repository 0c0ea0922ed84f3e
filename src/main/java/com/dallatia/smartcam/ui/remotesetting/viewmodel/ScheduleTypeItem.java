/*
 * Holds one schedule type's display data for binding: a color resource, a localized title and an
 * enabled flag, with the raw type string kept in type.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import androidx.annotation.ColorRes;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.smartcam.R;

/**
 * 布防计划类型信息
 */
public final class ScheduleTypeItem {
    /**
     * Maps the type string to a title resource. SoundDetection reuses the Audio label, and any
     * other string, FloodLight included, is shown as given.
     */
    public ScheduleTypeItem(String type, @ColorRes int colorId, boolean enabled) {
        color.set(colorId);
        String text;
        switch (type) {
            case "Normal":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_NORMAL);
                break;
            case "Motion":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_MOTION);
                break;
            case "Human":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_HUMAN);
                break;
            case "Audio":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_AUDIO);
                break;
            case "SoundDetection":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_AUDIO);
                break;
            case "Pir":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_PIR);
                break;
            case "IO":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_IO);
                break;
            case "Smart":
                text = StringUtils.getString(
                        R.string.IDS_REMOTE_SETTING_SCHEDULE_SMART);
                break;
            default:
                text = type;
        }
        title.set(text);
        this.type = type;
        this.enabled.set(enabled);
    }

    public final ObservableInt color = new ObservableInt();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableBoolean enabled = new ObservableBoolean();
    public String type;

}
