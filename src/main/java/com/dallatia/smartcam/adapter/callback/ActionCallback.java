/*
 * A single no-argument notification, called by the home items when their source state changes.
 */
package com.dallatia.smartcam.adapter.callback;

public interface ActionCallback {
    void onTriggered();
}
