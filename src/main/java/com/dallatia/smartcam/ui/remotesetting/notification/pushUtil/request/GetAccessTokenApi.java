package com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request;

import b.a.j;

import e.b.i;
import e.b.o;

/**
 * Takes the same host, Authorization and X-RS-Request-ID arguments as DeleteDeviceApi. The reply
 * is mapped to ServerAccessToken rather than left as a raw body.
 */
public interface GetAccessTokenApi {
    @o(a = "api/Mobile/GetAccessToken")
    j<ServerAccessToken> getAccessToken(@i(a = "host") String Host,
                                                       @i(a = "Authorization") String token,
                                                       @i(a = "X-RS-Request-ID") String requestID);
}
