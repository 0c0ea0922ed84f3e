/*
 * Gson-mapped record of the phone in a push subscription. Each m-prefixed field is written under
 * the capitalised key in its @SerializedName, such as mAppID under "AppID".
 */
package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Describes the subscribing phone: its push token and channel, app id, language and options.
 */
public class MobileBean {
    @SerializedName("Token")
    private String mToken;
    @SerializedName("PushChannel")
    private String mPushChannel;
    @SerializedName("AppID")
    private String mAppID;
    @SerializedName("Language")
    private String mLanguage;
    /**
     * Written as a nested object, such as "Options":{"OnlyData":true}.
     */
    @SerializedName("Options")
    private OptionsBean mOptions;

    public String getToken() {
        return mToken;
    }

    /**
     * The token is stored unchecked and is sent as given.
     */
    public void setToken(String token) {
        mToken = token;
    }

    public String getPushChannel() {
        return mPushChannel;
    }

    public void setPushChannel(String pushChannel) {
        mPushChannel = pushChannel;
    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        mAppID = appID;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public OptionsBean getOptions() {
        return mOptions;
    }

    public void setOptions(OptionsBean options) {
        mOptions = options;
    }
}
