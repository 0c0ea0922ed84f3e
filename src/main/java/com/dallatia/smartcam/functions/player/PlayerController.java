/*
 * Starts playback and returns a session handle, which VideoPlayer stores and later passes back to
 * stop.
 */
package com.dallatia.smartcam.functions.player;

import com.dallatia.smartcam.base.player.PlayerCallback;

public interface PlayerController {

    long start(PlayerCallback callback);

    void stop(long handle);
}
