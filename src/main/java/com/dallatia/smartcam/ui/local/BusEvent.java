/*
 * Event-bus message; its code defaults to 256, the value LocalFragment handles.
 */
package com.dallatia.smartcam.ui.local;

public final class BusEvent {
    int code = 256;
    Object data;

    public BusEvent(Object data) {
        this.data = data;
    }
}
