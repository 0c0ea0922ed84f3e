package com.dallatia.account.exception;

import java.io.IOException;

/**
 * An error the account server answered, named by its errorCode; the message, when there is one,
 * is the server's errorMessage (for "Interval" the seconds to wait).
 */
public class AccountException extends IOException {

    public final String errorCode;

    public AccountException(String errorCode) {
        this(errorCode, null);
    }

    public AccountException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
