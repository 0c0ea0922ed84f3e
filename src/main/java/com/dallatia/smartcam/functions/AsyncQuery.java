/*
 * Runs one asynchronous JSON query against a native device handle and hands the string reply to
 * the caller's callback. getParameterAsync starts the query and stores the session id the native
 * layer returns. When the reply arrives, onAsyncResult forwards it first. It then posts a task to
 * an RxJava io thread that unregisters the native callback for that device and session.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.AsyncQueryJsonCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

import io.reactivex.schedulers.Schedulers;

public final class AsyncQuery {
    private final long deviceId;
    private long sessionId = 0;
    private final String tag;
    public AsyncQuery(long deviceId, String tag) {
        this.deviceId = deviceId;
        this.tag = tag;
    }

    public final ResultCode  getParameterAsync(String param,
                                               final AsyncQueryJsonCallback callback) {
        Logger.debug( "RSAsyncQuery" , "asyncGetParameter[%s], deviceId: %d, param: %s", tag, deviceId, param);
        // A zero id means the query did not start. The id is kept so removeAsyncCallback can
        // unregister it later. A second call on the same instance replaces the stored id.
        sessionId =  JniHandler.rs_start_async_query_json(deviceId, param, (AsyncQueryJsonCallback) s ->  onAsyncResult(callback, s) );

        Logger.debug( "RSAsyncQuery" , "asyncGetParameter[%s], mSessionId: %d", tag, sessionId);
        return sessionId != 0 ? ResultCode.rs_success : ResultCode.rs_fail;
    }

    private void onAsyncResult(AsyncQueryJsonCallback callback, String s) {
        Logger.debug( "RSAsyncQuery" , "asyncGetParameter[%s], result: %s", tag, s);
        callback.async_query_json_callback(s);

        Schedulers.io().scheduleDirect(() -> {
            removeAsyncCallback();
        });
    }

    private void removeAsyncCallback() {
        int ret = JniHandler.rs_remove_async_json_callback(deviceId, sessionId);
        Logger.debug( "RSAsyncQuery" , "asyncGetParameter[%s], <rs_remove_async_json_callback> mSessionId: %d, ret: %d", tag, sessionId, ret);
    }

}
