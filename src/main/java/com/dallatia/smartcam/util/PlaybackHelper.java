/*
 * Static helpers for playback screens. They choose a stream type from whether the device records
 * two streams, and map stream types, device error strings and record-type codes to display text.
 * They also dispose a Disposable while tolerating null.
 */
package com.dallatia.smartcam.util;

import android.content.Context;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class PlaybackHelper {

    /**
     * 获取回放码流
     */
    public static DeviceEnums.StreamType resolveStream(ChannelViewModel channel) {
        // A single-stream device forces MainStream and writes it into channel.secondaryStream, so
        // later reads of that field agree. A dual-stream device returns the current selection
        // unchanged.
        DeviceEnums.StreamType streamType = DeviceEnums.StreamType.SubStream;
        if (!channel.device.doubleStreamRecord) {
            streamType = DeviceEnums.StreamType.MainStream;
            channel.secondaryStream.set(DeviceEnums.StreamType.MainStream);
        } else {
            streamType = channel.secondaryStream.get();
        }
        return streamType;
    }

    /**
     * Unlike resolveStream, this neither reads nor changes channel state, and always gives
     * SubStream for dual-stream devices.
     */
    public static DeviceEnums.StreamType resolveDeviceStream(ChannelViewModel channel) {
        DeviceEnums.StreamType streamType = DeviceEnums.StreamType.SubStream;
        if (!channel.device.doubleStreamRecord) {
            streamType = DeviceEnums.StreamType.MainStream;
        } else {
            streamType = DeviceEnums.StreamType.SubStream;
        }
        return streamType;
    }

    public static String getStreamName(DeviceEnums.StreamType type) {
        // MainStream, null and any type not matched below all fall back to "main stream".
        String name = "main stream";
        if (DeviceEnums.StreamType.SubStream == type) {
            name = "sub stream";
        } else if (DeviceEnums.StreamType.MobileStream == type) {
            name = "mobile stream";
        }
        return name;
    }


    public static String getPlaybackErrorMessage(String intentBack, Context context) {
        // Matching is exact and case-sensitive, and intentBack must not be null, since equals is
        // called on it.
        if (intentBack.equals("device playback")) {
            // 当前正在回放
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_PLAYBACKING);
        } else if (intentBack.equals("hdd format")) {
            // 正在格式化硬盘，请稍后再操作
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_HDD_FORMATING);
        } else if (intentBack.equals("not enough bandwidth")) {
            // 当前带宽不足，无法完成回放
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_BANDWIDTH_NOT_ENOUGH);
        } else if (intentBack.equals("no authority")) {
            // 当前账号没有回放权限
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY);
        } else if (intentBack.equals("modify hdd")) {
            // 正在修改硬盘，请稍后再操作
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_HDD_MODIFYING);
        } else if (intentBack.equals("preview active failed")) {
            // 回放激活失败，请稍后再试
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_ACTIVE_FAILED);
        } else if (intentBack.equals("record I frame end")) {
            // 当前时间段录像文件的IFRAME已经回放完毕
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_RECORD_IFRAME_END);
        } else if (intentBack.equals("unknown error")) {
            // 未知错误
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_UNKNOWN_ERROR);
        } else if (intentBack.equals("max preivew number")) {
            // 超过最大预览个数
            return context.getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_MAX_PREVIEW_NUMBER);
        } else if (intentBack.equals("max playback number")) {
            // 超过最大回放个数
            return context.getResources().getString(R.string.IDS_PLAYBACK_OTHER_IS_PLAYING);
        } else {
            // An unmatched device string yields an empty message rather than a generic error, so
            // callers can test for it.
            return "";
        }
    }

    public static StringBuilder getRecordTypeLabel(Context context, int type) {
        StringBuilder stringBuilder = new StringBuilder();
        // Codes are matched exactly, so a combined value such as 5 (1 and 4) falls to "other"
        // rather than listing both types.
        switch (type) {
            case 1:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_NORMAL));
                break;
            case 4:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_MOTION));
                break;
            // 4096, 65536 and 131072 are single bits, unlike Integer.MAX_VALUE, which is matched
            // as one whole value.
            case 65536:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_PIR));
                break;
            case 4096:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_HUMMAN));
                break;
            case 131072:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_AUDIO));
                break;
            case Integer.MAX_VALUE:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_ALARMASSEMBLE));
                break;
            default:
                stringBuilder.append(context.getResources().getString(R.string.IDS_PLAYBACK_EVENTS_RECORDTYPE_OTHER));
                break;
        }
        // A StringBuilder is returned so callers can append further text to the label.
        return stringBuilder;
    }

    /**
     * Null-safe, so it can be called before the subscription exists.
     */
    public static void disposeQuietly(io.reactivex.disposables.Disposable composable) {
        if (composable != null) {
            composable.dispose();
        }
    }

}
