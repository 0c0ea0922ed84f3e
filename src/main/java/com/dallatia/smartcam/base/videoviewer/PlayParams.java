/*
 * Holds three playback settings as a plain mutable bean: the stream type, whether sound should be
 * opened, and the channel model to play. Nothing is validated, so each field stays null or false
 * until its setter runs.
 */
package com.dallatia.smartcam.base.videoviewer;

import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;

public class PlayParams {
    private DeviceEnums.StreamType streamType;

    private boolean openSound;

    private ChannelViewModel rsChannel;

    public DeviceEnums.StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(DeviceEnums.StreamType streamType) {
        this.streamType = streamType;
    }

    public boolean isOpenSound() {
        return openSound;
    }

    public void setOpenSound(boolean openSound) {
        this.openSound = openSound;
    }

    public ChannelViewModel getRsChannel() {
        return rsChannel;
    }

    public void setRsChannel(ChannelViewModel rsChannel) {
        this.rsChannel = rsChannel;
    }
}
