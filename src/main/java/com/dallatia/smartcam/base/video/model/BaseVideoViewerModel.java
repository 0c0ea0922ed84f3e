/*
 * Drives playback of a recorded clip on a camera channel and reports each step to a
 * PlaybackCallback view made by the subclass. setPlaybackInfo is the entry point: it tears down
 * the previous session, watches the channel's playing flag, and starts a PlaybackManager for the
 * clip's begin and end times. The controls for seek, snapshot, record, speed, sound and pause
 * first check hasPlayer, and otherwise report a failure or an empty mode to the view. The
 * PlaybackManager in playback is the shared state: it is replaced on each start and reset on each
 * reset, and its paused flag serves as the recording flag.
 */
package com.dallatia.smartcam.base.video.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.dallatia.common.log.Logger;
import com.dallatia.common.task.DelayedTask;
import com.dallatia.smartcam.base.SnapshotCallback;
import com.dallatia.smartcam.base.video.BaseVideoViewModel;
import com.dallatia.smartcam.base.video.controls.PlaybackCallback;
import com.dallatia.smartcam.base.video.controls.PlaybackController;
import com.dallatia.smartcam.functions.playback.EventPlaybackController;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.PlaybackManager;
import com.dallatia.smartcam.functions.playback.PlaybackManager$1;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.SessionCache;
import com.dallatia.smartcam.util.TimeUtils;

public abstract class BaseVideoViewerModel extends BaseVideoViewModel {

    public final Context context;
    /**
     * playInfo object
     */
    public PlaybackInfo playInfo;
    /**
     * playback manager
     */
    protected PlaybackManager playback;
    /**
     * ResourceChannel实例
     */
    ChannelViewModel rsChannel;
    /**
     * rs_core snapshot call back
     */
    public SnapshotCallback settings;
    /**
     * every time when current time changed
     */
    public BaseVideoViewerModel.CurrentTimeListener timeListener;
    PlaybackCallback view;
    /**
     * Registered on the current channel's playing flag by setPlaybackInfo. When the flag turns
     * true, playback restarts if a clip is set; when it turns false, the session is reset and the
     * view is told playback stopped.
     */
    Observable.OnPropertyChangedCallback channelStateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender == rsChannel.playing) {
                if (rsChannel.playing.get()) {
                    if (playInfo == null) {
                        return;
                    }
                    startPlayback();
                } else {
                    resetPlayback();
                    view.onPlaybackStopped();
                }
            }
        }
    };

    /**
     * createView runs inside the constructor, before subclass field initializers, so the subclass
     * must not rely on its own fields there.
     */
    public BaseVideoViewerModel(Context context, PlaybackController controller) {
        super(controller);
        this.context = context;
        this.view = createView();
    }

    /**
     * 切换播放通道时，释放上个通道的资源
     */
    public final void resetPlayback() {
        // Resumes and then stops viewerCallback, then resets the manager; the manager object is
        // kept rather than cleared.
        viewerCallback.resume();
        viewerCallback.stop();
        if (playback != null) playback.reset();
    }

    public final void unsubscribeChannel() {
        if (rsChannel == null) return;
        rsChannel.playing.removeOnPropertyChangedCallback(channelStateCallback);
    }

    /**
     * 配置新的播放信息，并且启动录像回放
     *
     * @param playbackInfo: 播放数据初始化
     */
    public final void setPlaybackInfo(PlaybackInfo playbackInfo) {
        // Order matters: the old session is reset and the old channel is unsubscribed while
        // rsChannel still points at it, and only then is the new channel watched and playback
        // started. playbackInfo must not be null because it is read at once.
        resetPlayback();
        this.playInfo = playbackInfo;
        unsubscribeChannel();
        rsChannel = this.playInfo.getRsChannel();
        if (rsChannel != null) {
            rsChannel.playing.addOnPropertyChangedCallback(channelStateCallback);
        }
        startPlayback();
    }

    private void startPlayback() {

        // Online is checked before ready, so an offline channel gets only onChannelOffline; a null
        // channel or null device counts as offline.
        if (!isChannelOnline(rsChannel)) {
            view.onChannelOffline();
            return;
        }
        if (!isChannelReady(rsChannel)) {
            view.onChannelNotReady();
            return;
        }
        view.onPlaybackStarting();

        // viewerCallback is paused while the stream opens, and onStarted then seeks it to the
        // player's position.
        viewerCallback.pause();

        String fileStartTime = playInfo.getBeginTime();
        String fileEndTime = playInfo.getEndTime();

        // The clip bounds are the string times in playInfo, parsed by TimeUtils.
        long beginTime = TimeUtils.parseTime(fileStartTime);
        long endTime = TimeUtils.parseTime(fileEndTime);

        // A new manager replaces the previous one on every start.
        playback = new PlaybackManager(beginTime, endTime);
        playback.startPlayback(playInfo, new EventPlaybackController.PlaybackEventListener() {
            @Override
            public void onStarted() {
                // Syncs viewerCallback with the player's time and publishes the initial mode, then
                // reopens sound if playInfo says sound was on.
                viewerCallback.seekTo(getCurrentPosition());
                view.onPlaybackStarted();
                view.onPlayModeChanged(getPlayMode());
                if (playInfo.isOpenSound()) {
                    enableSound();
                }
            }

            @Override
            public void onFailed() {
                view.onPlaybackFailed();
            }

            @Override
            public void onStatusChanged(String status) {
                view.onPlaybackStatusChanged(status);
            }

            @Override
            public void onFinished() {
                view.onPlaybackFinished();
            }
        });
    }

    /**
     * seek to a given position
     *
     * @param pos which position
     */
    public final void seekTo(long pos) {
        // Does nothing unless a manager exists and is playing.
        if (!hasPlayer()) return;

        // From pause, showPlayState runs first so the view gets the refreshed mode.
        if ("pause".equals(getPlayMode())) {
            showPlayState();
        }

        view.onSeeking();

        // The time timer is stopped before seeking, and startCurrentTimeUpdates must be called
        // again to resume updates.
        playback.stopTimer();
        if (playback.playing.get()) {
            // The position is passed to the player as the string from TimeUtils.formatTime, and
            // only while the manager's playing flag is set.
            String hexTimestamp = TimeUtils.formatTime(pos);
            if (playback.playback != null) {
                playback.playback.seek(hexTimestamp);
            }
        }
    }

    /**
     * 获取当前录像回放的时间
     */
    public final void startCurrentTimeUpdates() {
        // Any running timer is stopped first. A listener that stores each time in playInfo and
        // forwards it to the view is then installed before the task is scheduled.
        if (playback != null) playback.stopTimer();
        if (playback == null) return;

        PlaybackManager.TimeListener listener = new PlaybackManager.TimeListener() {
            @Override
            public void onTimeChanged(String time) {
                playInfo.setCurrentTime(time);
                view.onCurrentTimeChanged(time);
            }
        };

        playback.stopTimer();
        playback.listener = listener;
        playback.timer = DelayedTask.schedule(new PlaybackManager$1(playback));
        Logger.d("TAG", "Start get current time!");
    }

    private static boolean isChannelReady(ChannelViewModel channel) {
        if (channel == null) return false;
        return channel.isReady();
    }

    private static boolean isChannelOnline(ChannelViewModel channel) {
        if (channel == null) return false;
        if (channel.device == null) return false;
        return channel.device.online.get();
    }

    /**
     * if recording is running
     *
     * @return true if is running
     */
    public final boolean isRecording() {
        // Reads the manager's paused flag, which startRecording sets to whether recording started.
        return playback != null && playback.paused.get();
    }

    /**
     * if player is running
     *
     * @return true or false
     */
    public final boolean hasPlayer() {
        return playback != null && playback.isPlaying();
    }

    /**
     * 语音传输是否正在播放中
     *
     * @return true if playing
     */
    public final boolean isPlaybackActive() {
        return playback != null && playback.isSoundEnabled();
    }

    /**
     * 获取视频播放状态
     *
     * @return 状态描述
     */
    public final String getPlayMode() {
        // Returns normal when no manager exists, which togglePause treats as the state it can
        // pause from.
        if (playback == null) return "normal";
        return playback.getStatus();
    }

    /**
     * 获取当前播放时间戳
     *
     * @return 播放器时间戳
     */
    public final long getCurrentPosition() {
        // Returns 0 when there is no manager or no underlying player.
        if (playback == null) return 0;
        if (playback.playback == null) return 0;
        return playback.playback.getPlayTime();
    }

    /**
     * capture image
     */
    public final ResultCode captureImage() {
        // A failure is reported with an empty path. Otherwise the first IMAGE media path is the
        // target file, and it is sent to the view along with the result.
        if (!hasPlayer()) {
            view.onSnapshotTaken(ResultCode.rs_fail, "");
            return ResultCode.rs_fail;
        }
        String[] paths = FileUtil.getMediaPaths(rsChannel, "IMAGE");
        ResultCode result = playback.snapshot(paths[0]);
        view.onSnapshotTaken(result, paths[0]);
        return result;
    }

    /**
     * begin stream record
     */
    public final ResultCode startRecording() {
        if (!hasPlayer()) {
            view.onRecordStarted(ResultCode.rs_fail);
            return ResultCode.rs_fail;
        }
        // Already recording returns success without notifying the view.
        if (isRecording()) {
            Logger.d("BaseVideoViewerModel", "recording");
            return ResultCode.rs_success;
        }
        String[] paths = FileUtil.getMediaPaths(rsChannel, "VIDEO");
        ResultCode result;
        if (playback.playback == null) {
            result = ResultCode.rs_fail;
        } else if (!playback.isPlaying()) {
            result = ResultCode.rs_fail;
        } else {
            // Both VIDEO media paths go to SessionCache, and the recording flag is set only on
            // rs_success.
            result = SessionCache.INSTANCE.startRecord(playback.playback, paths[0], paths[1]);
            playback.paused.set(ResultCode.rs_success == result);
        }
        view.onRecordStarted(result);
        return result;
    }

    /**
     * stop stream record
     */
    public final ResultCode stopRecording() {
        // The view is told recording stopped on both paths, even when there is no player.
        if (!hasPlayer()) {
            view.onRecordStopped();
            return ResultCode.rs_fail;
        }
        ResultCode result = playback.stopStream();
        view.onRecordStopped();
        return result;
    }

    /**
     * 慢放
     */
    public final void slowDown() {
        if (!hasPlayer()) {
            view.onPlayModeChanged("");
            return;
        }
        String status;
        if (playback.playback == null) {
            status = "";
        } else if (!playback.isPlaying()) {
            status = "";
        } else {
            // 依次切换到更慢的倍速，其他状态从2倍慢放开始
            String mode;
            // Each call steps through 2, 4, 8 and 16 times slower, and any other status, including
            // 16 times slower, restarts at 2. For example, 4 times slower becomes 8 times slower.
            // If changeMode returns an empty result, the old status stays and is reported again.
            if ("2 times slower" == playback.playStatus.get()) {
                mode = playback.changeMode("4 times slower");
            } else if ("4 times slower" == playback.playStatus.get()) {
                mode = playback.changeMode("8 times slower");
            } else if ("8 times slower" == playback.playStatus.get()) {
                mode = playback.changeMode("16 times slower");
            } else {
                mode = playback.changeMode("2 times slower");
            }
            if (!TextUtils.isEmpty(mode)) {
                playback.playStatus.set(mode);
            }
            status = playback.playStatus.get();
        }
        view.onPlayModeChanged(status);
    }

    /**
     * 快放
     */
    public final void speedUp() {
        if (!hasPlayer()) {
            view.onPlayModeChanged("");
            return;
        }
        String status;
        if (playback.playback == null) {
            status = "";
        } else if (!playback.isPlaying()) {
            status = "";
        } else {
            // 依次切换到更快的倍速，其他状态从2倍快放开始
            String mode;
            // Same stepping as slowDown: 2, 4, 8 and 16 times faster, with any other status,
            // including 16 times faster, going back to 2 times faster.
            if ("2 times faster" == playback.playStatus.get()) {
                mode = playback.changeMode("4 times faster");
            } else if ("4 times faster" == playback.playStatus.get()) {
                mode = playback.changeMode("8 times faster");
            } else if ("8 times faster" == playback.playStatus.get()) {
                mode = playback.changeMode("16 times faster");
            } else {
                mode = playback.changeMode("2 times faster");
            }
            if (!TextUtils.isEmpty(mode)) {
                playback.playStatus.set(mode);
            }
            status = playback.playStatus.get();
        }
        view.onPlayModeChanged(status);
    }

    /**
     * 启用/停用声音
     */
    public final void toggleSound() {
        // Decides by whether the manager reports sound enabled, not by playInfo's flag.
        if (isPlaybackActive()) {
            disableSound();
        } else {
            enableSound();
        }
    }

    private void enableSound() {
        // Sound is closed first so opening starts from a closed state; the view hears
        // onSoundClosed and then onSoundOpened.
        disableSound();
        if (!hasPlayer()) {
            view.onSoundOpened();
            return;
        }
        ResultCode result = playback.openSound();
        //如果点播信息与音频打开是成功的则状态为开启
        playInfo.setOpenSound(ResultCode.rs_success == result);
        view.onSoundOpened();
    }

    private void disableSound() {
        if (!hasPlayer()) {
            view.onSoundClosed();
            return;
        }
        ResultCode result = playback.closeSound();
        //如果点播信息与音频打开成功则置其为FALSE
        playInfo.setOpenSound(ResultCode.rs_success != result);
        view.onSoundClosed();
    }

    /**
     * 取消/开始播放
     */
    public final void togglePause() {
        // Only the normal mode is switched to pause; any other mode goes through showPlayState
        // instead of changing mode.
        if ("normal".equals(getPlayMode())) {
            if (!hasPlayer()) {
                view.onPlayModeChanged("");
                return;
            }
            String msg;
            if (playback.playback == null) {
                msg = "";
            } else if (!playback.isPlaying()) {
                msg = "";
            } else {
                String mode = playback.playStatus.get();
                // changeMode is skipped when the status is already pause, and the current status
                // is reported as is.
                if (!"pause".equals(playback.playStatus.get())) {
                    mode = playback.changeMode("pause");
                }
                if (!TextUtils.isEmpty(mode)) {
                    playback.playStatus.set(mode);
                }
                msg = playback.playStatus.get();
            }
            view.onPlayModeChanged(msg);
        } else {
            showPlayState();
        }
    }

    private void showPlayState() {
        if (!hasPlayer()) {
            view.onPlayModeChanged("");
            return;
        }
        // refreshStatus supplies the message shown for the current mode.
        String msg = playback.refreshStatus();
        view.onPlayModeChanged(msg);
    }

    /**
     * should overwrite to create custom interface
     *
     * @return create a custom interface
     */
    protected abstract PlaybackCallback createView();

    /**
     * CurrentTimeListener
     */
    public interface CurrentTimeListener {
        void onTimeChanged(String timeStamp);
    }
}
