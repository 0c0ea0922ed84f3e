package com.dallatia.smartcam.model.bean.response;

/**
 * Envelope of a device reply: a msgType plus a payload of type T under the JSON key "data".
 * getData returns null when the reply has no data.
 */
public class ResponseGsonBean<T> {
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
}
