/*
 * Retrofit interface with one POST call to the DeleteDevice endpoint, sending host, authorization
 * token and request ID as headers and emitting the raw response body.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface DeleteDeviceApi {
    @POST("api/Mobile/DeleteDevice")
    Observable<ResponseBody> deleteDevice(@Header("host") String Host,
                      @Header("Authorization") String token,
                      @Header("X-RS-Request-ID") String requestID);
}
