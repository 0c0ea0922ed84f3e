package com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request;

import b.a.j;

import e.b.i;
import e.b.o;

import okhttp3.ae;

/**
 * Both string arguments after the first are bound under the names Authorization and
 * X-RS-Request-ID. The first is bound under the lowercase name host.
 */
public interface DeleteDeviceApi {
    @o(a = "api/Mobile/DeleteDevice")
    j<ae> deleteDevice(@i(a = "host") String Host,
                      @i(a = "Authorization") String token,
                      @i(a = "X-RS-Request-ID") String requestID);
}
