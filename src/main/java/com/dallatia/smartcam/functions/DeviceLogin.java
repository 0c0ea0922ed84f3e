/*
 * Logs in to one device through the native SDK and keeps the resulting device handle in sessionId.
 * login builds JSON from the device's stored address, media port and credentials, then creates a
 * native device and logs in with it. On failure the handle is destroyed and reset to zero. logout
 * reverses the login and destroys the handle only after the native logout succeeds; on a failed
 * logout the id is kept.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.DeviceAddressUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceLogin {

    public long sessionId = 0;

    public final DeviceEnums.ResultCode login(DeviceViewModel device) throws JSONException {
        // A nonzero id counts as already logged in. A repeated call is then a success with no
        // native call, whatever device is passed in.
        if (sessionId != 0){
            return DeviceEnums.ResultCode.rs_success;
        }

        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("ip or id", device.dbDevice.address);
        deviceInfo.put("media port", device.dbDevice.mediaPort);
        deviceInfo.put("user", device.dbDevice.user);
        deviceInfo.put("password", device.dbDevice.password);
        deviceInfo.put("ddns id server addr", "");
        deviceInfo.put("p2p type", DeviceAddressUtil.getP2pType(device.dbDevice.address));
        deviceInfo.put("oem type", "default");
        String param = deviceInfo.toString();
        try {
            sessionId = JniHandler.rs_create_device();
        } catch (Exception exception) {
            Logger.error("rs_create_device", "error");
        }
        int ret = JniHandler.rs_device_login(sessionId, param, device);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(ret);
        if (result != DeviceEnums.ResultCode.rs_success) {
            if (sessionId != 0) {
                JniHandler.rs_destroy_device(sessionId);
            }
            sessionId = 0;
        }
        return result;
    }

    public final DeviceEnums.ResultCode logout() {
        int ret = JniHandler.rs_device_logout(sessionId);
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(ret);
        if (result != DeviceEnums.ResultCode.rs_success) {
            return DeviceEnums.ResultCode.fromCode(ret);
        }
        ret = JniHandler.rs_destroy_device(sessionId);
        sessionId = 0;
        return DeviceEnums.ResultCode.fromCode(ret);
    }
}
