package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Push options of a subscription, sent under the key "Options" of MobileBean.
 */
public class OptionsBean {
    @SerializedName("OnlyData")
    private boolean mOnlyData;

    public boolean isOnlyData() {
        return mOnlyData;
    }

    public void setOnlyData(boolean onlyData) {
        mOnlyData = onlyData;
    }
}
