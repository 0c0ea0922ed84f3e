/*
 * Holds one selectable alarm sound: the values sent in a setAlarmAudio request (channel, name,
 * subtype, play time, volume), plus an observable selected flag that bound item layouts follow.
 */
package com.dallatia.smartcam.ui.live.alarm;

import androidx.databinding.ObservableBoolean;

public final class LiveAlarmSoundBean {
    public int recordIndex;
    public String alarmName;
    int channel;
    /**
     * Both selection paths in LiveAlarmSoundViewModel set this true on matching rows and false on
     * all the others, and bound views update without a full rebind.
     */
    public ObservableBoolean selected = new ObservableBoolean(false);
    public int sortOrder;
    String subType;
    int playTime;
    int volume;
    private String extraInfo;

    public LiveAlarmSoundBean(int recordIndex, int sortOrder, int channel, String alarmName, String subType, int play_time, int volume, String extraInfo) {
        this.recordIndex = recordIndex;
        this.sortOrder = sortOrder;
        this.channel = channel;
        this.alarmName = alarmName;
        this.subType = subType;
        this.playTime = play_time;
        this.volume = volume;
        this.extraInfo = extraInfo;
    }

    @Override
    public final String toString() {
        // recordIndex, sortOrder, selected and extraInfo are not part of the string.
        return "LiveAlarmSoundBean{channel=" + this.channel + ", alarmName='" + this.alarmName + "', subType='" + this.subType + "', playTime=" + this.playTime + ", volume=" + this.volume + '}';
    }
}
