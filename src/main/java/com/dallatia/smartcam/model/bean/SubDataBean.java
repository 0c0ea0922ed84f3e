package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Payload base for requests and replies that carry a sub-type under the key "SubType".
 */
public class SubDataBean {
    @SerializedName("SubType")
    private String mSubType;

    public SubDataBean() {
    }

    public SubDataBean(String subType) {
        mSubType = subType;
    }

    public String getSubType() {
        return mSubType;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }
}
