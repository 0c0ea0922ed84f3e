/*
 * Converts alarm push payloads into AlarmRecord objects and posts them as Android notifications.
 * fromBundle copies Bundle keys into a DallatiaMessageBean. toMessage then maps its cloud type
 * string to an alarm code through typeCode, derives a storage sub-code and parses the time into
 * epoch millis. showNotification renders a record by combining describeType for the title,
 * buildContent for the device and channel line, and formatTime for the time. The static titles and
 * typeNames maps and the two shared SimpleDateFormat instances are set up at class load, so Utils
 * must already hold the application before this class is first touched.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.notification.gsonbean.raysharppush.DallatiaMessageBean;
import com.dallatia.smartcam.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All members are static, and the class keeps no per-instance state.
 */
public final class AlarmNotifier {

    /**
     * Pattern of incoming GCM and Tutk push times, which formatTime parses and rewrites into
     * dateTimeFormat's order.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss - MM/dd/yyyy", Locale.getDefault());
    /**
     * Shared by toMessage, which parses the raw push time into alarmTime, and by formatTime, which
     * writes its output with it.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Localized title per alarm type, read by describeType for every code outside the storage
     * group. The storage types are absent here because describeType builds their text from hddType
     * instead.
     */
    private static final HashMap<DeviceEnums.AlarmType, String> titles = new HashMap<>();
    //<数据库存储的消息类型, 云推送消息类型>
    private static final HashMap<DeviceEnums.AlarmType, String> typeNames = new HashMap<>();

    static {
        // Runs once when the class loads, so both maps are filled before any static method reads
        // them.
        loadLabels();
    }

    /**
     * Clears and refills both maps, so calling it again rebuilds the titles from the current
     * string resources. The static block calls it at class load, and Utils.getApp() must already
     * return a context by then.
     */
    public static void loadLabels() {
        titles.clear();
        titles.put(DeviceEnums.AlarmType.INTF_IO_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_IO));
        titles.put(DeviceEnums.AlarmType.INTF_MOTION_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_MOTION));
        titles.put(DeviceEnums.AlarmType.INTF_VIDEOLOSS_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_VIDEO_LOSS));
        titles.put(DeviceEnums.AlarmType.INTF_DEVSTATUS_REPORT_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_SERVICE_ALARM_NAME_DEV_STATUS));
        titles.put(DeviceEnums.AlarmType.INTF_HDDSTATUS_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_SERVICE_ALARM_NAME_HDD));
        titles.put(DeviceEnums.AlarmType.INTF_INTELLECT_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_INTELLECT));
        titles.put(DeviceEnums.AlarmType.INTF_ALARM_TYPE_PIR_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_SERVICE_ALARM_NAME_PIR));
        titles.put(DeviceEnums.AlarmType.INTF_LOWBATTERY_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_LOWPOWER));
        titles.put(DeviceEnums.AlarmType.INTF_SOUND_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SOUND));
        titles.put(DeviceEnums.AlarmType.INTF_FACE_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_FACE));
        titles.put(DeviceEnums.AlarmType.INTF_HUMANVEHICLE_ALARM_E, Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HUMANVEHICLE_VV_TITLE));

        // typeNames covers the storage sub-types that titles lacks. The device status, face and
        // human-vehicle types have no cloud name here, so typeCode never returns their codes.
        typeNames.clear();
        typeNames.put(DeviceEnums.AlarmType.INTF_IO_ALARM_E, "IOAlarm");
        typeNames.put(DeviceEnums.AlarmType.INTF_MOTION_ALARM_E, "Motion");
        typeNames.put(DeviceEnums.AlarmType.INTF_VIDEOLOSS_ALARM_E, "VideoLoss");
        typeNames.put(DeviceEnums.AlarmType.INTF_INTELLECT_ALARM_E, "Intellect");
        typeNames.put(DeviceEnums.AlarmType.INTF_ALARM_TYPE_PIR_E, "PIRAlarm");
        typeNames.put(DeviceEnums.AlarmType.INTF_LOWBATTERY_ALARM_E, "LowBattery");
        typeNames.put(DeviceEnums.AlarmType.INTF_SOUND_ALARM_E, "Sound");
        typeNames.put(DeviceEnums.AlarmType.INTF_HDDSTATUS_ALARM_E, "HDDStatus");
        typeNames.put(DeviceEnums.AlarmType.INTF_STORAGEERROR_ALARM_E, "StorageError");
        typeNames.put(DeviceEnums.AlarmType.INTF_STORAGEFULL_ALARM_E, "StorageFull");
        typeNames.put(DeviceEnums.AlarmType.INTF_STORAGEUNFORMATTED_ALARM_E, "StorageUnformatted");
        typeNames.put(DeviceEnums.AlarmType.INTF_STORAGENULL_ALARM_E, "StorageNull");
        typeNames.put(DeviceEnums.AlarmType.INTF_STORAGEREADONLY_ALARM_E, "StorageReadOnly");
        typeNames.put(DeviceEnums.AlarmType.INTF_STORAGELIMIT_ALARM_E, "StorageLimit");

    }

    /**
     * Returns the alarmCode whose typeNames value equals the cloud type string.
     */
    public static int typeCode(String type) {
        // A null or unrecognised type falls back to the PIR code, because equals against null is
        // false for every entry.
        DeviceEnums.AlarmType result = DeviceEnums.AlarmType.INTF_ALARM_TYPE_PIR_E;
        // Every entry is scanned, and since the cloud names are distinct at most one key matches;
        // for example "Motion" yields INTF_MOTION_ALARM_E.alarmCode.
        for (DeviceEnums.AlarmType key : typeNames.keySet()) {
            if (typeNames.get(key).equals(type)) {
                result = key;
            }
        }
        return result.alarmCode;
    }

    /**
     * Builds an unread AlarmRecord from a push message and returns null for a null message. type
     * is the push source code stored as pushType, which later decides whether formatTime rewrites
     * the time.
     */
    public static AlarmRecord toMessage(DallatiaMessageBean message, int type) {
        if (message == null) {
            return null;
        }

        int code = typeCode(message.getType());
        // Storage sub-code derived from the cloud type string and stored as text in hddType, which
        // describeType and showNotification parse back. Types outside the storage group, including
        // HDDStatus, keep -1. For example "StorageFull" gives 4, which describeType shows as the
        // full-disk text.
        int hddTypeCode = -1;
        if ("StorageNull".equals(message.getType())) {
            hddTypeCode = 0;
        } else if ("StorageUnformatted".equals(message.getType())) {
            hddTypeCode = 2;
        } else if ("StorageError".equals(message.getType())) {
            hddTypeCode = 3;
        } else if ("StorageFull".equals(message.getType())) {
            hddTypeCode = 4;
        } else if ("StorageReadOnly".equals(message.getType())) {
            hddTypeCode = 6;
        } else if ("StorageLimit".equals(message.getType())) {
            hddTypeCode = 7;
        } else {
            hddTypeCode = -1;
        }

        String pushID = message.getPushID();
        String channel = message.getChannel();
        String channelName = message.getChannelName();
        String time = message.getTime();
        // The time is kept both raw in time and as epoch millis in alarmTime, parsed with the
        // yyyy-MM-dd HH:mm:ss pattern.
        long timestamp = TimeUtils.parseDateTime(message.getTime(), dateTimeFormat);
        String timeDif = message.getTimeDif();
        String hddType = String.valueOf(hddTypeCode);

        final AlarmRecord alarmRecord = new AlarmRecord();
        alarmRecord.channelName = channelName;
        alarmRecord.alarmTime = timestamp;
        alarmRecord.time = time;
        alarmRecord.alarmType = code;
        alarmRecord.channelIds = channel;
        // An empty channelNo makes buildContent use the shorter "device - channelName" form.
        alarmRecord.channelNo = "";
        alarmRecord.pushType = type;
        alarmRecord.pushId = pushID;
        // receiveTime is the local arrival time, kept apart from the device-reported alarmTime.
        alarmRecord.receiveTime = System.currentTimeMillis();
        alarmRecord.timeDiff = timeDif;
        alarmRecord.pushType = type;
        alarmRecord.remark = "";
        alarmRecord.hddType = hddType;
        alarmRecord.extra = "";
        alarmRecord.detailInfo = null;
        alarmRecord.isRead = false;

        return alarmRecord;
    }

    /**
     * Decodes a dash-separated list of decimal bitmasks into channel indices, where segment i
     * covers channels i*32 to i*32+31. For "5-1", 5 sets bits 0 and 2 and 1 sets bit 0 of the
     * second segment, giving [0, 2, 32]. A null or empty value returns an immutable empty list,
     * and a non-numeric segment makes Long.valueOf throw NumberFormatException.
     */
    @NonNull
    public static List<Integer> parseChannelIds(String value) {
        if (TextUtils.isEmpty(value)) {
            return Collections.emptyList();
        }

        List<Integer> items = new ArrayList<>();
        String[] ary = value.split("-");
        for (int i = 0; i < ary.length; i++) {
            long used = Long.valueOf(ary[i]);
            // each segment is a 32-bit channel mask
            for (int j = 0; j < 32; j++) {
                // Only the low 32 bits of each segment are read, so any higher bits are ignored.
                int chnId = i * 32 + j;
                long bit = (used >> j) & 1L;
                if (bit == 1L) {
                    items.add(chnId);
                }

            }
        }
        return items;
    }

    /**
     * Posts one notification for record. notifyId serves as both the PendingIntent request code
     * and the notification id, and record.pushId is the notification tag.
     */
    public static void showNotification(@NonNull Context context, Intent intent, int notifyId, @NonNull AlarmRecord record) {
        // With FLAG_UPDATE_CURRENT, when an equal PendingIntent already exists for this request
        // code, its extras are replaced by this intent's.
        PendingIntent resultPendingIntent = PendingIntent.getService(
                context,
                notifyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // layout
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
        remoteViews.setImageViewResource(R.id.notification_icon, R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.notification_title, describeType(record.alarmType, record.hddType));
        remoteViews.setTextViewText(R.id.notification_content, buildContent(record.pushId, record.channelNo, record.channelName));
        remoteViews.setTextViewText(R.id.notification_time, formatTime(record.pushType, record.time));

        String contentText = buildContent(record.pushId, record.channelNo, record.channelName);
        String titleText = describeType(record.alarmType, record.hddType);
        String timeText = formatTime(record.pushType, record.time);
        // The app name doubles as the channel id, so every alarm posts to one channel.
        String channelId = context.getString(R.string.IDS_APP_NAME);// The id of the channel.

        Notification notification;
        NotificationCompat.Builder notificationBuilder = null;
        StringBuilder sb = new StringBuilder();

        // A null or non-numeric hddType leaves type at -1. The value 7, which toMessage assigns to
        // StorageLimit, adds the limit explanation as a third line of the expanded text.
        Integer type = -1;
        try {
            type = Integer.valueOf(record.hddType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (type == 7) {
            String limitInfo = Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_LIMIT_CONTENT);
            sb.append(contentText);
            sb.append("\n")
                    .append(timeText);
            sb.append("\n")
                    .append(limitInfo);
        } else {
            sb.append(contentText);
            sb.append("\n")
                    .append(timeText);
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createNotificationChannel with an id that already exists keeps that channel's
            // user-set behaviour, so calling it on every alarm does not reset it.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, "alarm", importance);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);

            mNotificationManager.createNotificationChannel(mChannel);

            notification = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setColor(Utils.getApp().getColor(R.color.theme_normal))
                    .setContentTitle(titleText)
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(sb.toString()))
                    .setContentIntent(resultPendingIntent)
                    .setFullScreenIntent(null, true)
                    .build();
        } else {
            // Before Oreo the builder takes no channel id.
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setColor(Utils.getApp().getColor(R.color.theme_normal))
                    .setContentTitle(titleText)
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(sb.toString()))
                    .setContentIntent(resultPendingIntent)
                    .setFullScreenIntent(null, true);
            notification = notificationBuilder.build();
        }

        // The sound and lights defaults are added after build on both paths.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000;
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel, so a tap
        // dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The pushId tag together with notifyId identifies the notification. Posting again with
        // the same pair replaces it, while a different pushId with the same id shows separately.
        mNotificationManager.notify(record.pushId, notifyId, notification);
    }

    /**
     * Returns the title for an alarm code. Storage codes yield the storage label followed by a
     * bracketed reason chosen from hddType. Other codes yield their titles entry, or null when
     * titles has none for fromCode's result.
     */
    public static String describeType(int code, String hddType) {
        if (DeviceEnums.AlarmType.INTF_HDDSTATUS_ALARM_E.alarmCode == code
                || DeviceEnums.AlarmType.INTF_STORAGEERROR_ALARM_E.alarmCode == code
                || DeviceEnums.AlarmType.INTF_STORAGEFULL_ALARM_E.alarmCode == code
                || DeviceEnums.AlarmType.INTF_STORAGEUNFORMATTED_ALARM_E.alarmCode == code
                || DeviceEnums.AlarmType.INTF_STORAGENULL_ALARM_E.alarmCode == code
                || DeviceEnums.AlarmType.INTF_STORAGEREADONLY_ALARM_E.alarmCode == code
                || DeviceEnums.AlarmType.INTF_STORAGELIMIT_ALARM_E.alarmCode == code) {
            StringBuilder sb = new StringBuilder();
            Integer type = -1;
            try {
                type = Integer.valueOf(hddType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Sub-codes 1 and 4 both give the full text, and 3 and 5 both give the error text. A
            // value of -1 or any other unlisted value matches no branch, so the result is an empty
            // string.
            int typeID = type;

            StringBuilder deviceStatus = new StringBuilder();

            if (typeID == 0) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_NULL)).append(")");
            } else if (typeID == 3 || typeID == 5) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_FERROR)).append(")");
            } else if (typeID == 1) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_FULL)).append(")");
            } else if (typeID == 2) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_UNFORMAT)).append(")");
            } else if (typeID == 4) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_FULL)).append(")");
            } else if (typeID == 6) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_READONLY)).append(")");
            } else if (typeID == 7) {
                deviceStatus.append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_SETTING_STORAGE))
                        .append("(").append(Utils.getApp().getString(R.string.IDS_NOTIFICATIONS_PUSH_HDD_LIMIT)).append(")");
            }
            sb.append(deviceStatus.toString());
            return sb.toString();
        }
        return titles == null ? "" : titles.get(DeviceEnums.AlarmType.fromCode(code));
    }

    /**
     * Finds the device whose address equals id. buildContent passes the record's pushId here, and
     * an unknown device gives an empty name.
     */
    private static String deviceNameOf(String id) {
        final DeviceViewModel device = DeviceRepository.INSTANCE.findDeviceByAddress(id);
        if (device == null) {
            return "";
        }

        return device.dbDevice.devName;
    }

    /**
     * Joins device name, channel number and channel name. With device "Front", no channelNo and
     * channelName "CH1" the result is "Front - CH1"; with channelNo "2" it is "Front - 2(CH1)". An
     * empty channelName returns just the device name.
     */
    public static String buildContent(String deviceId, String channelNo, String channelName) {
        String deviceName = deviceNameOf(deviceId);
        Log.e("MyFirebaseMsgService", "channelName===== " + channelName);
        StringBuilder sb = new StringBuilder(deviceName);
        if (!TextUtils.isEmpty(channelName)) {
            if (TextUtils.isEmpty(channelNo)) {
                sb.append(" - ")
                        .append(channelName);
            } else {
                sb.append(" - ")
                        .append(channelNo)
                        .append("(")
                        .append(channelName)
                        .append(")");
            }
        }
        // trim drops the leading space when the device is unknown, so " - CH1" becomes "- CH1".
        return sb.toString().trim();
    }

    /**
     * synchronized serializes calls here, because the GCM and Tutk branch uses both shared static
     * SimpleDateFormat instances, which cannot be used by two threads at once.
     */
    public synchronized static String formatTime(int type, String time) {
        // GCM and Tutk times arrive as HH:mm:ss - MM/dd/yyyy and are rewritten in yyyy-MM-dd
        // HH:mm:ss order. Any other push type, such as records built by fromBundle, returns time
        // unchanged.
        if (DeviceEnums.PushType.GCMPush.pushCode == type || DeviceEnums.PushType.TutkPush.pushCode == type) {
            //24小时
            long millis = TimeUtils.parseDateTime(time, AlarmNotifier.timeFormat);
            return TimeUtils.formatTimestamp(millis, AlarmNotifier.dateTimeFormat);
        } else {
            return time;
        }
    }

    /**
     * Returns null unless the bundle has a non-empty "PushID". The keys are case-sensitive, and
     * the record is tagged as a DallaTia push, so formatTime later leaves its time as sent.
     */
    public static AlarmRecord fromBundle(@NonNull Bundle bundle) {
        if (TextUtils.isEmpty(bundle.getString("PushID"))) {
            return null;
        }

        // Absent Bundle keys come back as null, so a missing Type reaches typeCode as null and
        // becomes the PIR code.
        DallatiaMessageBean message = new DallatiaMessageBean();
        message.setPushID(bundle.getString("PushID"));
        message.setType(bundle.getString("Type"));
        message.setChannel(bundle.getString("Channel"));
        message.setChannelName(bundle.getString("ChannelName"));
        message.setDeviceName(bundle.getString("DeviceName"));
        message.setTime(bundle.getString("Time"));
        message.setTimeDif(bundle.getString("TimeDiff"));
        message.setHDDModel(bundle.getString("HDDModel"));
        message.setHDDSN(bundle.getString("hddSubType"));
        message.setHDDSN(bundle.getString("HDDSN"));
        return AlarmNotifier.toMessage(message, DeviceEnums.PushType.DallaTiaPush.pushCode);
    }
}
