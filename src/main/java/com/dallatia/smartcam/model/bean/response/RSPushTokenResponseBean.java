/*
 * Models a push-token response whose payload extends SubDataBean and adds an access token read
 * from the JSON key AccessToken. fromJson parses the whole response with a parameterized type of
 * this class over ResponseBean. Gson then fills the typed payload, including fields declared in
 * SubDataBean.
 */
package com.dallatia.smartcam.model.bean.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.SubDataBean;

import java.lang.reflect.Type;

public class RSPushTokenResponseBean extends ResponseGsonBean<RSPushTokenResponseBean.ResponseBean> {

    public static RSPushTokenResponseBean fromJson(String json) {
        Type type = new ParameterizedTypeImpl(RSPushTokenResponseBean.class, new Class[]{RSPushTokenResponseBean.ResponseBean.class});
        return new Gson().fromJson(json, type);
    }

    public static class ResponseBean extends SubDataBean{

        @SerializedName("AccessToken")
        private String mAccessToken;

        public String getAccessToken() {
            return mAccessToken;
        }

        public void setAccessToken(String accessToken) {
            mAccessToken = accessToken;
        }

    }

}
