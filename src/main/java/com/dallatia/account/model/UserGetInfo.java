/*
 * Response holds a single field, the user id; nothing here assigns it.
 */
package com.dallatia.account.model;

/**
 * The signed-in user's details.
 */
public final class UserGetInfo {

    public static final class Response {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
