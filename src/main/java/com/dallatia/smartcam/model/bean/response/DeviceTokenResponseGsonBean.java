/*
 * Models a device-token response whose payload carries an account token and a UUID, read from the
 * JSON keys AccountToken and UUID. fromJson parses the whole response with a parameterized type of
 * this class over ResponseBean, so the payload comes back typed.
 */
package com.dallatia.smartcam.model.bean.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;

import java.lang.reflect.Type;

public class DeviceTokenResponseGsonBean extends ResponseGsonBean<DeviceTokenResponseGsonBean.ResponseBean>{
    public static DeviceTokenResponseGsonBean fromJson(String json) {
        Type type = new ParameterizedTypeImpl(DeviceTokenResponseGsonBean.class, new Class[]{DeviceTokenResponseGsonBean.ResponseBean.class});
        // As with any Gson fromJson call, null or empty input yields null and malformed JSON
        // throws JsonSyntaxException.
        return new Gson().fromJson(json, type);
    }

    public static class ResponseBean {
        @SerializedName("AccountToken")
        private String accountToken;
        @SerializedName("UUID")
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }
    }
}
