package com.dallatia.smartcam.ui.event.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.player.RemotePlayer;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.playback.BasePlaybackVideoViewModel;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackViewComponents;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;

/**
 * Drives the event playback view. One PlaybackViewComponents instance is reused for every play
 * request.
 */
public class EventVideoViewModel extends BasePlaybackVideoViewModel<PlaybackViewComponents> {

    /**
     * Shown by the binding in the status text view.
     */
    public ObservableField<String> statusText = new ObservableField<>();
    /**
     * The binding shows this field in the play mode text view. The speed observer writes
     * playbackState.playModeText instead.
     */
    public ObservableField<String> playModeText = new ObservableField<>("");

    // 播放控制
    PlaybackViewComponents playbackController;
    public final PlaybackState playbackState = new PlaybackState();

    /**
     * Every visibility starts as GONE, so controls stay hidden until an observer sets them.
     */
    public static final class PlaybackState {
        public final ObservableField<Integer> pauseVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> playVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> speedVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> recordVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> stopVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<String> playModeText = new ObservableField<>("");
    }

    @Override
    public final VideoViewModel<PlaybackViewComponents, PlaybackInfo>.PlayerFactory createPlayAction() {
        return new PlayerFactory() {
            @NonNull
            @Override
            public VideoPlayer createPlayer(PlayParams playParams) {
                // The caller must pass a PlaybackInfo, or this cast throws.
                PlaybackInfo params = (PlaybackInfo) playParams;

                // created lazily on first use, observers are registered only once
                if (null == playbackController) {
                    // observeForever is not tied to a lifecycle. Registering again on every call
                    // would stack duplicate callbacks, so they are added only when the controller
                    // is first built.
                    playbackController = new PlaybackViewComponents(new AndroidSurfaceController(), new RemotePlayer());

                    playbackController.getRecordController()
                            .getLiveData().observeForever(aBoolean -> {
                                playbackState.recordVisibility.set(aBoolean ? View.VISIBLE : View.GONE);
                                notifyListeners("record changed");
                            });

                    playbackController.getReplayController()
                            .getLiveData().observeForever(s -> {
                                String text = "";
                                int visibility = View.VISIBLE;
                                // Switching on a null string throws a NullPointerException. An
                                // unlisted string leaves the text empty but the speed label
                                // visible.
                                switch (s) {
                                    case "normal":
                                        text = "";
                                        visibility = View.GONE;
                                        break;
                                    case "pause":
                                        text = "pause";
                                        break;
                                    case "single frame":
                                        text = "SingleFrame";
                                        break;
                                    case "16 times slower":
                                        text = "1/16";
                                        break;
                                    case "8 times slower":
                                        text = "1/8";
                                        break;
                                    case "4 times slower":
                                        text = "1/4";
                                        break;
                                    case "2 times slower":
                                        text = "1/2";
                                        break;
                                    case "2 times faster":
                                        text = "x2";
                                        break;
                                    case "4 times faster":
                                        text = "x4";
                                        break;
                                    case "8 times faster":
                                        text = "x8";
                                        break;
                                    case "16 times faster":
                                        text = "x16";
                                        break;
                                }
                                // Only the pause label is localized. The speed labels such as "x4"
                                // or "1/16" are shown as they are.
                                if ("pause".equals(text)) {
                                    playbackState.playModeText.set(DallaTiaApplication.getInstance().getResources().getString(R.string.IDS_PLAYBACK_PLAYMODE_PAUSE));
                                } else {
                                    playbackState.playModeText.set(text);
                                }

                                playbackState.speedVisibility.set(visibility);
                                notifyListeners("play mode changed");
                            });

                    playbackController.getStreamController()
                            .getLiveData().observeForever(o -> {
                                // Any stream event stops the timer and swaps the pause control for
                                // the play control.
                                stopTimer();
                                playbackState.pauseVisibility.set(View.GONE);
                                playbackState.playVisibility.set(View.VISIBLE);
                            });
                }

                // The same controller is returned each time. The channel, times, record type and
                // stream type below overwrite those from the previous request.
                VideoPlayer player = playbackController;
                RemotePlayer remotePlayer = (RemotePlayer) player.preview;
                remotePlayer.setChannel(params.getRsChannel());
                // Playback starts at the current time from the params, not at the start of the
                // record.
                remotePlayer.startTime = params.getCurrentTime();
                remotePlayer.endTime = params.getEndTime();
                remotePlayer.recordType = params.getRecordType();
                remotePlayer.setStreamType(params.getStreamType());

                return player;
            }
        };
    }

    @Override
    public final String fetchCurrentTime() {
        return getPlayer().getStreamController().getCurrentTime();
    }
}
