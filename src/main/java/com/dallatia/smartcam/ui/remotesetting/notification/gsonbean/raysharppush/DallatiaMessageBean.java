/*
 * Gson-mapped push payload with no @SerializedName, so every key is the capitalised field name, as
 * in {"Type":...,"Channel":...,"Time":...}. All nine values are held as strings.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.gsonbean.raysharppush;

/**
 * The data payload of a DallaTia alarm push. The field names are the payload's keys, the same
 * keys AlarmNotifier.fromBundle reads from a launch intent's extras.
 */
public class DallatiaMessageBean {
    private String PushID;
    private String Type;
    /**
     * Kept as text even though it names a channel, so callers must parse it before using it as a
     * number.
     */
    private String Channel;
    private String ChannelName;
    private String DeviceName;
    private String Time;
    /**
     * Read and written through getTimeDif and setTimeDif, whose names drop one f. The JSON key
     * stays "TimeDiff".
     */
    private String TimeDiff;
    private String HDDModel;
    private String HDDSN;

    public String getPushID() {
        return PushID;
    }

    public void setPushID(String pushID) {
        PushID = pushID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    /**
     * DeviceName, HDDModel and HDDSN have setters only, but Gson still reads them into the fields.
     */
    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTimeDif() {
        return TimeDiff;
    }

    public void setTimeDif(String timeDiff) {
        TimeDiff = timeDiff;
    }

    public void setHDDModel(String hddModel) {
        HDDModel = hddModel;
    }

    public void setHDDSN(String hddSN) {
        HDDSN = hddSN;
    }
}
