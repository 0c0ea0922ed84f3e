/*
 * Holds Wi-Fi credentials in a compact Gson shape. A top-level key T holds the type, and D holds a
 * nested object keyed S, P and M for SSID, password and security. The constructor always builds
 * the nested Data, so D is never null on a constructed instance.
 */
package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

public class WiFiQRCode {

    /**
     * There is no getter, so this value is only reached through Gson serialization.
     */
    @SuppressWarnings("unused")
    @SerializedName("T")
    private String mType;

    @SerializedName("D")
    private Data mData;

    public WiFiQRCode(String type, String ssid, String password, String security) {
        mType = type;
        mData = new Data(ssid, password, security);
    }

    @SuppressWarnings("FieldCanBeLocal")
    public static class Data {

        @SerializedName("S")
        private String mSSID;

        @SerializedName("P")
        private String mPassword;

        @SerializedName("M")
        private String mSecurity;

        public Data(String ssid, String password, String security) {
            mSSID = ssid;
            mPassword = password;
            mSecurity = security;
        }
    }
}
