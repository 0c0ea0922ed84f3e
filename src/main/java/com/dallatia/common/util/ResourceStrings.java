package com.dallatia.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads back the user name and password from the HTTP Basic credentials the app keeps as its
 * account token.
 */
public final class ResourceStrings {

    /**
     * "Basic " + Base64("user:password") gives {user, password}; anything else gives null.
     */
    public static String[] decodeFromCredentials(String credentials) {
        if (credentials == null || !credentials.startsWith("Basic ")) {
            return null;
        }
        String userPass;
        try {
            userPass = new String(Base64.getDecoder().decode(credentials.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = userPass.indexOf(':');
        return colon < 0 ? null : new String[]{userPass.substring(0, colon), userPass.substring(colon + 1)};
    }

    /** The app's string of that resource id. */
    public static String getString(int resId) {
        return com.blankj.utilcode.util.StringUtils.getString(resId);
    }
}
