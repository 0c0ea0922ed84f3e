/*
 * Stateless helpers that turn preview, snapshot, recording and playback arguments into the JSON
 * strings the native JniHandler calls expect, then return the native results unchanged. Callers
 * own the session and handle values: startPreview and startRemotePlayback return a new native
 * handle, or 0 when the JSON cannot be built, and the other calls take one. The int-returning
 * helpers return -1 when they cannot send the request.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.MessageCallback;
import com.dallatia.sdkwrapper.callbacks.StringCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkFunctions {

    /**
     * Requests auto connect for the preview; streamType is the wire name, such as one that
     * streamTypeName returns.
     */
    public static long startPreview(long sessionId, int channelNum, String streamType, MessageCallback OnPreviewReady) {

        JSONObject previewInfo = new JSONObject();

        try {
            previewInfo.put("channel", channelNum);
            previewInfo.put("auto connect", true);
            previewInfo.put("stream type", streamType);
            long ss = JniHandler.rs_start_preview(sessionId, previewInfo.toString(), OnPreviewReady);
            Logger.debug("TAG", "start preview steam: " + streamType + "  sess: " + ss);
            return ss;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A sessionId of 0 returns -1 without calling native code; otherwise the native switch result
     * is returned.
     */
    public static int switchStreamType(long sessionId, String stream) {

        if (sessionId != 0) {
            JSONObject switchStream = new JSONObject();

            try {
                switchStream.put("stream type", stream);
                return JniHandler.rs_switch_stream_type(sessionId, switchStream.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * filePath is sent as the picture name, and the native return code is passed back unchanged.
     */
    public static int capturePicture(long sessionId, String filePath) {
        JSONObject captureInfo = new JSONObject();

        try {
            captureInfo.put("picture name", filePath);
            return JniHandler.rs_capture_picture(sessionId, captureInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int startRecord(long sessionId, String fileName, String filePath) {
        JSONObject recordInfo = new JSONObject();

        try {
            recordInfo.put("file name", fileName);
            recordInfo.put("picture name", filePath);
            return JniHandler.rs_start_record(sessionId, recordInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unlike RemotePlayback.startPlayback, the caller chooses sync play and the cached frame
     * count, and no hardware decode option is sent. The native playback handle is returned without
     * being stored.
     */
    public static long startRemotePlayback(long sessionId, int channelNum, String streamType, int recordType, String beginTime, String endTime, boolean syncPlay, int cachedDecodedFrame, StringCallback callback) {

        JSONObject playbackInfo = new JSONObject();

        try {
            playbackInfo.put("channel", channelNum);
            playbackInfo.put("stream type", streamType);
            playbackInfo.put("record type", recordType);
            playbackInfo.put("begin time", beginTime);
            playbackInfo.put("end time", endTime);
            playbackInfo.put("sync play", syncPlay);
            playbackInfo.put("cached decoded frame", cachedDecodedFrame);
            Logger.debug("TAG", "startRemotePlay:  " + playbackInfo.toString());
            return JniHandler.rs_start_remote_playback(sessionId, playbackInfo.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps a StreamType to its wire name: SubStream gives sub stream, MobileStream gives mobile
     * stream, and anything else, null included, falls back to main stream.
     */
    public static String streamTypeName(DeviceEnums.StreamType streamType) {
        String typeName = "main stream";
        if (DeviceEnums.StreamType.SubStream == streamType) {
            typeName = "sub stream";
        } else if ( DeviceEnums.StreamType.MobileStream == streamType) {
            typeName = "mobile stream";
        }
        return typeName;
    }

    /**
     * Builds the same JSON as RemotePlayback.setPlayMode but takes the handle directly and returns
     * the raw native int, or -1 when sessionId is 0.
     */
    public static int setPlayMode(long sessionId, String operation) {
        if (sessionId != 0) {
            JSONObject playModeInfo = new JSONObject();

            try {
                playModeInfo.put("operation type", operation);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.trace("TAG", "**************** playMode: " + playModeInfo.toString());
            return JniHandler.rs_set_play_mode(sessionId, playModeInfo.toString());
        }
        return -1;
    }
}
