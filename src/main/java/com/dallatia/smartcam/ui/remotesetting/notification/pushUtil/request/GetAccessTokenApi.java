/*
 * Retrofit interface with one POST call to the GetAccessToken endpoint, sending host,
 * authorization and request-ID headers and emitting the reply converted into a ServerAccessToken.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GetAccessTokenApi {
    @POST("api/Mobile/GetAccessToken")
    Observable<ServerAccessToken> getAccessToken(@Header("host") String Host,
                                                       @Header("Authorization") String token,
                                                       @Header("X-RS-Request-ID") String requestID);
}
