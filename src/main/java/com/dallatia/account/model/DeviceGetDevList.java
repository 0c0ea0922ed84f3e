/*
 * Read-only reply shapes: Response holds the list, and each DeviceInfo holds a uuid and its
 * LinkageInfo. Nothing in this code assigns these fields.
 */
package com.dallatia.account.model;

import java.util.List;

/**
 * The devices bound to the account.
 */
public final class DeviceGetDevList {

    public static final class Response {
        private List<DeviceInfo> list;

        public List<DeviceInfo> getList() {
            return list;
        }
    }

    public static final class DeviceInfo {
        private String uuid;
        private LinkageInfo linkageInfo;

        public String getUuid() {
            return uuid;
        }

        public LinkageInfo getLinkageInfo() {
            return linkageInfo;
        }
    }
}
