package com.dallatia.account.model;

/**
 * The new password; the old one travels in the request's Basic credentials.
 */
public final class UserChangePwd {

    public static final class RequestParam {
        private String newPassword;

        public RequestParam(String newPassword) {
            this.newPassword = newPassword;
        }
    }
}
