/*
 * Pairs a player with a public SavePathAdapter field that callers assign; the class itself neither
 * sets nor uses it.
 */
package com.dallatia.smartcam.base.player.control;

import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.functions.player.VideoPlayer;

public final class FileControl extends PlayerControl {

    public PlayerAdapters.SavePathAdapter adapter;

    public FileControl(VideoPlayer player) {
        super(player);
    }

}
