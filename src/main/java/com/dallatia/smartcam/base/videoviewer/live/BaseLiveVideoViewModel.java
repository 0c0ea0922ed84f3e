/*
 * Shared live-view logic on top of VideoViewModel. It watches the channel's playing and online
 * observables and turns their changes into listener events. It drives recording, audio,
 * stream-type switching and image capture through player functions looked up by interface. Each of
 * these actions fetches the player and the function, treats a missing one as failure, and updates
 * LiveVideoState flags only on success. A stream-info feature, gated by a preference and a debug
 * build, polls the player once a second, shows frame rate and bitrate, and appends a line to a log
 * file until stopStreams tears down the timer and the file.
 */
package com.dallatia.smartcam.base.videoviewer.live;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.FileUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.player.PlayerUtils;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.functions.SdkFunctions;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.environment.EnvironmentHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLiveVideoViewModel<Player extends VideoPlayer<?, ?>> extends VideoViewModel<Player, LiveVideoState> {

    static final String TAG = "BaseLiveVideoViewModel";
    public final ObservableField<String> connectionMode = new ObservableField<>("");
    public final ObservableField<String> streamInfo = new ObservableField<>("");
    /**
     * Attached to the channel's online observable by subscribeChannelState; it reports "channel
     * sleep" only when the changed sender is the current channel's online field and that field is
     * now true.
     */
    Observable.OnPropertyChangedCallback channelSleepCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender.equals(playInfo.getRsChannel().online)) {
                if (playInfo.getRsChannel().online.get()) {
                    notifyListeners("channel sleep");
                }
            }
        }
    };
    /**
     * Append-mode log file opened by startStreamInfoLogging and written on each timer tick; it is
     * null while logging is off, and closeLogStream resets it so the next start opens it again.
     */
    private FileOutputStream logStream;
    /**
     * Subscription to the one-second polling interval; it is disposed before a new one is created
     * so that only one timer runs at a time.
     */
    private Disposable streamInfoTimer;

    private PlayerUtils.PlayerHolder noopCallback = new PlayerUtils.PlayerHolder() {
    };

    /**
     * Forwards recording start and stop results to the overridable onStreamStarted and
     * onStreamStopped hooks; startVideo calls onEnable directly, while stopVideo hands this
     * listener to PlayerUtils.
     */
    private PlayerUtils.ToggleListener playerCallback = new PlayerUtils.ToggleListener() {
        @Override
        public void onEnable(boolean success) {
            onStreamStarted(success);
        }

        @Override
        public void onDisable(boolean success) {
            onStreamStopped(success);
        }
    };

    private PlayerUtils.ResultListener streamTypeCallback = new PlayerUtils.ResultListener() {
        @Override
        public void onResult(boolean success) {
            onStreamTypeChanged(success);
        }
    };

    /**
     * Reuses startPlayback, so it is true only for a non-null state whose channel is playing, and
     * a failed check also sends "channel offline".
     */
    @Override
    public boolean isPlayInfoValid(LiveVideoState params) {
        return startPlayback(params);
    }

    @Override
    @NonNull
    public ObservableBoolean getChannelOnlineState() {
        // 数据未初始化时会报错
        try {
            return playInfo.getRsChannel().playing;
        } catch (NullPointerException e) {
            Logger.d(TAG, e.getMessage());
            // The fallback observable is not tied to any channel, so anything bound to it stays
            // false and never sees updates.
            return new ObservableBoolean(false);
        }

    }

    @Override
    public final void onChannelStateChanged(ObservableBoolean property) {
        // Acts only on changes to the current channel's playing flag: true sends "channel online",
        // otherwise channel state 3 sends "channel connect" and any other state sends "channel
        // offline".
        if (property.equals(playInfo.getRsChannel().playing)) {
            if (playInfo.getRsChannel().playing.get()) {
                this.notifyListeners("channel online");
            } else {
                // 如果是正处于连接状态，则显示“连接中”
                if (playInfo.getRsChannel().getChannelState() == 3) {
                    this.notifyListeners("channel connect");
                } else {
                    this.notifyListeners("channel offline");
                }
            }
        }
    }

    @Override
    public final void subscribeChannelState() {
        super.subscribeChannelState();
        // The sleep callback is added after the base subscription and removed in
        // unsubscribeChannelState; both look up the observable through sleepState, so they reach
        // the same object as long as the channel is unchanged.
        sleepState().addOnPropertyChangedCallback(channelSleepCallback);
    }

    @Override
    public final void unsubscribeChannelState() {
        super.unsubscribeChannelState();
        sleepState().removeOnPropertyChangedCallback(channelSleepCallback);
    }

    @NonNull
    private ObservableBoolean sleepState() {
        // 数据未初始化时会报错
        try {
            // If the channel is missing, the callback is added to or removed from a new
            // observable, which has no effect on any channel.
            return playInfo.getRsChannel().online;
        } catch (NullPointerException e) {
            Logger.d(TAG, e.getMessage());
            return new ObservableBoolean(false);
        }
    }

    /**
     * Base check only: returns false and reports "channel offline" for a null state or a channel
     * that is not playing; subclasses may override it.
     */
    protected boolean startPlayback(LiveVideoState currentInfo) {
        if (currentInfo == null || !currentInfo.getRsChannel().playing.get()) {
            this.notifyListeners("channel offline");
            return false;
        }
        return true;
    }

    public void startLive() {
        // The value from the subclass's createLiveState goes straight to startPlayback, and its
        // boolean result is discarded.
        startPlayback(createLiveState());
    }

    /**
     * 停止正在进行的录像并关闭声音
     */
    protected final void restoreState() {
        // The flags are checked first so that stopVideo and closeSound run only when the state
        // says recording or sound is active; each clears its flag only on success.
        if (playInfo.started) {
            stopVideo();
        }
        if (playInfo.isOpenSound()) {
            closeSound();
        }
    }

    protected final void refreshChannel() {
        if (playInfo.getRsChannel() != null) {
            restoreState();
        }

        // stopAsync is subscribed even when there is no channel, so playback is stopped in both
        // cases; the returned subscription is not kept.
        stopAsync().subscribe();
    }

    // 截图成功时返回路径，否则返回 null
    protected final String filterSupported(String option) {
        Player player = getPlayer();
        PlayerApi.NamedSetter snapshot;
        boolean supported;
        // The option comes back only when the player exists, exposes a NamedSetter and that setter
        // reports success; a null player, for example, yields null.
        if (player != null && (snapshot = player.getFunction(PlayerApi.NamedSetter.class)) != null) {
            supported = PlayerUtils.isSuccess(snapshot.setOption(player.playerHandle, option));
        } else {
            supported = false;
        }
        return supported ? option : null;
    }

    public final String getCapturePath() {
        ChannelViewModel rsChannel = playInfo.getRsChannel();
        String mediaPaths = null;
        if (rsChannel != null) {
            // The first entry of the IMAGE media paths is passed through filterSupported, so the
            // result is null when the channel is missing or the player call fails.
            mediaPaths = FileUtil.buildMediaPaths(playInfo.getRsChannel(), "IMAGE")[0];
            mediaPaths = filterSupported(mediaPaths);
        }
        return mediaPaths;
    }

    public final boolean startVideo() {
        ChannelViewModel rsChannel = playInfo.getRsChannel();
        if (rsChannel == null) {
            return false;
        }

        // Entries 0 and 1 of the VIDEO media paths become the two targets passed to snapshotTo.
        String[] paths = FileUtil.buildMediaPaths(playInfo.getRsChannel(), "VIDEO");
        Player player = getPlayer();
        String primaryPath = paths[0];
        String secondaryPath = paths[1];
        PlayerUtils.ToggleListener listener = playerCallback;
        boolean result = false;
        if (player != null) {
            PlayerApi.ExtendedCommand recordStart = player.getFunction(PlayerApi.ExtendedCommand.class);
            if (recordStart != null) {
                result = PlayerUtils.isSuccess(recordStart.snapshotTo(player.playerHandle, primaryPath, secondaryPath));
                // The hook runs only when both the player and its ExtendedCommand exist; if either
                // is missing, result stays false and no callback fires.
                if (listener != null) {
                    listener.onEnable(result);
                }
            }
        }

        // started is set only on success, which is what restoreState later checks before stopping.
        if (result) {
            playInfo.started = true;
        }
        return result;
    }

    public final boolean stopVideo() {
        // started is cleared only on success, so after a failed stop it stays true and
        // restoreState will try again.
        boolean result = PlayerUtils.queryResultWithCallback(getPlayer(), playerCallback);
        if (result) {
            playInfo.started = false;
        }
        return result;
    }

    public final boolean openSound() {
        Player player = getPlayer();
        PlayerApi.StateCommand soundOpen;
        boolean result;
        // The sound flag is set only when the player exposes a StateCommand and the call succeeds;
        // a missing player or function returns false and leaves the state unchanged.
        if (player != null && (soundOpen = player.getFunction(PlayerApi.StateCommand.class)) != null) {
            result = PlayerUtils.isSuccess(soundOpen.pause(player.playerHandle));
        } else {
            result = false;
        }
        if (result) {
            playInfo.setOpenSound(true);
        }
        return result;
    }

    public final boolean closeSound() {
        // The flag is cleared only when PlayerUtils reports success for the current player.
        boolean result = PlayerUtils.queryResult(getPlayer());
        if (result) {
            playInfo.setOpenSound(false);
        }
        return result;
    }

    public final boolean changeStreamType(DeviceEnums.StreamType streamType) {
        Player player = getPlayer();
        String streamName = SdkFunctions.streamTypeName(streamType);
        PlayerUtils.ResultListener listener = streamTypeCallback;
        PlayerApi.ParamSetter streamSwitch;
        boolean result;
        // The listener receives the raw result, false included, but only when a ParamSetter
        // exists; on success the new type is stored both in playInfo and in the channel's
        // primaryStream, which the stream-info log reads.
        if (player != null && (streamSwitch = player.getFunction(PlayerApi.ParamSetter.class)) != null) {
            result = PlayerUtils.isSuccess(streamSwitch.setValue(player.playerHandle, streamName));
            if (listener != null) {
                listener.onResult(result);
            }
        } else {
            result = false;
        }
        if (result) {
            Logger.info(TAG, "change stream type: " + SdkFunctions.streamTypeName(streamType));
            playInfo.setStreamType(streamType);
            playInfo.getRsChannel().primaryStream.set(streamType);
        }

        return result;
    }

    public final void updateConnectionMode() {
        try {
            // 直连连接模式
            if (DeviceEnums.ConnectionType.CONNECTION_NORMAL.equals(playInfo.getRsChannel().device.getConnectionState())) {
                connectionMode.set("");
                return;
            }
            if (DeviceEnums.ConnectionType.CONNECTION_P2P.equals(playInfo.getRsChannel().device.getConnectionState())) {
                connectionMode.set("p2p");
            } else if (DeviceEnums.ConnectionType.CONNECTION_RELAY.equals(playInfo.getRsChannel().device.getConnectionState())) {
                connectionMode.set("relay");
            } else if (DeviceEnums.ConnectionType.CONNECTION_LAN.equals(playInfo.getRsChannel().device.getConnectionState())) {
                connectionMode.set("lan");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected final void startStreamInfoLogging() {
        // Runs only when the enableStreamInfo preference is on and the build is a debug build;
        // otherwise nothing is started.
        boolean enable = PreferenceHelper.getBoolean(DallaTiaApplication.getInstance(), "enableStreamInfo", false) && EnvironmentHolder.current.isDebugBuild();
        if (!enable) {
            return;
        }

        updateConnectionMode();
        startStreamInfo();

        String streamInfoFile = FileUtil.getStreamInfoFile();
        FileUtils.createOrExistsFile(streamInfoFile);
        try {
            // An open stream is reused, so repeated calls do not open a second handle; if opening
            // fails the field stays null and each tick skips the write.
            if (logStream == null) {
                logStream = new FileOutputStream(streamInfoFile, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The previous timer is disposed first so that repeated starts do not stack polling
        // subscriptions.
        stopStreamInfoTimer();
        streamInfoTimer = io.reactivex.Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object aLong) {
                        Player player = BaseLiveVideoViewModel.this.getPlayer();
                        // A missing player or StringQuery yields an empty string, which JSONObject
                        // rejects, so the tick returns early.
                        PlayerApi.StringQuery getter = player == null ? null : player.getFunction(PlayerApi.StringQuery.class);
                        String result = getter == null ? "" : getter.getDescription(player.playerHandle);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(result);
                        } catch (JSONException e) {
                            Logger.d(TAG, e.getMessage());
                        }
                        if (json == null) {
                            return;
                        }
                        // optInt returns 0 for a missing key, so a partial description shows zeros
                        // instead of failing.
                        int frameRate = json.optInt("frame rate");
                        int bitRate = json.optInt("bit rate");
                        streamInfo.set(String.valueOf(frameRate));
                        String fps = "FPS: " + frameRate;
                        String bitRateStr;
                        float mbBitRate = bitRate * 1.0f / (1024 * 1024);
                        // Example: a bitRate of 1048576 gives 1.0 > 0.6 and shows "1.0Mb"; 512000
                        // gives about 0.49, so the Kb branch shows "500.0Kb".
                        if (mbBitRate > 0.6f) {
                            bitRateStr = String.format(String.format("%.1f", mbBitRate) + "Mb");
                        } else {
                            float kbBitRate = bitRate * 1.0f / 1024;
                            bitRateStr = String.format("%.1f", kbBitRate) + "Kb";
                        }

                        String bitrate = "Bitrate: " + bitRateStr;

                        String p2pStr = "P2P Mode: " + connectionMode.get();

                        String info = fps + "\n"
                                + bitrate + "\n"
                                + p2pStr;
                        streamInfo.set(info.replaceAll("\\n", "\n"));
                        ChannelViewModel channelViewModel = playInfo.getRsChannel();
                        // The file line pads values: 5 fps becomes "05" and 512000 becomes
                        // "0500.0" in Kb.
                        String fPs = String.format("%02d", frameRate);
                        String bitrate2 = new DecimalFormat("0000.0").format(bitRate * 1.0f / 1024);
                        String builder = "[" + TimeUtils.currentDateTime() + "]"
                                + "[" + channelViewModel.device.deviceName.get() + "]"
                                + " FPS: " + fPs
                                + " Bitrate: " + bitrate2
                                + " P2P Mode: " + connectionMode.get()
                                + " StreamType: " + channelViewModel.primaryStream.get()
                                + "\n";

                        // Copied to a local so that the null check and the write use the same
                        // reference even if closeLogStream clears the field on another thread.
                        FileOutputStream stream = logStream;
                        if (stream == null) {
                            return;
                        }
                        try {
                            stream.write(builder.getBytes());
                            stream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void resetStream(boolean enable) {
        // Both branches tear down the timer and the file; with enable true, only the enabled or
        // disabled hook is re-fired from the current setting, and polling and logging are not
        // restarted here.
        if (enable) {
            stopStreams();
            startStreamInfo();
        } else {
            stopStreams();
        }
    }

    protected final void stopStreams() {
        // The timer is disposed before the file is closed so that no new ticks write to it, and
        // the closing separator marks the end of the session in the log.
        onStreamInfoDisabled();
        stopStreamInfoTimer();
        closeLogStream();
    }

    private void stopStreamInfoTimer() {
        if (streamInfoTimer != null && !streamInfoTimer.isDisposed()) {
            streamInfoTimer.dispose();
        }
    }

    private void startStreamInfo() {
        // Uses the same preference and debug-build gate as startStreamInfoLogging to pick which
        // hook to call.
        boolean enable = PreferenceHelper.getBoolean(DallaTiaApplication.getInstance(), "enableStreamInfo", false) && EnvironmentHolder.current.isDebugBuild();
        if (enable) {
            onStreamInfoEnabled();
        } else {
            onStreamInfoDisabled();
        }
    }

    private void closeLogStream() {
        // Writes a separator, flushes and closes the stream; the field is set to null even when
        // this fails, so the next start reopens the file.
        if (logStream == null) {
            return;
        }
        try {
            String split = "====================================\n";
            logStream.write(split.getBytes());
            logStream.flush();
            logStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        logStream = null;
    }

    @Override
    public final LiveVideoState createPlayInfo() {
        // Each call returns a fresh state with started false.
        return new LiveVideoState();
    }

    /**
     * Subclasses supply the task that startLive passes to startPlayback.
     */
    protected abstract VideoViewModel<Player, LiveVideoState>.PlayerFactory createLiveState();

    /**
     * The hooks are empty by default; the stream hooks receive recording and stream-type results
     * through the callbacks above.
     */
    protected void onStreamInfoDisabled() {
    }

    protected void onStreamInfoEnabled() {
    }

    public void onStreamStarted(boolean result) {

    }

    public void onStreamStopped(boolean result) {

    }

    public void onStreamTypeChanged(boolean result) {

    }
}
