/*
 * Plays back recorded video between startTime and endTime on the channel held by the base class.
 * Callers set startTime, endTime and streamIndex before start. start maps streamIndex to a record
 * type, taking into account whether the device is an IPC. It then opens playback with the paused
 * and speed fields, and sends status messages through the base class to the callback. stop ends
 * playback by the id that start returned.
 */
package com.dallatia.smartcam.base.player;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.StringCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.functions.SdkFunctions;
import com.dallatia.smartcam.model.data.DeviceEnums;

public final class RemotePlayer extends PlayerBase {

    PlayerCallback callback;

    public String startTime;
    public String endTime;
    public int streamIndex;

    private boolean paused;
    private int playbackSpeed;

    @Override
    public long start(PlayerCallback callback) {
        // No null or zero-login checks here. Channel, its device and loginSession must all be
        // present, or start throws.
        this.callback = callback;

        long loginId = channel.device.loginSession.sessionId;
        int channelId = channel.channelRecord.type;
        int recordType = RecordTypeMapper.mapRecordType(streamIndex,
                channel.device.deviceType == DeviceEnums.DeviceType.IPC);

        Logger.d("TAG", "startRemotePlay: " + channel.toString());

        return SdkFunctions.startRemotePlayback(loginId, channelId, SdkFunctions.streamTypeName(streamType), recordType, startTime, endTime, paused, playbackSpeed, listener);
    }

    @Override
    public void stop(long id) {
        Logger.d("TAG", id + "  stopRemotePlay: " + channel.toString());

        // A zero id is skipped without calling the native stop.
        if (id != 0L) {
            JniHandler.rs_stop_playback(id);
        }
    }

    /**
     * Reads the callback field when each message arrives, so a later start also redirects status
     * messages from an earlier playback.
     */
    private StringCallback listener = new StringCallback() {
        @Override
        public void onResult(String json) {
            dispatchStatus(json, callback);
        }
    };
}
