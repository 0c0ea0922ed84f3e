/*
 * Plays a local media file through the native JniHandler layer and keeps the returned playback
 * handle in playHandle, which every later call needs. startPlayback must succeed first; until then
 * stopPlayback, setPlayMode, seekByTime and closeSound each return rs_fail because the handle is
 * 0.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.LocalPlaybackCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalPlayback {

    /**
     * 0 means no playback is running; startPlayback sets it and stopPlayback resets it.
     */
    public long playHandle = 0;

    public final DeviceEnums.ResultCode startPlayback(String filePath, LocalPlaybackCallback onPlayCallback) {

        JSONObject playbackInfo = new JSONObject();
        try {
            // These space-separated keys form the JSON the native start call reads; a
            // JSONException is only printed, and the partly built object is still sent.
            playbackInfo.put("file name", filePath);
            playbackInfo.put("disable hardware decode", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long localHandle = JniHandler.rs_start_local_playback(playbackInfo.toString(), onPlayCallback);
        if (localHandle != 0) {
            this.playHandle = localHandle;
            return DeviceEnums.ResultCode.rs_success;
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }

    public final DeviceEnums.ResultCode stopPlayback() {
        // Returns rs_success whenever a handle was present, without checking the native stop
        // result, and clears the handle so a repeated stop returns rs_fail.
        if (this.playHandle != 0) {
            JniHandler.rs_stop_playback(this.playHandle);
            this.playHandle = 0;
            return DeviceEnums.ResultCode.rs_success;
        }

        return DeviceEnums.ResultCode.rs_fail;
    }

    public final DeviceEnums.ResultCode setPlayMode(String operationType) {
        if (this.playHandle != 0) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("operation type", operationType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return DeviceEnums.ResultCode.fromCode(JniHandler.rs_set_play_mode(this.playHandle, jsonObject.toString()));
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }

    public final DeviceEnums.ResultCode seekByTime(String time) {
        if (this.playHandle != 0) {
            // time is passed to the native seek exactly as given; its format is not checked here.
            return DeviceEnums.ResultCode.fromCode(JniHandler.rs_seek_by_time(this.playHandle, time));
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }

    public final DeviceEnums.ResultCode closeSound() {
        if (this.playHandle != 0) {
            int result = JniHandler.rs_close_sound(this.playHandle);
            Logger.info("RSLocalPlayback", "closeSound: %s ret: %s",this.playHandle, result);
            return DeviceEnums.ResultCode.fromCode(result);
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }
}
