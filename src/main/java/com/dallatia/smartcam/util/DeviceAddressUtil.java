package com.dallatia.smartcam.util;

/**
 * Tells from a device's address which P2P network reaches it: the ids that the scanner accepts
 * are "RSV" ids of 16 or 17 characters and ids of 20 characters; anything else is an IP address
 * or a host name, reached directly.
 */
public final class DeviceAddressUtil {

    public static String getP2pType(String address) {
        if (address == null) {
            return "";
        }
        if (address.startsWith("RSV") && (address.length() == 16 || address.length() == 17)) {
            return "rsvv";
        }
        return address.length() == 20 ? "tutk" : "";
    }
}
