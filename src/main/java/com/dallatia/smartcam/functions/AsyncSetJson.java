/*
 * Sends one asynchronous JSON set request to a native device handle and passes the string reply to
 * an optional callback. setJsonAsync starts the request and stores the session id. onSetResult
 * forwards the reply and then unregisters that session's callback directly, on the thread that
 * delivered the reply.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.AsyncSetJsonCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

public final class AsyncSetJson {
    private final long deviceId;
    private long sessionId = 0;
    private final String tag;
    public AsyncSetJson(long deviceId, String tag) {
        this.deviceId = deviceId;
        this.tag = tag;
    }

    public final int setJsonAsync(String param, AsyncSetJsonCallback callback){
        Logger.debug( "RSAsyncSetJson" , "asyncSetJson[%s], param: %s", tag, param);
        // A null callback is only logged. The request is still sent, and its reply is then dropped
        // in onSetResult.
        if (callback == null) {
            Logger.warn("RSAsyncSetJson", "asyncSetJson, callback is null");
        }
        sessionId = JniHandler.rs_start_async_set_json(deviceId, param, (AsyncSetJsonCallback) s -> onSetResult(callback, s));
        // Returns the raw int code of rs_success or rs_fail rather than the enum, chosen by
        // whether the native session id is nonzero.
        return sessionId != 0 ? ResultCode.rs_success.resultCode : ResultCode.rs_fail.resultCode;
    }

    private void onSetResult(AsyncSetJsonCallback callback, String s)
    {
        if (callback != null) {
            callback.async_set_json_callback(s);
        }

        Logger.warn("RSAsyncSetJson","asyncSetJson[%s], <rs_remove_async_json_callback> mSessionId: %d", tag, sessionId);

        int ret =  JniHandler.rs_remove_async_json_callback(deviceId, sessionId);
        Logger.debug( "RSAsyncSetJson" , "asyncSetJson[%s], <rs_remove_async_json_callback> mSessionId: %d, ret: %d", tag, sessionId, ret);
    }
}
