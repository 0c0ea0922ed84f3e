/*
 * Singleton that remembers which channel each RecordController started recording, adding it on a
 * successful start and removing it on a successful stop.
 */
package com.dallatia.smartcam.util;

import java.util.HashMap;
import java.util.Map;

import com.dallatia.smartcam.functions.RecordController;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;

public enum SessionCache {
    INSTANCE;

    /**
     * A plain HashMap with no locking, so calls must not overlap across threads.
     */
    Map<RecordController, String> tokens = new HashMap<>();

    public final DeviceEnums.ResultCode executeAndStore(RecordController ctrl, String channel, String params) {
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.rs_success;
        // A JSONException yields rs_fail, so the channel is not stored.
        try {
            result = ctrl.startRecord(channel, params);
        } catch (JSONException e) {
            e.printStackTrace();
            result = DeviceEnums.ResultCode.rs_fail;
        }
        if (result == DeviceEnums.ResultCode.rs_success) {
            // Starting again with the same controller replaces its stored channel.
            tokens.put(ctrl, channel);
        }
        return result;
    }

    public final DeviceEnums.ResultCode executeAndRelease(RecordController ctrl) {
        // stopRecord runs even with no stored entry; if it succeeds but no entry exists, rs_fail
        // is returned anyway.
        DeviceEnums.ResultCode result = ctrl.stopRecord();
        if (result == DeviceEnums.ResultCode.rs_success) {
            String token = tokens.get(ctrl);
            if (token == null) {
                return DeviceEnums.ResultCode.rs_fail;
            } else {
                tokens.remove(ctrl);
            }
        }
        // A failed stop keeps the entry, so a later stop can still release it.
        return result;
    }
}
