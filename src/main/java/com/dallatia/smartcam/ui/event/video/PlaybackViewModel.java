/*
 * Maps player events onto observable fields: status and speed texts, plus a PlaybackState of view
 * visibilities that a data binding watches. createView returns a PlaybackCallback whose methods
 * write to these fields. The shown and hidden parts of the overlay follow the order in which the
 * player reports connecting, success, failure, play-mode and header events.
 */
package com.dallatia.smartcam.ui.event.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.aa;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.video.model.BaseVideoViewerModel;
import com.dallatia.smartcam.base.video.controls.PlaybackCallback;
import com.dallatia.smartcam.base.video.controls.PlaybackController;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.PlaybackHelper;

public final class PlaybackViewModel extends BaseVideoViewerModel {
    /**
     * Starts null, unlike speedText. Callbacks clear it with the empty string.
     */
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<String> speedText = new ObservableField<>("");
    /**
     * Final, so a binding that has read it keeps seeing the same observables. Only their values
     * change.
     */
    public final PlaybackState state = new PlaybackState();

    public PlaybackViewModel(Context context, PlaybackController playbackController) {
        super(context, playbackController);
    }

    @Override
    public final PlaybackCallback createView() {
        // Each call builds a new callback, but every such callback writes to this model's shared
        // fields.
        return new PlaybackCallback() {
            @Override
            public final void onConnecting() {
                // Shows the spinner and hides any earlier status message while a connection is
                // under way.
                state.progressVisibility.set(View.VISIBLE);
                statusText.set("");
                state.statusVisibility.set(View.GONE);
            }

            @Override
            public final void onDeviceOffline() {
                // Leaves progressVisibility as it was, so an already showing spinner stays up next
                // to the offline message.
                statusText.set(context.getResources().getString(R.string.IDS_EVENT_DEVICE_OFFLINE));
                state.statusVisibility.set(View.VISIBLE);
            }

            @Override
            public final void onNoPermission() {
                statusText.set(context.getResources().getString(R.string.IDS_NO_PERMISSION));
                state.statusVisibility.set(View.VISIBLE);
            }

            @Override
            public final void onPlaySuccess() {
                statusText.set("");
                state.statusVisibility.set(View.GONE);
                state.progressVisibility.set(View.GONE);
                // Hides all status feedback before starting the inherited current-time updates.
                startCurrentTimeUpdates();
            }

            @Override
            public final void onStatusCleared() {
                statusText.set("");
                state.statusVisibility.set(View.GONE);
            }

            @Override
            public final void onPlayFailed(String errorCode) {
                String errorMessage = PlaybackHelper.getPlaybackErrorMessage(errorCode, context);
                // An unmapped code with an empty message keeps any earlier status. The spinner is
                // hidden either way.
                if (!TextUtils.isEmpty(errorMessage)) {
                    statusText.set(errorMessage);
                    state.statusVisibility.set(View.VISIBLE);
                }
                state.progressVisibility.set(View.GONE);
            }

            @Override
            public final void onCaptureResult(DeviceEnums.ResultCode resultCode, String path) {
                // The inherited handling runs first. On rs_success the saved path goes to
                // settings.onCaptured.
                super.onCaptureResult(resultCode, path);
                if (DeviceEnums.ResultCode.rs_success == resultCode) {
                    settings.onCaptured(path);
                } else {
                    ToastUtils.a(R.string.IDS_LIVE_CAPTURE_ERROR);
                }
            }

            @Override
            public final void onHeaderResult(DeviceEnums.ResultCode resultCode) {
                // The header shows only on rs_success. Every other result code hides it.
                if (DeviceEnums.ResultCode.rs_success == resultCode) {
                    state.headerVisibility.set(View.VISIBLE);
                } else {
                    state.headerVisibility.set(View.GONE);
                }
            }

            @Override
            public final void onHeaderHidden() {
                state.headerVisibility.set(View.GONE);
            }

            @Override
            public final void onPlayModeChanged(String mode) {
                String plySpeed;
                // An empty mode gives GONE and falls through to the last branch with text "".
                // "normal" forces GONE. A listed mode, such as "4 times slower", gives "1/4" and
                // VISIBLE. An unlisted non-empty mode gives empty text but stays VISIBLE.
                int visibility = TextUtils.isEmpty(mode) ? View.GONE : View.VISIBLE;
                if (mode.equals("normal")) {
                    plySpeed = "";
                    visibility = View.GONE;
                } else if (mode.equals("pause")) {
                    plySpeed = aa.a(R.string.IDS_PLAYBACK_PLAYMODE_PAUSE);
                } else if (mode.equals("single frame")) {
                    plySpeed = aa.a(R.string.IDS_PLAYBACK_PLAYMODE_SIGNLEFRAME);
                } else if (mode.equals("16 times slower")) {
                    plySpeed = "1/16";
                } else if (mode.equals("8 times slower")) {
                    plySpeed = "1/8";
                } else if (mode.equals("4 times slower")) {
                    plySpeed = "1/4";
                } else if (mode.equals("2 times slower")) {
                    plySpeed = "1/2";
                } else if (mode.equals("2 times faster")) {
                    plySpeed = "x2";
                } else if (mode.equals("4 times faster")) {
                    plySpeed = "x4";
                } else if (mode.equals("8 times faster")) {
                    plySpeed = "x8";
                } else if (mode.equals("16 times faster")) {
                    plySpeed = "x16";
                } else {
                    plySpeed = "";
                }
                // The text is set before the visibility, so the label's new text and its
                // visibility both come from the same call.
                speedText.set(plySpeed);
                state.speedVisibility.set(visibility);
            }

            @Override
            public final void onShowControls() {
                state.controlsVisibility.set(View.VISIBLE);
            }

            @Override
            public final void onHideControls() {
                state.controlsVisibility.set(View.GONE);
            }

            @Override
            public final void onTimeChanged(String time) {
                // Without a timeListener the time string is dropped.
                if (timeListener != null) {
                    timeListener.updateTime(time);
                }
            }

            @Override
            public final void onSearchingRecord() {
                super.onSearchingRecord();
                state.progressVisibility.set(View.VISIBLE);
            }

            @Override
            public final void onSearchRecordOffline() {
                super.onSearchRecordOffline();
                // Reads the string through the application instance rather than the context field.
                // Unlike onConnecting, it also hides the spinner.
                statusText.set(DallaTiaApplication.getInstance().getResources().getString(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_OFFLINE));
                state.statusVisibility.set(View.VISIBLE);
                state.progressVisibility.set(View.GONE);
            }

            @Override
            public final void onOtherIsPlaying() {
                // Shows the other-is-playing message in place of the spinner after the inherited
                // handling.
                super.onOtherIsPlaying();
                state.progressVisibility.set(View.GONE);
                statusText.set(DallaTiaApplication.getInstance().getResources().getString(R.string.IDS_PLAYBACK_OTHER_IS_PLAYING));
                state.statusVisibility.set(View.VISIBLE);
            }
        };
    }

    /**
     * Every visibility starts GONE, so the overlay stays hidden until callbacks set a value.
     */
    public static final class PlaybackState {
        public final ObservableField<Integer> statusVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> progressVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> speedVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> headerVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> controlsVisibility = new ObservableField<>(View.GONE);
    }
}
