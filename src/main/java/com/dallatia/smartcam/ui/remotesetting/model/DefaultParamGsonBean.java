package com.dallatia.smartcam.ui.remotesetting.model;

/**
 * Body of the restore-defaults command (521). NetworkSet 0 restores the defaults and leaves the
 * network settings as they are.
 */
public class DefaultParamGsonBean {
    private int NetworkSet;

    public int getNetworkSet() {
        return NetworkSet;
    }

    public void setNetworkSet(int networkSet) {
        NetworkSet = networkSet;
    }
}
