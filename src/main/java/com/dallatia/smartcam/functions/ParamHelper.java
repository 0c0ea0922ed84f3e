/*
 * Static bridge between a device's login session and the native parameter calls in JniHandler.
 * Each method reads device.loginSession.sessionId and treats 0 as not logged in, returning a
 * failure value without calling native code; otherwise it builds the JSON command and forwards it.
 * setParameter and getParameter are synchronous, invokeWithCallback and invokeInt hand the work to
 * AsyncQuery and AsyncSetJson, and remoteTest passes a JsonCallback straight to the native test
 * call.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.AsyncQueryJsonCallback;
import com.dallatia.sdkwrapper.callbacks.AsyncSetJsonCallback;
import com.dallatia.sdkwrapper.callbacks.JsonCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParamHelper {

    /**
     * Returns rs_fail when there is no session, otherwise the native rs_set_param result mapped by
     * ResultCode.fromCode; data travels as a separate argument, not inside the message and type
     * command JSON.
     */
    public static DeviceEnums.ResultCode setParameter(DeviceViewModel device, int msg, int type, String data) {
        long sessionId = device.loginSession.sessionId;
        if (sessionId == 0) {
            return DeviceEnums.ResultCode.rs_fail;
        } else {
            JSONObject commandInfo = new JSONObject();

            try {
                commandInfo.put("message", msg);
                commandInfo.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.trace("RSParam", "setParameter[%s]: %s", device.dbDevice.devName, data);
            int resultCode = JniHandler.rs_set_param(sessionId, commandInfo.toString(), data);

            Logger.trace("RSParam", "setParameter[%s] result: %s", device.dbDevice.devName, DeviceEnums.ResultCode.fromCode(resultCode));

            return DeviceEnums.ResultCode.fromCode(resultCode);
        }
    }

    /**
     * Returns an empty string when there is no login session or its id is 0, otherwise the native
     * query result as returned.
     */
    public static String getParameter(DeviceViewModel device, int msg, int type, String data) {
        if (device.loginSession == null) {
            return "";
        }
        long sessionId = device.loginSession.sessionId;
        if (sessionId == 0) {
            return "";
        } else {
            JSONObject commandInfo = new JSONObject();

            try {
                commandInfo.put("message", msg);
                commandInfo.put("type", type);
                // Only type 900 forwards the caller's data inside the command; every other type
                // sends an empty data field, so for example type 2000 with data "x" still sends
                // data "".
                if (type == 900) {
                    commandInfo.put("data", data);
                } else {
                    commandInfo.put("data", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.trace("RSParam", "getParameter[%s]: %s", device.dbDevice.devName, commandInfo.toString());
            String result = JniHandler.rs_query_param(sessionId, commandInfo.toString());
            Logger.trace("RSParam", "getParameter[%s], result: %s", device.dbDevice.devName, result);
            return result;
        }
    }

    public static DeviceEnums.ResultCode invokeWithCallback(DeviceViewModel device, String param, AsyncQueryJsonCallback callback) {
        long sessionId = device.loginSession.sessionId;
        if (sessionId == 0) {
            return DeviceEnums.ResultCode.rs_fail;
        } else {
            return new AsyncQuery(sessionId, device.dbDevice.devName).getParameterAsync(param, callback);
        }
    }

    public static DeviceEnums.ResultCode remoteTest(DeviceViewModel device, int type, String param, JsonCallback callback) {
        long sessionId = device.loginSession.sessionId;
        if (sessionId == 0) return DeviceEnums.ResultCode.rs_fail;

        Logger.trace("RSParam", "remoteTest[%s], param: %s", device.dbDevice.devName, param);
        int result = JniHandler.rs_remote_test(sessionId, type, param, callback);
        Logger.trace("RSParam", "remoteTest[%s], result: %s", device.dbDevice.devName, DeviceEnums.ResultCode.fromCode(result));
        return DeviceEnums.ResultCode.fromCode(result);
    }

    /**
     * Unlike the other methods, this one also accepts a null device or a missing login session,
     * returning -1 for those and for session id 0; otherwise it returns setJsonAsync's int
     * unchanged.
     */
    public static int invokeInt(DeviceViewModel device, String param, AsyncSetJsonCallback callback) {
        if (device == null || device.loginSession == null) {
            return -1;
        } else {
            long sessionId = device.loginSession.sessionId;
            if (sessionId == 0) {
                return -1;
            } else {
                return new AsyncSetJson(sessionId, device.dbDevice.devName).setJsonAsync(param, callback);
            }
        }
    }
}
