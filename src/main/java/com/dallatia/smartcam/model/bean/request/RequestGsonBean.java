package com.dallatia.smartcam.model.bean.request;

/**
 * Envelope of a request sent to the device: a msgType plus a payload of type T under the JSON key
 * "data". Subclasses serialise themselves with their payload type in toJson.
 */
public abstract class RequestGsonBean<T> {
    private String msgType;
    private T data;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract String toJson();
}
