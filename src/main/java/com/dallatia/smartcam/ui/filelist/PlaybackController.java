/*
 * Drives playback of one local recording at a time and keeps the screen's data-binding state in
 * step with it. play() stops any earlier playback and starts a LocalPlayback with this object as
 * its status callback. It then binds a pooled OpenGL surface to the new play handle, and stop()
 * unbinds that surface, stops the playback and returns the surface to the pool. Most other calls
 * act on the current playback and do nothing, or return null or zeros, when there is none. A "file
 * play end" status is handled later on the handler's thread, which resets the labels and stops.
 */
package com.dallatia.smartcam.ui.filelist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.LocalPlaybackCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.functions.LocalPlayback;
import com.dallatia.smartcam.functions.PictureCapture;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.widget.opengl.OpenGLSurfaceView;
import com.dallatia.smartcam.widget.opengl.OpenGLSurfaceViewPool;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackController implements LocalPlaybackCallback {

    /**
     * Observable state read by the layout: whether playback runs, and whether a speed label shows
     * and what it says.
     */
    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean speedVisible = new ObservableBoolean(false);
    public final ObservableField<String> speedText = new ObservableField<>("");

    private Context context;
    /**
     * Created on the constructing thread, so posted end-of-file work runs on that thread's looper;
     * release() empties it.
     */
    private Handler handler = new Handler();

    RecordPlayVideoView videoView;

    /**
     * Current playback, or null when stopped; most public methods return early when it is null.
     */
    LocalPlayback playback;

    public PlaybackController(Context context, RecordPlayVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    /**
     * Attaches a surface lazily: if the view has none, one is taken from the pool and inserted at
     * child index 0, filling the parent, so it is drawn below the view's other children. A
     * non-zero handle shows the surface and a handle of 0 hides it, and setPreviewId then points
     * the surface at that handle.
     */
    private void updateSurface(long playHandle) {
        OpenGLSurfaceView surfaceView = videoView.getOpenGLSurfaceView();
        if (surfaceView == null) {
            surfaceView = OpenGLSurfaceViewPool.obtain(context);
            videoView.addView(surfaceView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoView.setOpenGLSurfaceView(surfaceView);
        }
        if (playHandle != 0) {
            surfaceView.setVisibility(View.VISIBLE);
        } else {
            surfaceView.setVisibility(View.GONE);
        }

        surfaceView.setPreviewId(playHandle);
    }

    public final void play(String path) {
        //开始播放时候释放遗留问题
        stop();
        // The flags are set before starting so the screen shows the playing state with no leftover
        // speed label; if the start leaves the handle at 0, the surface is hidden.
        playing.set(true);
        speedVisible.set(false);
        playback = new LocalPlayback();
        playback.startPlayback(path, this);
        updateSurface(playback.playHandle);
    }

    public final void stop() {
        if (playback == null) {
            return;
        }
        playing.set(false);
        // The surface is pointed at handle 0 and hidden before the native playback stops. Then
        // playback is cleared, so later calls and any pending end-of-file task see no playback,
        // and the surface goes back to the pool.
        updateSurface(0);
        playback.stopPlayback();
        playback = null;
        removeSurface();
    }

    /**
     * Drops a pending "file play end" reset, so nothing runs on the player after its screen is
     * gone.
     */
    public final void release() {
        // Passing null removes every runnable and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Detaches the surface, hands it back to the pool and clears the view's reference, so the next
     * updateSurface takes a fresh one.
     */
    private void removeSurface() {
        videoView.removeView(videoView.getOpenGLSurfaceView());
        OpenGLSurfaceViewPool.recycle(videoView.getOpenGLSurfaceView());
        videoView.setOpenGLSurfaceView(null);
    }

    /**
     * Captures from the current play handle into filePath and returns filePath only when the
     * capture reports rs_success. No playback, a handle of 0, a JSONException or any other result
     * code all give null.
     */
    public final String validateFile(String filePath) {
        if (playback == null) {
            return null;
        }
        ResultCode code = ResultCode.rs_fail;
        try {
            code = playback.playHandle != 0 ? PictureCapture.capture(playback.playHandle, filePath) : ResultCode.rs_fail;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code == ResultCode.rs_success ? filePath : null;
    }

    /**
     * For a non-zero handle, opens sound through the native call and logs the handle with the raw
     * return code; for handle 0 nothing is called.
     */
    public final void enableSound() {
        if (playback == null) {
            return;
        }
        ResultCode rc = ResultCode.rs_fail;
        if (playback.playHandle != 0) {
            int ret = JniHandler.rs_open_sound(playback.playHandle);
            Logger.debug("RSLocalPlayback", "openSound: %s ret: %s", playback.playHandle, ret);
            rc = ResultCode.fromCode(ret);
        }
    }

    public final void closeSound() {
        if (playback == null) {
            return;
        }
        playback.closeSound();
    }

    /**
     * Reads the file's span as {begin, end} in milliseconds from the JSON returned for path. With
     * no playback the result is {0, 0}. With handle 0 the text is empty, parsing throws, and the
     * array stays {0, 0}. If only the end key is missing, the begin value is kept, e.g. {1000, 0}.
     */
    public final long[] getFileTimeRange(String path) {
        if (playback == null) {
            return new long[]{0, 0};
        }
        long[] range = new long[2];

        final String jsonString = playback.playHandle != 0 ? JniHandler.rs_get_file_time(path) : "";
        try {
            final JSONObject obj = new JSONObject(jsonString);
            range[0] = obj.getLong("begin time millisecond");
            range[1] = obj.getLong("end time millisecond");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return range;
    }

    /**
     * Updates the label first, then passes the same mode string to the playback's play mode.
     */
    public final void setPlaySpeed(String mode) {
        if (playback == null) {
            return;
        }
        updateSpeedLabel(mode);
        playback.setPlayMode(mode);
    }

    /**
     * Forwards the mode string to seekByTime on the current playback.
     */
    public final void setPlayMode(String mode) {
        if (playback == null) {
            return;
        }
        playback.seekByTime(mode);
    }

    /**
     * Maps a mode string to its label. "normal" and any unmatched string give an empty label,
     * which hides it; "4 times faster" gives "x4" and makes it visible. A null status throws, as
     * switching on a null string does.
     */
    private void updateSpeedLabel(String status) {

        String speed = "";
        switch (status) {
            case "normal":
                speed = "";
                break;
            case "pause":
                speed = StringUtils.getString(R.string.IDS_PLAYBACK_PLAYMODE_PAUSE);
                break;
            case "single frame":
                speed = StringUtils.getString(R.string.IDS_PLAYBACK_PLAYMODE_SIGNLEFRAME);
                break;
            case "16 times slower":
                speed = "1/16";
                break;
            case "8 times slower":
                speed = "1/8";
                break;
            case "4 times slower":
                speed = "1/4";
                break;
            case "2 times slower":
                speed = "1/2";
                break;
            case "2 times faster":
                speed = "x2";
                break;
            case "4 times faster":
                speed = "x4";
                break;
            case "8 times faster":
                speed = "x8";
                break;
            case "16 times faster":
                speed = "x16";
                break;
        }
        this.speedVisible.set(!TextUtils.isEmpty(speed));
        this.speedText.set(speed);
    }

    @Override
    public final void onString(final String status) {
        if (playback == null) {
            return;
        }

        // Only an end-of-file status acts. The current playback is captured so the posted task can
        // tell whether play() or stop() replaced it in the meantime, and then do nothing.
        if (status.contains("file play end")) {
            final LocalPlayback ended = playback;
            handler.post(() -> {
                if (playback != ended) {
                    return;
                }
                speedVisible.set(false);
                speedText.set("");
                playing.set(false);
                // set(false) only notifies when the value changes, so notifyChange makes observers
                // refresh even when it was already false.
                playing.notifyChange();
                // The playback that ended is still the current one, so stop releases it.
                stop();
            });
        }
    }

}
