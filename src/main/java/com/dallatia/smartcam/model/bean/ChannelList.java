package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Channels an event type is pushed for. The no-argument form leaves the list null, which Gson
 * writes as an empty object.
 */
public class ChannelList {
    @SerializedName("Channel")
    private List<Integer> mChannel;

    public ChannelList() {
    }

    public ChannelList(List<Integer> channel) {
        mChannel = channel;
    }

    public List<Integer> getChannel() {
        return mChannel;
    }

    public void setChannel(List<Integer> channel) {
        mChannel = channel;
    }
}
