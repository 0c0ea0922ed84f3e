/*
 * Base view model for playing recorded video: it checks that a PlaybackInfo is playable, starts
 * playback through the player factory a subclass supplies, and keeps a LiveData clock of the
 * current playback time. Channel events drive a polling timer: a "frame arrieved" event starts it,
 * and "channel offline" or "stop play" cancel it. Each timer tick asks the subclass for the time
 * and writes any non-empty value into both playInfo and the LiveData. The casts of playInfo to
 * PlaybackInfo hold because createPlayInfo builds a PlaybackInfo.
 */
package com.dallatia.smartcam.base.videoviewer.playback;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.common.log.Logger;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.player.VideoPlayer;

import io.reactivex.disposables.Disposable;

public abstract class BasePlaybackVideoViewModel<Player extends VideoPlayer> extends VideoViewModel {
    /**
     * Subscription of the running time poller, or null when none runs; startTimer and stopTimer
     * keep at most one alive.
     */
    private Disposable timerSubscription;
    private MutableLiveData<String> currentTime;

    /**
     * Casts to PlaybackInfo, so a PlayParams of any other type throws ClassCastException instead
     * of returning false.
     */
    @Override
    public final boolean isPlayInfoValid(PlayParams playInfo) {
        return checkPlayable((PlaybackInfo) playInfo);
    }

    @Override
    @NonNull
    public final ObservableBoolean getChannelOnlineState() {
        // A null playInfo or channel raises the NullPointerException caught below. The fallback is
        // a new, unshared ObservableBoolean(false), so a caller observing it never sees later
        // online changes.
        try {
            return ((PlaybackInfo) playInfo).getRsChannel().playing;
        } catch (NullPointerException e) {
            Logger.d("BasePlaybackVideoViewModel", e.getMessage());
            return new ObservableBoolean(false);
        }
    }

    public final MutableLiveData<String> getCurrentTime() {
        if (currentTime == null) {
            currentTime = new MutableLiveData<>();
        }
        return currentTime;
    }

    public final boolean checkPlayable(PlaybackInfo playbackInfo) {
        // The offline check comes first, so a null or non-playing channel reports "channel
        // offline" even when the permission is also missing.
        if (playbackInfo == null || !playbackInfo.getRsChannel().playing.get()) {
            notifyListeners("channel offline");
            return false;
        } else if (!playbackInfo.getRsChannel().hasPlayBackPermission()) {
            notifyListeners("remote play permission deny");
            return false;
        }
        return true;
    }

    public final void play() {
        // createPlayAction is abstract, so the subclass decides how the player is built and
        // started.
        startPlayback(createPlayAction());
    }

    @Override
    public void dispatchChannelEvent(String event) {
        super.dispatchChannelEvent(event);
        // super runs first, so the base class handles every event before the timer reacts.
        switch (event) {
            case "frame arrieved":
                startTimer();
                break;
            case "channel offline":
                // Falls through to "stop play", so stopTimer runs twice; the second call cancels a
                // subscription that is already null.
                stopTimer();
                // falls through
            case "stop play":
                stopTimer();
                break;
            case "max playback number":
                // Subscribed with no callbacks, so the stop result and any error are not handled
                // here.
                stopAsync()
                        .subscribe();
                break;
        }
    }

    protected final void startTimer() {
        // Cancels any earlier poller first, so each new frame event restarts the timer instead of
        // stacking subscriptions.
        stopTimer();
        Logger.d("TAG", "Start get current time!");
        timerSubscription = DelayedTask.start(new DelayedTask.DelayedTaskCallback() {
            @Override
            public final void doNext(long tick) {
                String time = fetchCurrentTime();
                // TextUtils.isEmpty is true for both null and "", so failed reads leave the last
                // shown time unchanged.
                if (!TextUtils.isEmpty(time)) {
                    ((PlaybackInfo) playInfo).setCurrentTime(time);
                    getCurrentTime().setValue(time);
                }
            }
        });
    }

    public final void stopTimer() {
        Logger.d("TAG", "Stop get current time!");
        DelayedTask.cancel(timerSubscription);
        timerSubscription = null;
    }

    protected abstract String fetchCurrentTime();

    protected abstract VideoViewModel<Player, PlaybackInfo>.PlayerFactory createPlayAction();

    @Override
    public final void onStatus(String statusAction) {
        super.onStatus(statusAction);
        // Forwards only these two statuses to listeners; any other status gets only the super
        // handling.
        if ("max playback number".equals(statusAction)) {
            notifyListeners("max playback number");
        } else if ("device playback".equals(statusAction)) {
            notifyListeners("device playback");
        }
    }

    @Override
    public final PlayParams createPlayInfo() {
        return new PlaybackInfo();
    }
}
