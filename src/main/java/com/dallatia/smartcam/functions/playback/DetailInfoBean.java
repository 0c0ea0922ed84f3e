package com.dallatia.smartcam.functions.playback;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * One record as the device describes it ("type", "index", "channel" and "time", the last as
 * "begin - end"). It is also the key of the record's thumbnail in the disk cache: channel, index
 * and time name the record, the type does not, since readers map it to other values in place.
 */
public class DetailInfoBean implements Key {
    private int type;
    private int index;
    private int channel;
    private String time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public int getChannel() {
        return channel;
    }

    public String getTime() {
        return time;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((channel + "/" + index + "/" + time).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DetailInfoBean)) {
            return false;
        }
        DetailInfoBean other = (DetailInfoBean) o;
        return channel == other.channel && index == other.index
                && (time == null ? other.time == null : time.equals(other.time));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * channel + index) + (time == null ? 0 : time.hashCode());
    }
}
