package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

/**
 * What rs_check_p2p_status is asked: whether the device with this P2P id is reachable on its P2P
 * network, waiting at most the time out (sent in milliseconds).
 */
public class CheckP2pStatusParam {

    @SerializedName("p2p id")
    private String p2pId;
    @SerializedName("p2p type")
    private String p2pType;
    @SerializedName("time out")
    private long timeOut;

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public void setP2pType(String p2pType) {
        this.p2pType = p2pType;
    }

    public void setTimeOut(long timeOut, TimeUnit unit) {
        this.timeOut = unit.toMillis(timeOut);
    }
}
