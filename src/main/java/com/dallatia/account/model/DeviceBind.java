package com.dallatia.account.model;

/**
 * Binds a device to the account: the token the device handed out proves it is at hand.
 */
public final class DeviceBind {

    public static final class DeviceParams {
        private int type;
        private String token;
        private LinkageInfo linkageInfo;

        public DeviceParams(int type, String token, LinkageInfo linkageInfo) {
            this.type = type;
            this.token = token;
            this.linkageInfo = linkageInfo;
        }
    }

    public static final class RequestParam {
        private DeviceParams device;

        public RequestParam(DeviceParams device) {
            this.device = device;
        }
    }
}
