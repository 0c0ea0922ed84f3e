package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What rs_init_p2p_resource_manual is asked to set up: the resources of one P2P network type.
 */
public class P2pInitParam {

    @SerializedName("p2p type")
    private String p2pType;

    public void setP2pType(String p2pType) {
        this.p2pType = p2pType;
    }
}
