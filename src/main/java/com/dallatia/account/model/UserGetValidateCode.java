package com.dallatia.account.model;

/**
 * Asks for a validation code to be mailed to an address that wants to sign up.
 */
public final class UserGetValidateCode {

    public static final class RequestParam {
        private String email;

        public RequestParam(String email) {
            this.email = email;
        }
    }
}
