/*
 * Plain holder of the parameters for one month-of-records search: the channel, the year and month
 * to search, and the stream and record types to match. All fields are public and callers set them
 * directly.
 */
package com.dallatia.smartcam.functions.playback;

import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class MonthSearchInfo {

    public ChannelViewModel rsChannel;
    public int month;

    public DeviceEnums.StreamType streamType;
    public int recordType;

    public int year;

    @Override
    public final String toString() {
        return "MonthSearchInfo{" +
                "rsChannel=" + rsChannel +
                ", month='" + month + '\'' +
                ", streamType=" + streamType +
                ", recordType=" + recordType +
                '}';
    }

}
