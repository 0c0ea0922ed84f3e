/*
 * Request with msgType "setWifiInfo" whose payload carries an SSID, password and security under
 * the lowercase keys ssid, pwd and security. RequestParam does not extend SubDataBean, so unlike
 * the push and account requests this payload has no sub type. toJson gives RequestParam as the
 * type argument so that these three fields are written.
 */
package com.dallatia.smartcam.model.bean.request;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;

public class SetWiFiInfoRequestGsonBean extends RequestGsonBean<SetWiFiInfoRequestGsonBean.RequestParam> {

    public SetWiFiInfoRequestGsonBean() {
        setMsgType("setWifiInfo");
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(SetWiFiInfoRequestGsonBean.class, new Class[]{RequestParam.class}));
    }

    public static class RequestParam {
        @SerializedName("ssid")
        private String mSsid;
        /**
         * The field name differs from its key, so this annotation keeps the wire key as pwd.
         * Removing it would change the JSON key to mPassword.
         */
        @SerializedName("pwd")
        private String mPassword;
        @SerializedName("security")
        private String mSecurity;

        public String getSsid() {
            return mSsid;
        }

        public void setSsid(String ssid) {
            mSsid = ssid;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String password) {
            mPassword = password;
        }

        public String getSecurity() {
            return mSecurity;
        }

        public void setSecurity(String security) {
            mSecurity = security;
        }
    }
    
}
