/*
 * Adapts PlaybackSearchManager callbacks for PlaybackHolder, which creates one of these per search
 * around the caller's listener. A null listener is allowed, and then every callback is dropped.
 */
package com.dallatia.smartcam.base.videoviewer.playback;

import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.PlaybackSearchManager;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.model.data.DeviceEnums;

import java.util.List;

// Forwards search callbacks to the wrapped listener, if any.
public final class PlaybackHolderSearchListener implements PlaybackSearchManager.PlaybackSearchListener {
    /**
     * Set by the constructor but not read by any callback here.
     */
    final PlaybackHolder holder;
    final PlaybackSearchManager.PlaybackSearchListener listener;

    public PlaybackHolderSearchListener(PlaybackHolder holder, PlaybackSearchManager.PlaybackSearchListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onSearchFinished(List<RecordInfo> records) {
        if (listener != null) {
            listener.onSearchFinished(records);
        }
    }

    @Override
    public final void onSearchEmpty(PlaybackInfo playbackInfo) {
        if (listener != null) {
            listener.onSearchEmpty(playbackInfo);
        }
    }

    @Override
    public final void onStreamSwitched(DeviceEnums.StreamType oldType, DeviceEnums.StreamType newType) {
        if (listener != null) {
            listener.onStreamSwitched(oldType, newType);
        }
    }
}
