/*
 * Lets a caller ask its host to show the playback tutorial.
 */
package com.dallatia.smartcam.ui.remoteplayback;

public interface RemotePlayCallback {
    void showTutorial2();
}
