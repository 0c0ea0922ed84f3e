package com.dallatia.smartcam.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A received alarm push, as AlarmNotifier.toMessage builds it. uniqueId is 0 until Room stores the
 * record. NotificationItem carries it in intents, so it is Serializable.
 */
@Entity
public final class AlarmRecord implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long uniqueId;
    public int alarmType;
    public long alarmTime;
    /** The alarm time as the push sent it. */
    public String time;
    public String channelName;
    public String channelIds;
    public String channelNo;
    public int pushType;
    /** The push id of the device, which DeviceRepository.findDeviceByAddress looks up. */
    public String pushId;
    public long receiveTime;
    /** The device's time zone offset in seconds, as TimeUtils.shiftTimestamp reads it. */
    public String timeDiff;
    public String remark;
    public String hddType;
    public String extra;
    public boolean isRead;
    /** What a face or human/vehicle alarm detected; not stored. */
    @Ignore
    public DetailInfo detailInfo;

    public static final class DetailInfo implements Serializable {
        public String name;
        public String description;
        public int targetType;
    }
}
