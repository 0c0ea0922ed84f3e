/*
 * Push query request with msgType "PushService" whose payload has the sub type "Query" and a token
 * under the key Token. A caller either passes a prepared RequestParam to the second constructor or
 * calls setData later. toJson names RequestParam as the type argument so that the payload's own
 * fields are written.
 */
package com.dallatia.smartcam.model.bean.request;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.SubDataBean;

public class RSPushQueryRequestBean extends RequestGsonBean<RSPushQueryRequestBean.RequestParam> {

    public RSPushQueryRequestBean() {
        setMsgType("PushService");
    }

    public RSPushQueryRequestBean(RequestParam bean) {
        setMsgType("PushService");
        setData(bean);
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(RSPushQueryRequestBean.class, new Class[]{RequestParam.class}));
    }

    public static class RequestParam extends SubDataBean {
        /**
         * Serialized as "Token". It stays null unless setToken is called.
         */
        @SerializedName("Token")
        private String mToken;

        public RequestParam() {
            setSubType("Query");
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

    }
}
