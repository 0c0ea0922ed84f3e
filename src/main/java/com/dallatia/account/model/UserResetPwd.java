package com.dallatia.account.model;

/**
 * Asks for a password reset mail to the account's address.
 */
public final class UserResetPwd {

    public static final class RequestParam {
        private String email;

        public RequestParam(String email) {
            this.email = email;
        }
    }
}
