package com.dallatia.account.model;

/**
 * How the app reaches a device bound to the account: its name, address, media port and type code.
 */
public final class LinkageInfo {

    private String devName;
    private String address;
    private int port;
    private int deviceType;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
