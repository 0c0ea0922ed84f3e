/*
 * Push access-token request with msgType "PushService" whose payload has the sub type
 * "GetAccessToken" and a token under the key Token. Its toJson serializes the payload as
 * RequestParam, like the other push requests.
 */
package com.dallatia.smartcam.model.bean.request;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.SubDataBean;

public class RSPushTokenRequestBean extends RequestGsonBean<RSPushTokenRequestBean.RequestParam> {

    public RSPushTokenRequestBean() {
        setMsgType("PushService");
    }

    public RSPushTokenRequestBean(RequestParam bean) {
        setMsgType("PushService");
        setData(bean);
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(RSPushTokenRequestBean.class, new Class[]{RequestParam.class}));
    }

    public static class RequestParam extends SubDataBean {
        @SerializedName("Token")
        private String mToken;

        public RequestParam() {
            // The sub type goes to the SubDataBean constructor here, whereas the query and
            // subscribe payloads call setSubType.
            super("GetAccessToken");
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

    }

}
