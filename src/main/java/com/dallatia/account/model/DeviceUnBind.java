package com.dallatia.account.model;

/**
 * Removes a device, named by its uuid, from the account.
 */
public final class DeviceUnBind {

    public static final class RequestParam {
        private String uuid;

        public RequestParam(String uuid) {
            this.uuid = uuid;
        }
    }
}
