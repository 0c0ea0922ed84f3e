package com.dallatia.smartcam.base.videoviewer.playback;

import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.PlaybackSearchManager;

/**
 * Mutable holder for a search manager. The field is null until the first search assigns it.
 */
public final class PlaybackHolder {
    public PlaybackSearchManager playbackManager;

    /**
     * Starts a day search, reusing the manager of the last one.
     */
    public void facilitate(PlaybackInfo info, boolean detailInfo, PlaybackSearchManager.PlaybackSearchListener listener) {
        if (playbackManager == null) {
            playbackManager = new PlaybackSearchManager();
        }
        playbackManager.startSearch(info, detailInfo, new PlaybackHolderSearchListener(this, listener));
    }

    public void stopSearch() {
        if (playbackManager != null) {
            playbackManager.stopSearch();
        }
    }
}
