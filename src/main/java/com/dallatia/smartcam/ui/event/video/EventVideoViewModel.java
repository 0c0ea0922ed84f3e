package com.dallatia.smartcam.ui.event.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.SnapshotCallback;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.base.player.RemotePlayer;
import com.dallatia.smartcam.base.player.control.SoundControl;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.playback.BasePlaybackVideoViewModel;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackViewComponents;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.TimeUtils;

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
     * The binding shows this field in the play mode text view; the speed observer writes it
     * together with playbackState.playModeText.
     */
    public ObservableField<String> playModeText = new ObservableField<>("");

    // 播放控制
    PlaybackViewComponents playbackController;
    /**
     * Shows a picture taken; set by the screen.
     */
    public SnapshotCallback settings;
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
            public PlaybackViewComponents createPlayer(PlayParams playParams) {
                // The caller must pass a PlaybackInfo, or this cast throws.
                PlaybackInfo params = (PlaybackInfo) playParams;

                // created lazily on first use, observers are registered only once
                if (null == playbackController) {
                    // observeForever is not tied to a lifecycle. Registering again on every call
                    // would stack duplicate callbacks, so they are added only when the controller
                    // is first built.
                    playbackController = new PlaybackViewComponents(new AndroidSurfaceController(), new RemotePlayer());

                    playbackController.getRecordController()
                            .getSoundData().observeForever(aBoolean -> {
                                playbackState.recordVisibility.set(aBoolean ? View.VISIBLE : View.GONE);
                                notifyListeners("record changed");
                            });

                    playbackController.getReplayController()
                            .getSpeed().observeForever(s -> {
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
                                playModeText.set(playbackState.playModeText.get());

                                playbackState.speedVisibility.set(visibility);
                                notifyListeners("play mode changed");
                            });

                    playbackController.getStreamController()
                            .getTimeData().observeForever(o -> {
                                // Any stream event stops the timer and swaps the pause control for
                                // the play control.
                                stopTimer();
                                playbackState.pauseVisibility.set(View.GONE);
                                playbackState.playVisibility.set(View.VISIBLE);
                            });
                }

                // The same controller is returned each time. The channel, times, record type and
                // stream type below overwrite those from the previous request.
                PlaybackViewComponents player = playbackController;
                RemotePlayer remotePlayer = (RemotePlayer) player.preview;
                remotePlayer.setChannel(params.getRsChannel());
                // Playback starts at the current time from the params, not at the start of the
                // record.
                remotePlayer.startTime = params.getCurrentTime();
                remotePlayer.endTime = params.getEndTime();
                remotePlayer.streamIndex = params.getRecordType();
                remotePlayer.setStreamType(params.getStreamType());

                return player;
            }
        };
    }

    @Override
    public final String fetchCurrentTime() {
        return ((PlaybackViewComponents) getPlayer()).getStreamController().getCurrentTime();
    }

    /**
     * The speed last set on the player. The speed LiveData is posted, so it lags a call behind;
     * the screen reads the mode right after changing it.
     */
    private String playMode = "normal";

    /**
     * "normal" while there is no player, which togglePause treats as the state to pause from.
     */
    public final String getPlayMode() {
        if (playbackController == null) return "normal";
        return playMode;
    }

    private void setSpeed(String mode) {
        if (DeviceEnums.ResultCode.rs_success == playbackController.getReplayController().setSpeed(mode)) {
            playMode = mode;
        }
    }

    /**
     * The states the old event viewer (base.video) showed: connecting, playing, offline, no
     * permission, another client playing. The status text shows while
     * playbackState.pauseVisibility is VISIBLE, and the progress bar while playVisibility is.
     */
    @Override
    public void dispatchChannelEvent(String event) {
        super.dispatchChannelEvent(event);
        switch (event) {
            case "start play":
                // a new player starts at normal speed
                playMode = "normal";
                playbackState.playVisibility.set(View.VISIBLE);
                showStatus(0);
                break;
            case "frame arrieved":
                playbackState.playVisibility.set(View.GONE);
                showStatus(0);
                // sound is reopened only if the play info still records it as open
                if (((PlaybackInfo) playInfo).isOpenSound() && playbackController != null
                        && !playbackController.getSoundController().getRecordData().getValue()) {
                    DeviceEnums.ResultCode result = playbackController.getSoundController().startRecord();
                    ((PlaybackInfo) playInfo).setOpenSound(DeviceEnums.ResultCode.rs_success == result);
                }
                break;
            case "channel offline":
                playbackState.playVisibility.set(View.GONE);
                showStatus(R.string.IDS_EVENT_DEVICE_OFFLINE);
                break;
            case "remote play permission deny":
                playbackState.playVisibility.set(View.GONE);
                showStatus(R.string.IDS_NO_PERMISSION);
                break;
            case "max playback number":
                playbackState.playVisibility.set(View.GONE);
                showStatus(R.string.IDS_PLAYBACK_OTHER_IS_PLAYING);
                break;
        }
    }

    /** 0 hides the status text. */
    private void showStatus(int textRes) {
        statusText.set(textRes == 0 ? "" : DallaTiaApplication.getInstance().getString(textRes));
        playbackState.pauseVisibility.set(textRes == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The play time in milliseconds, 0 while nothing plays.
     */
    public final long getCurrentPosition() {
        if (!isPlayerActive()) return 0;
        return TimeUtils.parseDateTime(fetchCurrentTime());
    }

    /**
     * A paused player is set back to normal speed first, so a seek leaves playback running.
     */
    public final void seekTo(long pos) {
        if (!isPlayerActive()) return;
        if ("pause".equals(getPlayMode())) {
            setSpeed("normal");
        }
        stopTimer();
        playbackController.getStreamController().seekByTime(TimeUtils.formatTimestamp(pos));
    }

    /**
     * The picture goes to the channel's first "IMAGE" path and, once taken, to settings.
     */
    public final DeviceEnums.ResultCode captureImage() {
        if (!isPlayerActive()) return DeviceEnums.ResultCode.rs_fail;
        String path = getChannelProperties("IMAGE")[0];
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(new PlayerAdapters.SavePathAdapter().setOption(playbackController.playerHandle, path));
        if (DeviceEnums.ResultCode.rs_success == result && settings != null) {
            settings.takeSnapshot(path);
        }
        return result;
    }

    public final boolean isRecording() {
        return playbackController != null && playbackController.getRecordController().getSoundData().getValue();
    }

    /**
     * A recording already running counts as success.
     */
    public final DeviceEnums.ResultCode startRecording() {
        if (!isPlayerActive()) return DeviceEnums.ResultCode.rs_fail;
        if (isRecording()) return DeviceEnums.ResultCode.rs_success;
        String[] paths = getChannelProperties("VIDEO");
        SoundControl control = playbackController.getRecordController();
        DeviceEnums.ResultCode result = DeviceEnums.ResultCode.fromCode(control.getSoundAdapter().snapshotTo(playbackController.playerHandle, paths[0], paths[1]));
        control.getSoundData().postValue(DeviceEnums.ResultCode.rs_success == result);
        return result;
    }

    public final DeviceEnums.ResultCode stopRecording() {
        if (!isPlayerActive()) return DeviceEnums.ResultCode.rs_fail;
        return playbackController.getRecordController().openSound();
    }

    /**
     * Slower speeds cycle 2, 4, 8, 16 times slower; any other state starts at 2 times slower.
     */
    public final void slowDown() {
        if (!isPlayerActive()) return;
        String mode = getPlayMode();
        String target = "2 times slower";
        if ("2 times slower".equals(mode)) {
            target = "4 times slower";
        } else if ("4 times slower".equals(mode)) {
            target = "8 times slower";
        } else if ("8 times slower".equals(mode)) {
            target = "16 times slower";
        }
        setSpeed(target);
    }

    /**
     * Faster speeds cycle 2, 4, 8, 16 times faster; any other state starts at 2 times faster.
     */
    public final void speedUp() {
        if (!isPlayerActive()) return;
        String mode = getPlayMode();
        String target = "2 times faster";
        if ("2 times faster".equals(mode)) {
            target = "4 times faster";
        } else if ("4 times faster".equals(mode)) {
            target = "8 times faster";
        } else if ("8 times faster".equals(mode)) {
            target = "16 times faster";
        }
        setSpeed(target);
    }

    /**
     * Whether sound is on, as the play info records it: toggleSound and the first frame keep the
     * flag in step with the player at once, while the player's sound LiveData is posted.
     */
    public final boolean isPlaybackActive() {
        return playbackController != null && ((PlaybackInfo) playInfo).isOpenSound();
    }

    /**
     * The sound flag of the play info follows the player's answer.
     */
    public final void toggleSound() {
        if (!isPlayerActive()) return;
        if (isPlaybackActive()) {
            playbackController.getSoundController().stopRecord();
            ((PlaybackInfo) playInfo).setOpenSound(false);
        } else {
            DeviceEnums.ResultCode result = playbackController.getSoundController().startRecord();
            ((PlaybackInfo) playInfo).setOpenSound(DeviceEnums.ResultCode.rs_success == result);
        }
    }

    /**
     * Normal speed pauses; any other mode, a speed or pause, goes back to normal.
     */
    public final void togglePause() {
        if (!isPlayerActive()) return;
        setSpeed("normal".equals(getPlayMode()) ? "pause" : "normal");
    }
}
