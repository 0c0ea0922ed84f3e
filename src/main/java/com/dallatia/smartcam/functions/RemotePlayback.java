/*
 * Starts and controls playback of recordings on a remote device through JniHandler, keeping the
 * native playback handle in the sessionId field inherited from BasePlayer. startPlayback takes the
 * login session id as an argument but overwrites the field with the playback handle it gets back.
 * Every other method acts on that stored handle and returns rs_fail or null while it is 0.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePlayback extends BasePlayer{

    /**
     * Fixed options are sent alongside the caller's values: sync play off, 10 cached decoded
     * frames and hardware decoding enabled. A nonzero handle is stored and reported as rs_success;
     * 0, or a JSONException while building the request, returns rs_fail with the field left as it
     * was.
     */
    public final DeviceEnums.ResultCode startPlayback(long sessionId, int channelNum, String streamType, int recordType, String beginTime, String endTime, Object playCallback) {

        JSONObject playbackInfo = new JSONObject();
        try {
            playbackInfo.put("channel", channelNum);
            playbackInfo.put("stream type", streamType);
            playbackInfo.put("record type", recordType);
            playbackInfo.put("begin time", beginTime);
            playbackInfo.put("end time", endTime);
            playbackInfo.put("sync play", false);
            playbackInfo.put("cached decoded frame", 10);
            playbackInfo.put("disable hardware decode", false);
            Logger.trace("RSPlayback", "*********************** playbackInfo: " + playbackInfo.toString());

            long ss = JniHandler.rs_start_remote_playback(sessionId, playbackInfo.toString(), playCallback);

            if (ss != 0) {
                // A second successful start replaces the stored handle, so stopPlayback then stops
                // only the newest playback.
                this.sessionId = ss;
                Logger.trace("RSPlayback", "*********************** start: %s", ss);
                return DeviceEnums.ResultCode.rs_success;
            } else {
                return DeviceEnums.ResultCode.rs_fail;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return DeviceEnums.ResultCode.rs_fail;
    }

    public final DeviceEnums.ResultCode stopPlayback() {
        Logger.trace("RSPlayback", "**************stopPlay");
        if (this.sessionId != 0) {
            Logger.trace("RSPlayback", "*********************** stop session: %s", sessionId);
            DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(JniHandler.rs_stop_playback(this.sessionId));
            Logger.trace("RSPlayback", "*********************** stop: %s", result);
            // Cleared even if the native stop fails, so the returned code is the only record of
            // that failure.
            this.sessionId = 0;
            return result;
        }
        return DeviceEnums.ResultCode.rs_fail;
    }

    /**
     * Returns null rather than a time string when no playback is running.
     */
    public final String getCurrentTime() {
        return this.sessionId != 0 ? JniHandler.rs_get_current_time(this.sessionId) : null;
    }

    public final DeviceEnums.ResultCode dragSeekByTime(String time) {
        Logger.trace("RSPlayback", "*****************dragSeekByTime:  " + time);
        return this.sessionId != 0 ? DeviceEnums.ResultCode.fromCode(JniHandler.rs_seek_by_time(this.sessionId, time)) : DeviceEnums.ResultCode.rs_fail;
    }

    public final DeviceEnums.ResultCode setPlayMode(String operationType) {
        if (this.sessionId != 0) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("operation type", operationType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.trace("RSPlayback", "**************** playMode: " + jsonObject.toString());
            return DeviceEnums.ResultCode.fromCode(JniHandler.rs_set_play_mode(this.sessionId, jsonObject.toString()));
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }
}
