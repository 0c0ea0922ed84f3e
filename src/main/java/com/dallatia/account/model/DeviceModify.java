package com.dallatia.account.model;

/**
 * Changes the linkage info of a device the account holds, named by its device id (uuid).
 */
public final class DeviceModify {

    public static final class DeviceParams {
        private int type;
        private String deviceId;
        private LinkageInfo linkageInfo;

        public DeviceParams(int type, String deviceId, LinkageInfo linkageInfo) {
            this.type = type;
            this.deviceId = deviceId;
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
