/*
 * Asks the native layer to capture a picture from an open play session. The file name goes in as
 * JSON under "picture name", and the int result is mapped to a ResultCode.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class PictureCapture {
    public static ResultCode capture(long playSessionId, String fileName) throws JSONException  {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("picture name", fileName);
        int ret = JniHandler.rs_capture_picture(playSessionId, jsonObject.toString());
        return ResultCode.fromCode(ret);
    }
}
