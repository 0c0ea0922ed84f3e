package com.dallatia.smartcam.model.bean;

/**
 * Message envelope: a msgType plus a payload of type T, both read and written under their field
 * names "msgType" and "data".
 */
public class BaseMsgBean<T> {
    protected String msgType;
    protected T data;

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
