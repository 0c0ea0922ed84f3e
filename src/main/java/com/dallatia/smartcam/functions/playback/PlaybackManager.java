/*
 * Wraps one EventPlaybackController for a fixed time window and exposes its state (playing,
 * paused, sound, play mode) as observable fields for data binding. startPlayback always resets
 * first, tearing down any earlier stream, sound, timer and controller before it builds a new
 * controller. Calls such as openSound, parseResponse and refreshStatus return rs_fail or an empty
 * string unless a controller exists and playing is true. PlaybackTimeCallback reads endTime,
 * timeFormat and pendingCallback directly.
 */
package com.dallatia.smartcam.functions.playback;

import static com.dallatia.smartcam.model.data.DeviceEnums.ResultCode.rs_fail;
import static com.dallatia.smartcam.model.data.DeviceEnums.ResultCode.rs_success;

import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.dallatia.common.log.Logger;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.SessionCache;

import java.text.SimpleDateFormat;

import org.json.JSONException;

public final class PlaybackManager {
    public ObservableField<Boolean> playing = new ObservableField<>(false);
    public ObservableField<Boolean> paused = new ObservableField<>(false);
    public ObservableField<Boolean> soundEnabled = new ObservableField<>(true);
    public ObservableField<String> status = new ObservableField<>("");
    public EventPlaybackController playback;
    public io.reactivex.disposables.Disposable timer;
    public TimeListener listener;
    private final long startTime;
    final long endTime;
    EventPlaybackController.PlaybackEventListener pendingCallback;

    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PlaybackManager(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Equal start and end times are accepted; only a window that ends before it starts is
        // rejected.
        if (this.endTime < this.startTime) {
            throw new IllegalArgumentException("播放开始时间不能大于播放结束时间！");
        }
    }

    public final boolean isPlaying() {
        return playing.get();
    }

    public final String getStatus() {
        return status.get();
    }

    public final DeviceEnums.ResultCode startPlayback(PlaybackInfo info, EventPlaybackController.PlaybackEventListener listener) {
        reset();
        pendingCallback = listener;
        playback = new EventPlaybackController();
        DeviceEnums.ResultCode result = playback.startPlayback(info, pendingCallback);
        // playing reflects only whether the controller started, while status becomes "normal" even
        // on failure.
        playing.set(rs_success == result);
        status.set("normal");
        return result;
    }

    /**
     * releaseResources runs while playback is still set so that stopStream and closeSound can
     * reach the controller; stopTask then stops it, and only then are the references dropped.
     */
    public final void reset() {
        releaseResources();
        stopTask();
        playback = null;
        pendingCallback = null;
        playing.set(false);
        status.set("");
    }

    private void stopTask() {
        if (playback != null) {
            playback.stopPlayback();
        }
    }

    private void releaseResources() {
        stopStream();
        closeSound();
        stopTimer();
    }

    /**
     * Clearing listener as well means time updates stop reaching the UI until a new listener is
     * assigned.
     */
    public final void stopTimer() {
        Logger.d("TAG", "Stop get current time!");
        DelayedTask.cancel(timer);
        timer = null;
        listener = null;
    }

    /**
     * Delegates to the controller's capturePicture; a missing controller, a stopped playback or a
     * JSONException all give rs_fail.
     */
    public final DeviceEnums.ResultCode parseResponse(String response) {
        if (playback == null) {
            return rs_fail;
        }
        if (!isPlaying()) {
            return rs_fail;
        }
        try {
            return playback.capturePicture(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rs_fail;
    }

    public final DeviceEnums.ResultCode stopStream() {
        if (playback == null) {
            return rs_fail;
        }
        paused.set(false);
        return SessionCache.INSTANCE.executeAndRelease(playback);
    }

    public final DeviceEnums.ResultCode openSound() {
        if (playback == null) {
            return rs_fail;
        }
        if (!isPlaying()) {
            return rs_fail;
        }
        DeviceEnums.ResultCode result = playback.openSound();
        soundEnabled.set(rs_success == result);
        return result;
    }

    public final DeviceEnums.ResultCode closeSound() {
        // soundEnabled starts as true, so on a fresh manager reset gets past this check and then
        // returns rs_fail at the null check without changing the flag.
        if (!isSoundEnabled()) {
            Log.e("PlaybackManager", "Sound no open!");
            return rs_fail;
        }
        if (playback == null) {
            return rs_fail;
        }
        soundEnabled.set(false);
        return playback.closeSound();
    }

    public final boolean isSoundEnabled() {
        return soundEnabled.get();
    }

    public final String applyStatus(String newStatus) {
        // Expects playback to be set, since it is used without a check; a failed mode change
        // returns null rather than the requested mode.
        if (rs_success == playback.setPlayMode(newStatus)) {
            return newStatus;
        }
        return null;
    }

    public final String refreshStatus() {
        if (playback == null) {
            return "";
        }
        if (!isPlaying()) {
            return "";
        }
        String newStatus = status.get();
        // A non-normal mode is switched back to "normal" on the controller; for example, "fast"
        // becomes "normal" on success, while a failure yields null, so the stored status stays
        // "fast".
        if (!"normal".equals(status.get())) {
            newStatus = applyStatus("normal");
        }
        if (!TextUtils.isEmpty(newStatus)) {
            status.set(newStatus);
        }
        return status.get();
    }

    public interface TimeListener {
        void onTimeChanged(String currentTime);
    }
}
