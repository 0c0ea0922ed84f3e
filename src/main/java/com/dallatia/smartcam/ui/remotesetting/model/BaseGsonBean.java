/*
 * Wraps one message as a type string plus a payload of type T; subclasses fix T to a nested data
 * class, and Gson fills both fields reflectively.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.google.gson.annotations.SerializedName;

public class BaseGsonBean<T> {
    protected String msgType;
    /**
     * Gson maps this field to the JSON key "data", not "pageData".
     */
    @SerializedName(value = "data")
    protected T pageData;




    public BaseGsonBean() {
    }

    public void setPageData(T pageData) {
        this.pageData = pageData;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public T getPageData() {
        return pageData;
    }

    @Override
    public String toString() {
        return "BaseGsonBean{" +
                "msgType='" + msgType + '\'' +
                ", data=" + pageData +
                '}';
    }
}
