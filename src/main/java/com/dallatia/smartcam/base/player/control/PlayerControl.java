/*
 * Base for the per-feature controls: each one holds the VideoPlayer whose handles it passes to an
 * adapter, and a null player is rejected at construction.
 */
package com.dallatia.smartcam.base.player.control;

import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.functions.player.util.Preconditions;

public class PlayerControl {

    public final VideoPlayer player;

    public PlayerControl(VideoPlayer player) {
        this.player = Preconditions.checkNotNull(player, "player == null");
    }
}
