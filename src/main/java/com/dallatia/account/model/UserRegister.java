package com.dallatia.account.model;

/**
 * A new account: its e-mail, password and the validation code mailed to it.
 */
public final class UserRegister {

    public static final class RequestParam {
        private String email;
        private String password;
        private String validateCode;

        public RequestParam(String email, String password, String validateCode) {
            this.email = email;
            this.password = password;
            this.validateCode = validateCode;
        }
    }
}
