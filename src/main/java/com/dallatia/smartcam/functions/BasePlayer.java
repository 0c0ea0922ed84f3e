/*
 * Base class that drives picture capture, recording and sound on a native play session whose id is
 * held in sessionId. Each action first checks that sessionId is nonzero; if it is zero, the action
 * returns rs_fail without any native call. Otherwise the native int result is mapped through
 * ResultCode.fromCode. Recording names are passed to the native side as a JSON string.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlayer implements RecordController {
    /**
     * This class only reads the field. Any assignment comes from subclasses or from same-package
     * code, since the field is protected.
     */
    protected long sessionId = 0;

    public final ResultCode capturePicture(String fileName) throws JSONException {
        ResultCode resultCode = ResultCode.rs_fail;
        if (0 != sessionId) {
            resultCode = PictureCapture.capture(sessionId, fileName);
        }
        return resultCode;
    }

    @Override
    public final ResultCode startRecord(String videoFilePath, String fileName) throws JSONException {
        ResultCode resultCode = ResultCode.rs_fail;
        if (0 != sessionId) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("file name", videoFilePath);
            jsonObject.put("picture name", fileName);
            int ret = JniHandler.rs_start_record(sessionId, jsonObject.toString());
            resultCode = ResultCode.fromCode(ret);
        }
        return resultCode;
    }

    @Override
    public final ResultCode stopRecord() {
        ResultCode resultCode = ResultCode.rs_fail;
        if (0 != sessionId) {
            int ret = JniHandler.rs_stop_record(sessionId);
            resultCode = ResultCode.fromCode(ret);
        }
        return resultCode;
    }

    public final ResultCode openSound() {
        ResultCode resultCode = ResultCode.rs_fail;
        if (0 != sessionId) {
            int ret = JniHandler.rs_open_sound(sessionId);
            Logger.info("RSBasePlay", "openSound session_id: %s ret: %s", sessionId, ret);
            resultCode = ResultCode.fromCode(ret);
        }
        return resultCode;
    }

    public final ResultCode closeSound() {
        ResultCode resultCode = ResultCode.rs_fail;
        if (0 != sessionId) {
            int ret = JniHandler.rs_close_sound(sessionId);
            Logger.info("RSBasePlay", "closeSound session_id: %s ret: %s", sessionId, ret);
            resultCode = ResultCode.fromCode(ret);
        }
        return resultCode;
    }

    public final long getSessionId() {
        return sessionId;
    }
}
