/*
 * Request with msgType "AccountService" whose payload has the sub type "GetAccountToken" and no
 * other fields of its own. toJson builds a parameterized type from this class and RequestParam.
 * That way Gson serializes the generic data field as a RequestParam.
 */
package com.dallatia.smartcam.model.bean.request;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.SubDataBean;

public class DeviceTokenRequestGsonBean extends RequestGsonBean<DeviceTokenRequestGsonBean.RequestParam> {

    public DeviceTokenRequestGsonBean() {
        setMsgType("AccountService");
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(DeviceTokenRequestGsonBean.class, new Class[]{RequestParam.class}));
    }


    public static class RequestParam extends SubDataBean {
        public RequestParam() {
            setSubType("GetAccountToken");
        }
    }
}
