/*
 * Declares the account endpoints as a Retrofit interface. Each relative path such as
 * "common/api/User/GetInfo" resolves against the base URL given when the service is built, so that
 * URL needs a trailing slash. The two reads are GETs wrapped in the adapter's Result, which
 * carries either the parsed response or the error instead of failing the stream. Every other call
 * is a POST whose JSON body the Gson converter produces from a RequestParam, and its reply arrives
 * as a raw ResponseBody that the caller must read and close.
 */
package com.dallatia.account.api;

import io.reactivex.Observable;

import com.jakewharton.retrofit2.adapter.rxjava2.Result;
import com.dallatia.account.model.DeviceBind;
import com.dallatia.account.model.DeviceGetDevList;
import com.dallatia.account.model.DeviceModify;
import com.dallatia.account.model.DeviceUnBind;
import com.dallatia.account.model.UserChangePwd;
import com.dallatia.account.model.UserGetInfo;
import com.dallatia.account.model.UserGetValidateCode;
import com.dallatia.account.model.UserRegister;
import com.dallatia.account.model.UserResetPwd;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface AccountService {

    /**
     * 获取用户详情
     * @return 用户详情
     */
    @GET("common/api/User/GetInfo")
    Observable<Result<UserGetInfo.Response>> getUserInfo();

    @POST("common/api/User/Bind")
    Observable<ResponseBody> bindDevice(@Body DeviceBind.RequestParam request);

    @POST("common/api/User/ModifyDevice")
    Observable<ResponseBody> modifyDevice(@Body DeviceModify.RequestParam request);

    @POST("common/api/User/UnBind")
    Observable<ResponseBody> unbindDevice(@Body DeviceUnBind.RequestParam request);

    @POST("common/api/User/ChangePwd")
    Observable<ResponseBody> changePassword(@Body UserChangePwd.RequestParam request);

    @POST("common/api/User/GetValidateCode")
    Observable<ResponseBody> getValidateCode(@Body UserGetValidateCode.RequestParam request);

    @POST("common/api/User/Regist")
    Observable<ResponseBody> registerUser(@Body UserRegister.RequestParam request);

    @POST("common/api/User/ResetPwd")
    Observable<ResponseBody> resetPassword(@Body UserResetPwd.RequestParam request);

    /**
     * Takes no body or parameters, so the account it acts on can only be identified by request
     * headers, such as the Authorization header that the credential and token factories add.
     */
    @POST("common/api/User/Delete")
    Observable<ResponseBody> deleteUser();

    /**
     * 获取设备列表
     * @return 用户已绑定的设备列表
     */
    @GET("common/api/User/GetDevList")
    Observable<Result<DeviceGetDevList.Response>> getDeviceList();
}
