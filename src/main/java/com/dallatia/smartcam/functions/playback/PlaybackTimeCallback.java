/*
 * Runs on each timer tick: it reads the controller's current playback time, parses it with the
 * manager's timeFormat, clamps it to endTime when it runs past, and passes the string to the
 * manager's TimeListener. An empty time string, which is also what a missing controller yields,
 * produces no update.
 */
package com.dallatia.smartcam.functions.playback;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dallatia.common.rx.DelayedTask;
import com.dallatia.smartcam.util.TimeUtils;

public final class PlaybackTimeCallback implements DelayedTask.DelayedTaskCallback {
    final PlaybackManager playbackManager;

    public PlaybackTimeCallback(PlaybackManager playbackManager) {
        this.playbackManager = playbackManager;
    }

    @Override
    public final void doNext(long delay) {
        String currentTimeStr = playbackManager.playback == null ? "" : playbackManager.playback.getCurrentTime();
        if (!TextUtils.isEmpty(currentTimeStr)) {
            long currentTime = TimeUtils.parseDateTime(currentTimeStr, playbackManager.timeFormat);
            if (currentTime > playbackManager.endTime) {
                // Past the end, the end time itself is formatted and reported, so the displayed
                // time never goes beyond the window.
                currentTimeStr = TimeUtils.formatTimestamp(playbackManager.endTime);
                if (playbackManager.pendingCallback != null) {
                    int timeTag = 1;
                    // the emitted value is not handled
                    Observable.just(timeTag)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tag -> { });
                }
            }
            // The listener is read on every tick, so clearing it in stopTimer silences updates
            // right away.
            if (playbackManager.listener != null) {
                playbackManager.listener.onTimeChanged(currentTimeStr);
            }
        }
    }
}
