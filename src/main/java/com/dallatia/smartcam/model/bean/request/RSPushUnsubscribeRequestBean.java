/*
 * Push unsubscribe request with msgType "PushService" whose payload has the sub type "Unsubscribe"
 * and a token under the key Token. Either constructor sets the message type, and only the
 * one-argument form sets data. toJson serializes the payload as RequestParam.
 */
package com.dallatia.smartcam.model.bean.request;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.SubDataBean;

public class RSPushUnsubscribeRequestBean extends RequestGsonBean<RSPushUnsubscribeRequestBean.RequestParam> {

    public RSPushUnsubscribeRequestBean() {
        setMsgType("PushService");
    }

    public RSPushUnsubscribeRequestBean(RequestParam bean) {
        setMsgType("PushService");
        setData(bean);
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(RSPushUnsubscribeRequestBean.class, new Class[]{RequestParam.class}));
    }

    public static class RequestParam extends SubDataBean {
        /**
         * Serialized as "Token". It stays null unless setToken is called.
         */
        @SerializedName("Token")
        private String mToken;

        public RequestParam() {
            super("Unsubscribe");
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

    }

}
