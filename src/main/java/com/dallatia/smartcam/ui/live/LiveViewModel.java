/*
 * Backs the live-view screen with observable UI state built around one selected channel. It
 * listens to that channel's observable properties and to the video's playing LiveData, and from
 * them recomputes toolbar flags, PTZ visibility, stream-type icons and volume icons. setChannel
 * detaches the callbacks from the previous channel before it attaches them to the new one.
 * applyLiveState is the shared routine that turns a live or not-live decision into enabled flags
 * and sound changes. Device commands (stopping talk, privacy mode, trace mode, closing
 * push-to-talk) run on the io scheduler and apply their results on the main thread, while screen
 * actions are posted as LifecycleEvent values through setEvent.
 */
package com.dallatia.smartcam.ui.live;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.PtzListener;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoState;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.functions.ChannelModeSettings;
import com.dallatia.smartcam.functions.SessionHolder;
import com.dallatia.smartcam.functions.TalkController;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.live.ptz.PresetPanel;
import com.dallatia.smartcam.ui.live.ptz.PtzControlViewModel;
import com.dallatia.smartcam.ui.live.streamdialog.StreamDialogListener;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;
import com.dallatia.smartcam.util.EventTitleFormatter;
import com.dallatia.smartcam.util.PtzControlUtil;
import com.dallatia.smartcam.environment.EnvironmentHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the PTZ, toolbar, preset panel, split mode and stream dialog callback interfaces, so
 * the child view models and dialogs all report back to this one object; the constructor registers
 * it with each child.
 */
public class LiveViewModel extends BaseLifecycleViewModel implements PtzListener, LiveToolbarController, PresetPanel, LiveSplitModeListener, StreamDialogListener {
    public final ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * frameObserver compares this with 9 to decide whether to post the alarm custom view event
     * when playback stops.
     */
    public final ObservableInt selectedWindow = new ObservableInt(0);
    public final ObservableField<String> statusMessage = new ObservableField<>("");
    public final ObservableBoolean showPermissionPrompt = new ObservableBoolean(false);
    public final ObservableField<String> channelName = new ObservableField<>("");
    public final ObservableField<String> splitLabel = new ObservableField<>("1/4");

    /**
     * toggleTalk checks deviceTalkOn before channelTalkOn, and onJsonCallback uses it to choose
     * which talk path to close.
     */
    public final ObservableBoolean deviceTalkOn = new ObservableBoolean(false);
    public final ObservableBoolean talkActive = new ObservableBoolean(false);
    public final ObservableBoolean talkEnabled = new ObservableBoolean(false);
    public final ObservableBoolean channelTalkOn = new ObservableBoolean(false);
    public final ObservableBoolean recordingOn = new ObservableBoolean(false);
    public final ObservableBoolean volumeEnabled = new ObservableBoolean(true);
    public final ObservableBoolean streamMenuOpen = new ObservableBoolean(false);
    public final ObservableBoolean alarmMenuOpen = new ObservableBoolean(false);
    /**
     * Set only by updateStreamIcons, from the channel's primaryStream and from streamSwitchable.
     */
    public final ObservableField<Integer> mainStreamIcon = new ObservableField<>(R.drawable.play_toolbar_stream_main);
    public final ObservableField<Integer> mainStreamIconLand = new ObservableField<>(R.drawable.play_toolbar_stream_main_land);
    /**
     * Besides being displayed, these icon ids are read back by toggleSound: when either one holds
     * an invalid variant, sound toggling is ignored, so the icon also acts as state.
     */
    public final ObservableField<Integer> volumeIcon = new ObservableField<>(R.drawable.play_toolbar_volume);
    public final ObservableField<Integer> volumeIconLand = new ObservableField<>(R.drawable.play_toolbar_volume_land_md);
    /**
     * Written by setRecordEnabled; it gates showStreamMenu and picks between the normal and
     * invalid stream icons.
     */
    public final ObservableBoolean streamSwitchable = new ObservableBoolean(true);
    /**
     * Written by setCaptureEnabled and true only when the channel supports PTZ; toggleSplitTalk
     * does nothing while it is false.
     */
    public final ObservableBoolean ptzVisible = new ObservableBoolean(true);
    public final ObservableBoolean controlsEnabled = new ObservableBoolean(true);
    public final ObservableBoolean toolbarEnabled = new ObservableBoolean(true);
    public final ObservableBoolean captureEnabled = new ObservableBoolean(true);
    public final ObservableBoolean recordEnabled = new ObservableBoolean(true);
    public final ObservableBoolean remotePlaybackEnabled = new ObservableBoolean(true);
    public final ObservableBoolean talkVisible = new ObservableBoolean(true);
    /**
     * Each holds View.VISIBLE or View.GONE (the initial 0 equals View.VISIBLE). updateVisibility
     * sets A from PTZ support, B from half-talk support and C from alarm-set or custom-alarm
     * support.
     */
    public final ObservableField<Integer> visibilityA = new ObservableField<>(0);
    public final ObservableField<Integer> visibilityB = new ObservableField<>(0);
    public final ObservableField<Integer> visibilityC = new ObservableField<>(0);
    /**
     * Swapped to the pressed blue shape while push-to-talk is open and restored to orange when it
     * closes.
     */
    public final ObservableField<Integer> talkIcon = new ObservableField<>(R.drawable.shape_oval_orange_bg);
    public final ObservableBoolean talkPressed = new ObservableBoolean(false);
    public final ObservableField<Integer> splitModeA = new ObservableField<>(0);
    public final ObservableField<Integer> splitModeB = new ObservableField<>(0);
    public final ObservableBoolean isIpcChannel = new ObservableBoolean(true);

    /**
     * All three children are created in the constructor and never replaced; dataState's observable
     * flags are kept in step with the channel by this class.
     */
    public final PtzControlViewModel previewViewModel;
    public final LiveSplitModeViewModel toolbarState;
    public final LiveToolbarViewModel dataState;

    /**
     * Starts and stops push-to-talk for touchListener and closeTalkOnTouch.
     */
    private TalkController deviceTalker = new TalkController();
    List<ChannelViewModel> channelList = new ArrayList<>();
    public ChannelViewModel channel;
    /**
     * True from a successful start on touch down until closeTalkOnTouch finishes; it keeps
     * repeated down events from starting talk again.
     */
    private boolean talkOpened = false;
    /**
     * Set by toggleSound once the user has changed the volume and cleared in onStop; while true,
     * applyLiveState shows the player's actual sound state instead of opening or closing sound
     * itself.
     */
    private boolean soundPaused = false;
    /**
     * toggleSound's own record of whether sound is on; it flips only when the liveVideo call
     * reports success.
     */
    boolean soundOpen = true;
    /**
     * Zero is the only value under which PTZ is available and stream switching is allowed whatever
     * the stream count; handleQuery saves a stream change to the database only when it is zero.
     */
    public int splitMode = 0;
    /**
     * While true, isPtzAvailable returns false.
     */
    boolean remoteActive = false;
    /** Set by the pager while a zoom gesture is in progress on the selected video. */
    boolean isDragging;
    /**
     * Read by most actions without a null check; frameObserver, touchListener, closeTalkOnTouch
     * and the first branch of applyLiveState do check it.
     */
    LiveVideoViewModel liveVideo;
    /**
     * The same instance serves as previewViewModel's cameraService, and setChannel gives it the
     * current channel as its device.
     */
    private final PtzControlUtil audioHelper;
    /**
     * stopDeviceTalk reads its sessionId; zero is treated as having no talk session.
     */
    private SessionHolder talkHelper;

    public LiveViewModel() {
        this(null);
    }

    /**
     * Wires the children before any channel exists, so channel-dependent methods return early
     * through isChannelNull until setChannel runs.
     */
    public LiveViewModel(@NonNull Application application) {
        super(application);
        Logger.debug("LiveViewModel", "new LiveViewModel");

        previewViewModel = new PtzControlViewModel();

        toolbarState = new LiveSplitModeViewModel();
        toolbarState.splitModeListener = this;

        dataState = new LiveToolbarViewModel();
        dataState.controller = this;

        audioHelper = new PtzControlUtil();

        previewViewModel.cameraService = audioHelper;
        previewViewModel.ptzListener = this;

        talkHelper = new SessionHolder();
    }

    /**
     * The old channel is unsubscribed before the field is replaced because unsubscribeChannel
     * reads this.channel. A null argument clears the field and leaves every flag as it was.
     * Subscribing comes last so that callbacks only fire after the initial state has been derived.
     */
    final void setChannel(ChannelViewModel channel) {

        if (this.channel != null) {
            unsubscribeChannel();
        }

        this.channel = channel;

        if (channel == null) {
            return;
        }

        if (this.channel.device.deviceType.equals(DeviceEnums.DeviceType.IPC)) {
            isIpcChannel.set(true);
        } else {
            isIpcChannel.set(false);
        }

        updateChannelName();

        updateVisibility();

        // Shows PTZ only if the channel supports it.
        setCaptureEnabled(true);
        refreshSplitState();
        // When the channel's audioEnabled is true this reaches applyLiveState(false), which reads
        // liveVideo.playInfo, so in that case liveVideo must be assigned before setChannel.
        updateStreamState();

        this.audioHelper.device = this.channel;
        previewViewModel.setData(this.channel);
        // Same mappings that channelChangeCallback keeps up to date later: fullScreenEnabled
        // follows talkEnabled and zoomEnabled follows device.needsAttention.
        dataState.fullScreenEnabled.set(this.channel.talkEnabled.get());
        dataState.zoomEnabled.set(this.channel.device.needsAttention.get());
        subscribeChannel();
    }


    /**
     * Registers the single channelChangeCallback on primaryStream, playing and
     * device.needsAttention, and on audioEnabled and talkEnabled only when isPtzPrivacySupported
     * is true; the callback tells the sources apart by object identity.
     */
    private void subscribeChannel() {

        if (isChannelNull()) {
            return;
        }

        channel.primaryStream.addOnPropertyChangedCallback(channelChangeCallback);

        if (channel.isPtzPrivacySupported()) {
            channel.audioEnabled.addOnPropertyChangedCallback(channelChangeCallback);
            channel.talkEnabled.addOnPropertyChangedCallback(channelChangeCallback);
        }
        channel.playing.addOnPropertyChangedCallback(channelChangeCallback);

        previewViewModel.registerCallbacks();

        channel.device.needsAttention.addOnPropertyChangedCallback(channelChangeCallback);
    }

    /**
     * Removes exactly what subscribeChannel added; the isPtzPrivacySupported check has to give the
     * same answer it gave at subscribe time for the audioEnabled and talkEnabled removals to
     * match.
     */
    private void unsubscribeChannel() {

        if (isChannelNull()) {
            return;
        }

        channel.primaryStream.removeOnPropertyChangedCallback(channelChangeCallback);

        if (channel.isPtzPrivacySupported()) {
            channel.audioEnabled.removeOnPropertyChangedCallback(channelChangeCallback);
            channel.talkEnabled.removeOnPropertyChangedCallback(channelChangeCallback);
        }
        channel.playing.removeOnPropertyChangedCallback(channelChangeCallback);

        previewViewModel.unregisterCallbacks();

        channel.device.needsAttention.removeOnPropertyChangedCallback(channelChangeCallback);

    }

    /**
     * Detaches frameObserver from liveVideo's playing LiveData; onDestroy calls it after
     * unsubscribeChannel.
     */
    public final void releaseObserver() {
        liveVideo.getPlayingLiveData().removeObserver(frameObserver);
    }

    /**
     * Reacts to the video's playing state. Live controls are enabled only when the video is
     * playing and audioEnabled is false, so playing true with audioEnabled true still gives
     * applyLiveState(false).
     */
    Observer<Boolean> frameObserver = new Observer() {
        @Override
        public final void onChanged(@Nullable Object o) {

            Boolean isPlaying = (Boolean) o;

            Logger.debug("LiveViewModel", "frame arrive call back: " + isPlaying + "  liveVideo: " + String.valueOf(liveVideo));

            if (isChannelNull()) return;

            if (isPlaying && !channel.audioEnabled.get()) {
                applyLiveState(true);
            } else {
                applyLiveState(false);
            }

            // On stop, posts the alarm custom view event only while selectedWindow equals 9.
            if (!isPlaying && 9 == LiveViewModel.this.selectedWindow.get()) {
                setEvent(new LifecycleEvent("alarm add custom view"));
            }
        }
    };

    /**
     * Dispatches on which observable changed. The audioEnabled, playing and needsAttention
     * branches return, while the talkEnabled branch falls through into identity checks that cannot
     * match it.
     */
    private Observable.OnPropertyChangedCallback channelChangeCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public final void onPropertyChanged(Observable observable, int i) {

            if (isChannelNull()) return;

            // Re-derives the live state; when audioEnabled turns true, full screen is also
            // switched off.
            if (observable == channel.audioEnabled) {

                updateStreamState();
                if (LiveViewModel.this.channel.audioEnabled.get()) {
                    dataState.fullScreenEnabled.set(false);
                }

                return;
            }

            // fullScreenEnabled follows talkEnabled, and turning it on also dismisses the PTZ
            // dialog.
            if (observable == channel.talkEnabled) {

                if (LiveViewModel.this.channel.talkEnabled.get()) {
                    dataState.fullScreenEnabled.set(true);
                    setEvent(new LifecycleEvent("dismiss ptz dialog"));
                } else {
                    dataState.fullScreenEnabled.set(false);
                }
            }

            // When playback stops this hides talk, ends split talk and dismisses the PTZ dialog;
            // when it starts, talk is shown and the visibility flags are recomputed for the
            // channel.
            if (observable == channel.playing) {
                if (!LiveViewModel.this.channel.playing.get()) {
                    talkVisible.set(false);
                    stopSplitTalk();
                    talkVisible.set(false);
                    setEvent(new LifecycleEvent("dismiss ptz dialog"));
                } else {
                    talkVisible.set(true);
                    updateVisibility();
                }
                return;
            }

            if (observable == channel.device.needsAttention) {
                dataState.zoomEnabled.set(LiveViewModel.this.channel.device.needsAttention.get());
                return;
            }
            if (observable == channel.primaryStream) {
                updateStreamIcons();
            }
        }
    };


    /**
     * The bound channelName and the plain dataState.title field both get the EventTitleFormatter
     * result; title is not observable, so views reading it see the value from the last call.
     */
    private void updateChannelName() {

        if (isChannelNull()) {
            return;
        }

        channelName.set(EventTitleFormatter.formatTitle(channel));
        dataState.title = EventTitleFormatter.formatTitle(channel);
    }

    /**
     * audioEnabled true turns on dataState.talkEnabled and turns off the live controls, and false
     * does the reverse.
     */
    private void updateStreamState() {

        if (isChannelNull()) {
            return;
        }

        if (channel.audioEnabled.get()) {
            dataState.talkEnabled.set(true);
            applyLiveState(false);
        } else {
            dataState.talkEnabled.set(false);
            applyLiveState(true);
        }
    }


    /**
     * Turns a live or not-live decision into UI flags and sound. Example: playing true,
     * soundPaused false and the player's sound closed opens the sound and shows the normal volume
     * icons. Playing false shows the invalid volume icons, stops any running recording, stops
     * device talk and closes the sound unless the user has toggled it.
     */
    private void applyLiveState(boolean playing) {

        // These helpers set ptzVisible, toolbarEnabled, streamSwitchable with the stream icons,
        // and controlsEnabled, in that order.
        setCaptureEnabled(playing);
        setTalkVisible(playing);
        setRecordEnabled(playing);
        setControlsEnabled(playing);

        recordEnabled.set(playing);
        captureEnabled.set(playing);

        if (playing) {

            // Without a manual choice from the user, sound follows playback and is opened if the
            // player has it closed.
            if (!soundPaused) {

                if (liveVideo != null && liveVideo.playInfo != null && !((LiveVideoState) liveVideo.playInfo).isOpenSound()){
                    liveVideo.openSound();
                }

                volumeIcon.set(R.drawable.play_toolbar_volume);
                volumeIconLand.set(R.drawable.play_toolbar_volume_land_md);
                volumeEnabled.set(true);
            } else {
                if (((LiveVideoState) liveVideo.playInfo).isOpenSound() ) {
                    volumeIcon.set(R.drawable.play_toolbar_volume);
                    volumeIconLand.set(R.drawable.play_toolbar_volume_land_md);
                    volumeEnabled.set(true);
                } else {
                    volumeIcon.set(R.drawable.play_toolbar_volume_close);
                    volumeIconLand.set(R.drawable.play_toolbar_volume_off_land_md);
                    volumeEnabled.set(false);
                }
            }
        } else {
            volumeIcon.set(R.drawable.play_toolbar_volume_close_invalid);
            volumeIconLand.set(R.drawable.play_toolbar_volume_off_invalid_md);
            volumeEnabled.set(false);

            // Recording is stopped whenever the live state is turned off.
            if (((LiveVideoState) liveVideo.playInfo).started) {
                stopRecord();
            }
            stopDeviceTalk();

            // Sound is closed only if the user has not taken manual control and the player's sound
            // is open.
            if (!soundPaused && ((LiveVideoState) liveVideo.playInfo).isOpenSound() ) {
                liveVideo.closeSound();
            }
        }

    }

    private void updateVisibility() {

        if (isChannelNull()) {
            return;
        }

        if (!channel.isPtzSupported()) {
            visibilityA.set(View.GONE);
        } else {
            visibilityA.set(View.VISIBLE);
        }

        if (channel.isAlarmSetSupported() || channel.isCustomAlarmSupported()) {
            visibilityC.set(View.VISIBLE);
        } else {
            visibilityC.set(View.GONE);
        }

        if (channel.isHalfTalkSupported()) {
            visibilityB.set(View.VISIBLE);
        } else {
            visibilityB.set(View.GONE);
        }

        // dataState.recordEnabled follows isPtzPrivacySupported, not any recording state.
        dataState.recordEnabled.set(channel.isPtzPrivacySupported());

    }

    /**
     * When switching is allowed, each of the three stream types gets its own icons; when it is
     * not, all three show the same invalid main icon. A null or other stream type leaves both
     * icons unchanged.
     */
    private void updateStreamIcons() {

        if (isChannelNull()) {
            return;
        }

        DeviceEnums.StreamType streamType = channel.primaryStream.get();
        Logger.debug("LiveViewModel", "streamTypeChanged: " + streamType);

        if (streamSwitchable.get()) {
            if (DeviceEnums.StreamType.MainStream.equals(streamType)) {
                mainStreamIcon.set(R.drawable.play_toolbar_stream_main);
                mainStreamIconLand.set(R.drawable.play_toolbar_stream_main_land);
            } else if (DeviceEnums.StreamType.MobileStream.equals(streamType)) {
                mainStreamIcon.set(R.drawable.play_toolbar_stream_mob);
                mainStreamIconLand.set(R.drawable.play_toolbar_stream_mob_land);
            } else if (DeviceEnums.StreamType.SubStream.equals(streamType)) {
                mainStreamIcon.set(R.drawable.play_toolbar_stream_sub);
                mainStreamIconLand.set(R.drawable.play_toolbar_stream_sub_land);
            }
        } else {
            if (DeviceEnums.StreamType.MainStream.equals(streamType)) {
                mainStreamIcon.set(R.drawable.play_toolbar_stream_main_invalid);
                mainStreamIconLand.set(R.drawable.play_toolbar_stream_main_invalid);
            } else if (DeviceEnums.StreamType.MobileStream.equals(streamType)) {
                mainStreamIcon.set(R.drawable.play_toolbar_stream_main_invalid);
                mainStreamIconLand.set(R.drawable.play_toolbar_stream_main_invalid);
            } else if (DeviceEnums.StreamType.SubStream.equals(streamType)) {
                mainStreamIcon.set(R.drawable.play_toolbar_stream_main_invalid);
                mainStreamIconLand.set(R.drawable.play_toolbar_stream_main_invalid);
            }
        }

    }

    /**
     * Clearing soundPaused makes the next applyLiveState follow playback again; channel talk is
     * ended if it is on.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

        soundPaused = false;
        recordingOn.set(false);

        if (channelTalkOn.get()) {
            stopTalk();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        unsubscribeChannel();
        releaseObserver();
    }

    /**
     * Guard used by most methods; it also logs a warning each time the channel is missing.
     */
    final boolean isChannelNull() {
        if (channel == null) {
            Logger.warn("LiveViewModel", "Channel is null");
            return true;
        }

        return false;
    }


    /**
     * The flag works inversely: true disables ptzVisible, toolbarEnabled and streamSwitchable, and
     * false restores them. stopTalk and stopDeviceTalk call it with false, and even then
     * ptzVisible still needs PTZ support and streamSwitchable still needs canChangeStream.
     */
    final void setPtzVisible(boolean visible) {
        if (visible) {
            setCaptureEnabled(false);
            setTalkVisible(false);
            setRecordEnabled(false);
        } else {
            setCaptureEnabled(true);
            setTalkVisible(true);
            setRecordEnabled(true);
        }
    }

    private void setControlsEnabled(boolean enabled) {
        if (enabled) {
            controlsEnabled.set(true);
        } else {
            controlsEnabled.set(false);
        }
    }

    /**
     * ptzVisible is true only when enabled is true and the channel supports PTZ; with no channel
     * the flag keeps its current value.
     */
    private void setCaptureEnabled(boolean enabled) {

        if (isChannelNull()) {
            return;
        }

        if (!enabled || !channel.isPtzSupported() ) {
            ptzVisible.set(false);
        } else {
            ptzVisible.set(true);
        }
    }

    /**
     * streamSwitchable equals enabled combined with canChangeStream(), and the stream icons are
     * refreshed on both paths so they match the new flag.
     */
    private void setRecordEnabled(boolean enabled) {
        if (!enabled || !canChangeStream()) {
            streamSwitchable.set(false);
            updateStreamIcons();
        } else {
            streamSwitchable.set(true);
            updateStreamIcons();
        }
    }

    /**
     * Drives toolbarEnabled, which gates showAlarmMenu.
     */
    private void setTalkVisible(boolean visible) {
        if (visible) {
            toolbarEnabled.set(true);
        } else {
            toolbarEnabled.set(false);
        }
    }

    /**
     * Checks permission 8 first. A null capture path shows an error toast; otherwise the path is
     * posted for the view.
     */
    public final void capture() {
        if (!channel.device.hasPermission(8)) {
            ToastUtils.showShort((int) R.string.IDS_LIVE_NO_PERMISSION);
            return;
        }

        String filePath = liveVideo.getCapturePath();
        if (filePath != null) {
            setEvent(new LifecycleEvent("get capture file path", filePath));
        } else {
            ToastUtils.showShort((int) R.string.IDS_LIVE_CAPTURE_ERROR);
        }
    }


    /**
     * Checks permission 7. The player's playInfo.started is used as the recording state, not
     * recordingOn.
     */
    public final void toggleRecord() {
        if (!channel.device.hasPermission(7)) {
            ToastUtils.showShort((int) R.string.IDS_LIVE_NO_PERMISSION);
            return;
        }

        if (((LiveVideoState) liveVideo.playInfo).started) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * recordingOn changes only when liveVideo reports success, both here and in startRecord.
     */
    private void stopRecord() {
        if (liveVideo.stopVideo()) {
            recordingOn.set(false);
        }
    }

    private void startRecord() {
        if (liveVideo.startVideo()) {
            recordingOn.set(true);
        }
    }

    /**
     * Ignored while controls are disabled. Device talk is stopped in preference to channel talk,
     * and when neither is on only statusMessage is set.
     */
    public final void toggleTalk() {

        if (isChannelNull()) {
            return;
        }

        if (!controlsEnabled.get()) {
            return;
        }

        if (deviceTalkOn.get()) {
            stopDeviceTalk();
            return;
        }
        if (channelTalkOn.get()) {
            stopTalk();
            return;
        }

        statusMessage.set("apply permission");
    }

    /**
     * Changes local state only, with no device call: it restores PTZ, toolbar and stream switching
     * and shows the volume as open.
     */
    private void stopTalk() {
        channelTalkOn.set(false);
        talkActive.set(false);
        setPtzVisible(false);
        setSoundState(true);
    }

    /**
     * Runs only while deviceTalkOn is true. The native stop uses talkHelper's session on the io
     * thread, and the result is applied on the main thread: success clears both talk flags and the
     * volume icon, and failure shows a toast and leaves deviceTalkOn set.
     */
    private void stopDeviceTalk() {
        if (deviceTalkOn.get()) {

            io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public final void subscribe(ObservableEmitter<Boolean> emitter) {
                    SessionHolder holder = talkHelper;
                    DeviceEnums.ResultCode resultCode;
                    // A zero session id counts as rs_fail without calling native code.
                    if (holder.sessionId != 0L) {
                        Logger.warn("RSDeviceTalk", "stop device talk " + holder.sessionId);
                        int ret = JniHandler.rs_stop_talk(holder.sessionId);
                        Logger.warn("RSDeviceTalk", "stop device talk ret: %d", Integer.valueOf(ret));
                        resultCode = DeviceEnums.ResultCode.fromCode(ret);
                    } else {
                        resultCode = DeviceEnums.ResultCode.rs_fail;
                    }
                    if (resultCode == DeviceEnums.ResultCode.rs_success) {
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            if ((Boolean) o) {
                                deviceTalkOn.set(false);
                                talkActive.set(false);
                                setSoundState(true);
                            } else {
                                ToastUtils.showShort("close device talk failed");
                            }
                        }
                    });

            // Runs right after subscribing, so PTZ and the toolbar are restored before the native
            // result arrives.
            setPtzVisible(false);
        }
    }


    /**
     * liveVideo.online is used as the toggle state, and start and stop always set talkEnabled,
     * online and snapshotEnabled together.
     */
    public final void toggleSplitTalk() {

        if (!ptzVisible.get()) {
            return;
        }

        if (liveVideo.online.get()) {
            stopSplitTalk();
        } else {
            startSplitTalk();
        }
    }

    private void startSplitTalk() {
        talkEnabled.set(true);
        liveVideo.online.set(true);
        dataState.snapshotEnabled.set(true);
    }

    private void stopSplitTalk() {
        talkEnabled.set(false);
        liveVideo.online.set(false);
        dataState.snapshotEnabled.set(false);
    }

    /**
     * Reads the channel from playInfo, which shadows the field. It needs streamSwitchable and more
     * than one available stream. When canChangeStream also passes, it flips streamMenuOpen and
     * posts the stream type event on both opening and closing. It always closes the alarm menu
     * first.
     */
    public final void showStreamMenu() {

        if (liveVideo.playInfo == null) {
            return;
        }

        ChannelViewModel channel = ((LiveVideoState) liveVideo.playInfo).getRsChannel();

        if (channel == null) {
            return;
        }

        if (!streamSwitchable.get())
            return;

        alarmMenuOpen.set(false);

        if (channel.getAvailableStreams().size() > 1) {

            if (canChangeStream()) {
                setEvent(new LifecycleEvent("stream type view"));

                if (streamMenuOpen.get()) {
                    streamMenuOpen.set(false);
                } else {
                    streamMenuOpen.set(true);
                }
            } else {
                streamMenuOpen.set(false);
            }
        } else {

            streamMenuOpen.set(false);
            ToastUtils.showShort("The Device is not support change stream");
        }

    }

    /**
     * Example: with splitMode 0 the result is true for any stream count; with splitMode 1 it is
     * false for 2 streams and true for 3. With no channel it is false.
     */
    private boolean canChangeStream() {
        if (isChannelNull()) {
            return false;
        }
        int streamSize = this.channel.getAvailableStreams().size();
        return splitMode == 0 || streamSize > 2;
    }

    /**
     * Gated by toolbarEnabled. It flips the alarm menu and always closes the stream menu; channels
     * with custom alarms get the permission prompt instead of the alarm type event.
     */
    public final void showAlarmMenu() {

        if (isChannelNull()) {
            return;
        }

        if (!toolbarEnabled.get()) {
            return;
        }

        if (alarmMenuOpen.get()) {
            alarmMenuOpen.set(false);
        } else {
            alarmMenuOpen.set(true);
        }

        streamMenuOpen.set(false);

        if (channel.isCustomAlarmSupported()) {
            showPermissionPrompt.set(true);
            statusMessage.set("apply permission");
        } else {
            setEvent(new LifecycleEvent("alarm type view"));
        }
    }

    /**
     * Returns without change when audioEnabled is true, permission 9 is missing or a volume icon
     * shows an invalid id. Otherwise it flips the player's sound, and soundPaused is set even when
     * the player call returns false.
     */
    public final void toggleSound() {

        if (isChannelNull()) {
            return;
        }

        if (this.channel.audioEnabled.get()) {
            return;
        }

        if (!channel.device.hasPermission(9)) {
            ToastUtils.showShort((int) R.string.IDS_LIVE_NO_PERMISSION);
            return;
        }

        // applyLiveState(false) sets the close_invalid and off_invalid_md ids, so sound cannot be
        // toggled while the live controls are off.
        if (R.drawable.play_toolbar_volume_invalid == volumeIcon.get() ||
                R.drawable.play_toolbar_volume_close_invalid == volumeIcon.get() ||
                R.drawable.play_toolbar_volume_invalid_md == volumeIconLand.get() ||
                R.drawable.play_toolbar_volume_off_invalid_md == volumeIconLand.get()) {
            return;
        }

        if (soundOpen) {

            if (liveVideo.closeSound()) {
                soundOpen = false;
                setSoundState(false);
            }


        } else {

            if (liveVideo.openSound()) {
                soundOpen = true;
                setSoundState(true);
            }

        }

        soundPaused = true;
    }

    /**
     * Changes only the icons and volumeEnabled, never the player's sound.
     */
    private void setSoundState(boolean open) {

        if (open) {
            volumeEnabled.set(true);
            volumeIcon.set(R.drawable.play_toolbar_volume);
            volumeIconLand.set(R.drawable.play_toolbar_volume_land_md);
        } else {
            volumeEnabled.set(false);
            volumeIcon.set(R.drawable.play_toolbar_volume_close);
            volumeIconLand.set(R.drawable.play_toolbar_volume_off_land_md);
        }
    }

    public final void startRemotePlayback() {
        if (isChannelNull()) {
            return;
        }
        setEvent(new LifecycleEvent("start activity to remote playback"));
    }

    @Override
    public final void showPtzSettingDialog() {
        setEvent(new LifecycleEvent("ptz setting dialog"));
    }

    /**
     * False with no channel, a nonzero split mode, remoteActive or audioEnabled; otherwise true
     * when the environment is unrestricted or talkEnabled is off. Example: split 0 with
     * audioEnabled false, talkEnabled true and a restricted environment gives false.
     */
    @Override
    public final boolean isPtzAvailable() {

        if (isChannelNull()) {
            return false;
        }

        if (splitMode != 0 || remoteActive) {
            return false;
        }

        if (channel.audioEnabled.get()) {
            return false;
        }


        if (EnvironmentHolder.current.isPtzUnrestricted() || !channel.talkEnabled.get()) {
            return true;
        }

        return false;
    }

    @Override
    public final void showRemoteSettingDialog() {

        if (isChannelNull()) {
            return;
        }

        setEvent(new LifecycleEvent("show remote setting dialog"));
    }

    /**
     * Sets the same three fields to false as stopSplitTalk.
     */
    @Override
    public final void closePtzPanel() {
        talkEnabled.set(false);
        dataState.snapshotEnabled.set(false);
        liveVideo.online.set(false);
    }


    @Override
    public final void showLiveHelp() {
        setEvent(new LifecycleEvent("show live help info"));
    }

    /**
     * Needs privacy support and a connected device, then requests the inverse of audioEnabled
     * through setChannelFavorite.
     */
    @Override
    public final void togglePrivacyMode() {

        if (isChannelNull()) {
            return;
        }

        if (!channel.isPtzPrivacySupported()) {
            return;
        }

        if (!this.channel.device.connected.get()) {
            ToastUtils.showShort((int) R.string.IDS_EVENT_DEVICE_OFFLINE);
            return;
        }

        if (this.channel.audioEnabled.get()) {
            setChannelFavorite(false);
        } else {
            setChannelFavorite(true);
        }
    }

    private void showLoading() {
        setEvent(new LifecycleEvent("show loading"));
    }

    /**
     * Despite its name it calls ChannelModeSettings.setPrivacyMode on the io thread. Loading is
     * shown before the call, then dismissed on the main thread alongside a success or failure
     * toast.
     */
    private void setChannelFavorite(boolean isFavorite) {

        if (isChannelNull()) {
            return;
        }

        showLoading();

        ChannelModeSettings.setPrivacyMode(this.channel, isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        Boolean bool = (Boolean) o;
                        LiveViewModel.this.setEvent(new LifecycleEvent("dismiss loading"));
                        if (bool) {
                            ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_CMD_SUCCESS));
                        } else {
                            ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_CMD_FAILED));
                        }
                    }
                });
    }

    /**
     * Checks the channel directly, with no log. It is blocked while audioEnabled is true and needs
     * a connected device. It resets previewViewModel's call state with -1 before requesting the
     * inverse of talkEnabled.
     */
    @Override
    public final void toggleTraceMode() {

        if (this.channel == null) {
            return;
        }

        if (this.channel.audioEnabled.get()){
            return;
        }

        if (!this.channel.device.connected.get()) {
            ToastUtils.showShort((int) R.string.IDS_EVENT_DEVICE_OFFLINE);
            return;
        }

        previewViewModel.updateCallState(-1);
        if (channel.talkEnabled.get()) {
            setChannelStream(false);
        } else {
            setChannelStream(true);
        }
    }

    /**
     * Despite its name it sets trace mode; loading and the result toasts are handled as in
     * setChannelFavorite.
     */
    private void setChannelStream(boolean isSteam) {

        showLoading();

        ChannelModeSettings.setTraceMode(this.channel, isSteam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        Boolean bool = (Boolean) o;
                        LiveViewModel.this.setEvent(new LifecycleEvent("dismiss loading"));
                        if (bool) {
                            ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_CMD_SUCCESS));
                        } else {
                            ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_CMD_FAILED));
                        }
                    }
                });
    }

    @Override
    public final void finishActivity() {
        setEvent(new LifecycleEvent("finish activity"));
    }

    public final void queryVolume() {

        if (isChannelNull()) {
            return;
        }

        setEvent(new LifecycleEvent("query volume data"));
    }

    /**
     * Push-to-talk. Action 0 (ACTION_DOWN) opens talk and action 1 (ACTION_UP) or 3 (ACTION_CANCEL)
     * closes it.
     * Returning true consumes every touch on the view.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        // ACTION_DOWN starts talk only with a non-zero player handle and no talk already open, and
        // passes this as the listener that receives onJsonCallback. On success the player's sound
        // is closed for the duration of the talk, and closeTalkOnTouch reopens it. Other actions,
        // such as moves, are consumed and ignored.
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == 0) {

                if (liveVideo != null && liveVideo.getPlayerHandle() != 0) {
                    if (!talkOpened) {
                        if (deviceTalker.startTalk(((LiveVideoState) liveVideo.playInfo).getRsChannel(), LiveViewModel.this) == DeviceEnums.ResultCode.rs_success) {

                            talkIcon.set(R.drawable.shape_oval_pressed_bg_blue);

                            talkOpened = true;

                            liveVideo.closeSound();

                        } else {
                            ToastUtils.showShort("open talk failed");
                        }
                    }
                }

            } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {

                closeTalkOnTouch();
            }

            return true;
        }
    };

    /**
     * Runs only with a non-zero player handle and an open talk. The stop runs on the io thread and
     * emits 1 or 0. On the main thread the icon, talkOpened and the player's sound are reset
     * whatever the result, and a failure only adds a toast.
     */
    private void closeTalkOnTouch() {

        if (liveVideo != null && liveVideo.getPlayerHandle() != 0) {
            if (talkOpened) {
                io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Integer> emitter) {
                        if (deviceTalker.stopTalk() != DeviceEnums.ResultCode.rs_success) {
                            emitter.onNext(0);
                            return;
                        }
                        emitter.onNext(1);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        Integer integer = (Integer) o;

                        talkIcon.set(R.drawable.shape_oval_orange_bg);

                        talkOpened = false;

                        liveVideo.openSound();

                        if (integer.intValue() <= 0) {
                            ToastUtils.showShort("close talk failed");
                        }

                    }
                });
            }
        }
    }

    /**
     * Reads "status" and the "record db" level; a missing level reads as 0. Talk close or busy
     * shows a toast and ends device talk if deviceTalkOn is true, otherwise push-to-talk. A
     * positive level with remote playback enabled and device talk on posts the record view with
     * level/12 in integer division, so 60 gives 5 and 11 gives 0. Malformed JSON only prints the
     * stack trace.
     */
    @Override
    public final void onJsonCallback(String str) {

        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
            String optString = jSONObject.optString("status");
            int optInt = jSONObject.optInt("record db");

            if ("talk close".equals(optString)) {
                if (deviceTalkOn.get()) {
                    ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_LIVE_DEVICE_TALKER_CLOSED));
                    stopDeviceTalk();
                } else {
                    ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_LIVE_CHANNEL_TALKER_CLOSED));
                    closeTalkOnTouch();
                }
            } else if ("talk busy".equals(optString)) {
                if (deviceTalkOn.get()) {
                    ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_LIVE_DEVICE_TALKER_BUSY));
                    stopDeviceTalk();
                } else {
                    ToastUtils.showShort(Utils.getApp().getString((int) R.string.IDS_LIVE_CHANNEL_TALKER_BUSY));
                    closeTalkOnTouch();
                }
            }
            if (optInt > 0 && remotePlaybackEnabled.get()) {
                Logger.debug("LiveViewModel", "record db: " + optInt);
                if (deviceTalkOn.get()) {
                    // subscribeOn the main thread makes the just() value, and so setEvent, run on
                    // the main thread.
                    io.reactivex.Observable.just(Integer.valueOf(optInt)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            // scale the reported level for the record view
                            Integer num = ((Integer) o).intValue() / 12;
                            LifecycleEvent lifecycleEvent = new LifecycleEvent("record view");
                            lifecycleEvent.payload = num;
                            LiveViewModel.this.setEvent(lifecycleEvent);
                        }
                    });
                    return;
                }
                return;
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }


    /**
     * Asks liveVideo to switch streams. On success with splitMode 0 it stores the StreamType
     * ordinal in channelRecord.state and saves it through channelDao on the calling thread.
     * Because the ordinal is what gets stored, reordering the StreamType constants changes the
     * meaning of saved rows.
     */
    @Override
    public final DeviceEnums.ResultCode handleQuery(DeviceEnums.StreamType streamType) {

        if (isChannelNull()) {
            return DeviceEnums.ResultCode.rs_fail;
        }

        if (liveVideo.changeStreamType(streamType)) {
            if (splitMode == 0) {
                Logger.warn("BaseLiveVideoViewModel", "updateStreamType: " + streamType.ordinal());
                if (((LiveVideoState) liveVideo.playInfo).getRsChannel() != null) {
                    ((LiveVideoState) liveVideo.playInfo).getRsChannel().channelRecord.state = streamType.ordinal();
                    DallaTiaDatabaseProvider.getDatabase().channelDao()
                            .updateChannel(((LiveVideoState) liveVideo.playInfo).getRsChannel().channelRecord);
                }
            }
            return DeviceEnums.ResultCode.rs_success;
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }

    /**
     * Re-runs showStreamMenu, which flips the menu's open state again.
     */
    @Override
    public final void onRefresh() {
        showStreamMenu();
    }


    /**
     * Records the layout and posts the change event but, unlike setSplitMode, does not update
     * toolbarState or stream switching. Both methods share splitMode and return early on an equal
     * value, so setSplitMode with the same value afterwards does nothing.
     */
    @Override
    public final void setSplitLayout(int i) {
        if (splitMode == i) {
            return;
        }
        splitMode = i;
        setEvent(new LifecycleEvent("change split mode", i));
    }

    /**
     * Stores the mode, pushes it to toolbarState and recomputes streamSwitchable from
     * canChangeStream.
     */
    public final void setSplitMode(int splitMode) {

        if (this.splitMode == splitMode) {
            return;
        }

        this.splitMode = splitMode;
        toolbarState.setSplitMode(this.splitMode);

        refreshSplitState();
    }


    private void refreshSplitState() {

        if (canChangeStream()) {
            setRecordEnabled(true);
        } else {
            setRecordEnabled(false);
        }
    }

    /**
     * events comes from BaseLifecycleViewModel. The Rx consumers that call this here all run on
     * the main thread: they either observe on AndroidSchedulers.mainThread or subscribe on it.
     */
    final void setEvent(LifecycleEvent event) {
        events.setValue(event);
    }
}
