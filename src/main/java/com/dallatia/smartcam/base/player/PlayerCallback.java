/*
 * Receives the status string taken from SDK player messages, on the main thread.
 */
package com.dallatia.smartcam.base.player;

public interface PlayerCallback {
    void onStatus(String status);
}
