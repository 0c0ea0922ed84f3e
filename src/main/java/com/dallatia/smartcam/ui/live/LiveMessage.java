/*
 * Carries an int code and an optional payload held as Object; the one-argument constructor leaves
 * payload null.
 */
package com.dallatia.smartcam.ui.live;

public final class LiveMessage<T> {
    int code;
    Object payload;

    public LiveMessage(int code) {
        this.code = code;
    }

    public LiveMessage(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
