package com.dallatia.smartcam.base.videoviewer.playback;

import com.dallatia.smartcam.functions.playback.PlaybackSearchManager;

/**
 * Mutable holder for a search manager. The field is null until something assigns it.
 */
public final class PlaybackHolder {
    public PlaybackSearchManager playbackManager;
}
