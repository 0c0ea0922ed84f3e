package com.dallatia.account.api;

import b.a.j;

import com.b.a.a.a.d_2;
import com.dallatia.account.model.DeviceBind;
import com.dallatia.account.model.DeviceGetDevList;
import com.dallatia.account.model.DeviceModify;
import com.dallatia.account.model.DeviceUnBind;
import com.dallatia.account.model.UserChangePwd;
import com.dallatia.account.model.UserGetInfo;
import com.dallatia.account.model.UserGetValidateCode;
import com.dallatia.account.model.UserRegister;
import com.dallatia.account.model.UserResetPwd;

import e.b.a_2;
import e.b.f;
import e.b.o;

import okhttp3.ResponseBody;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the path of the base URL, not
 * the host root.
 */
public interface AccountService {

    /**
     * 获取用户详情
     * @return 用户详情
     */
    @f(a = "common/api/User/GetInfo")
    j<d_2<UserGetInfo.Response>> getUserInfo();

    /**
     * The raw body is returned; a listed server error arrives as an AccountException thrown by
     * ErrorHandlingInterceptor, not in this body.
     */
    @o(a = "common/api/User/Bind")
    j<ResponseBody> bindDevice(@a_2 DeviceBind.RequestParam request);

    @o(a = "common/api/User/ModifyDevice")
    j<ResponseBody> modifyDevice(@a_2 DeviceModify.RequestParam request);

    @o(a = "common/api/User/UnBind")
    j<ResponseBody> unbindDevice(@a_2 DeviceUnBind.RequestParam request);

    @o(a = "common/api/User/ChangePwd")
    j<ResponseBody> changePassword(@a_2 UserChangePwd.RequestParam request);

    @o(a = "common/api/User/GetValidateCode")
    j<ResponseBody> getValidateCode(@a_2 UserGetValidateCode.RequestParam request);

    @o(a = "common/api/User/Regist")
    j<ResponseBody> registerUser(@a_2 UserRegister.RequestParam request);

    @o(a = "common/api/User/ResetPwd")
    j<ResponseBody> resetPassword(@a_2 UserResetPwd.RequestParam request);

    /**
     * Takes no parameters; the only per-user data sent is the Authorization header, which
     * createService does not add.
     */
    @o(a = "common/api/User/Delete")
    j<ResponseBody> deleteUser();

    /**
     * 获取设备列表
     * @return 用户已绑定的设备列表
     */
    @f(a = "common/api/User/GetDevList")
    j<d_2<DeviceGetDevList.Response>> getDeviceList();
}
