/*
 * Drives the live-video screen's data-bound state: observable flags, texts, icon resource ids and
 * View visibilities that the layout reads, all changed in response to channel events passed to
 * dispatchChannelEvent. "start play" or "channel connect" shows the loading overlay and sets up
 * reconnect and speaker buttons, "frame arrieved" clears it and registers one shared property
 * callback on the channel's connection state, flood-light and siren observables, and "stop play"
 * removes that callback and stops the streams. The player factory builds or reuses a
 * LivePlayerConfig with its function adapters and points it at the channel and stream type. The
 * inherited playInfo is cast to LiveVideoState everywhere it is read.
 */
package com.dallatia.smartcam.ui.live.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.player.LivePlayer;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.live.BaseLiveVideoViewModel;
import com.dallatia.smartcam.base.videoviewer.live.CoverCaptureConsumer;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoState;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.FileUtil;

public class LiveVideoViewModel extends BaseLiveVideoViewModel<LiveVideoViewModel.LivePlayerConfig> {
    private static final String TAG = "LiveVideoViewModel";

    /**
     * When false, onResume skips the base class's resume handling entirely; the field starts
     * false, so resume has no effect until a caller sets it.
     */
    public boolean resumeEnabled;

    public final ObservableBoolean online = new ObservableBoolean(false);
    /**
     * Only mode 0 shows the stream controls, reconnect and speaker buttons; any other value hides
     * all three.
     */
    public final ObservableInt layoutMode = new ObservableInt(0);

    public final ToolbarState toolbar = new ToolbarState();

    /**
     * Each int field holds either a View visibility constant or a drawable resource id, ready for
     * layout binding; every visibility starts GONE and both icons start in their off state.
     */
    public static final class ToolbarState {
        public final ObservableInt loadingVisibility = new ObservableInt(View.GONE);
        public final ObservableInt messageVisibility = new ObservableInt(View.GONE);
        public final ObservableField<String> messageText = new ObservableField<>("");

        public final ObservableInt recordVisibility = new ObservableInt(View.GONE);
        public final ObservableInt controlsVisibility = new ObservableInt(View.GONE);
        public final ObservableInt snapshotVisibility = new ObservableInt(View.GONE);
        public final ObservableField<String> snapshotPath = new ObservableField<>("");

        public final ObservableInt reconnectVisibility = new ObservableInt(View.GONE);
        public final ObservableInt speakerVisibility = new ObservableInt(View.GONE);
        public final ObservableInt flashlightIcon = new ObservableInt(R.drawable.live_toolbar_ic_flashlight_off);
        public final ObservableInt alertIcon = new ObservableInt(R.drawable.live_toolbar_ic_alert_off);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (resumeEnabled) {
            super.onResume(owner);
        }
    }

    /**
     * Returns the channel's own playing flag so bindings follow later changes; if play info,
     * channel or flag is null the NullPointerException is caught and a new false flag is returned,
     * which nothing updates afterwards.
     */
    @NonNull
    @Override
    public final ObservableBoolean getChannelOnlineState() {
        try {
            return ((LiveVideoState) playInfo).getRsChannel().playing;
        } catch (NullPointerException ignored) {
            Logger.d(TAG, ignored.getMessage());
            return new ObservableBoolean(false);
        }
    }

    /**
     * Validity here is the same check startPlayback makes, so a failed check also emits the
     * "channel offline" event.
     */
    @Override
    public final boolean isPlayInfoValid(LiveVideoState playInfo) {
        return startPlayback((LiveVideoState) playInfo);
    }

    @Override
    public final boolean startPlayback(LiveVideoState params) {
        // A null state short-circuits before the channel is read; a channel that is not playing
        // counts as offline and nothing is started, the method only reports true or false.
        if (params == null || !params.getRsChannel().playing.get()) {
            notifyListeners("channel offline");
            return false;
        }
        return true;
    }

    /**
     * The loading overlay and the message are kept mutually exclusive: showing the overlay first
     * hides a visible message; the cross-call passes GONE, so the mutual recursion with
     * showMessage stops after one step.
     */
    private void setOverlayVisibility(int visibility) {
        if (visibility == View.VISIBLE && toolbar.messageVisibility.get() == View.VISIBLE) {
            showMessage(-1, View.GONE);
        }
        toolbar.loadingVisibility.set(visibility);
    }

    /**
     * resId is only resolved when visibility is VISIBLE; calls that hide the message pass -1,
     * which is never looked up. Showing a message first hides a visible loading overlay.
     */
    private void showMessage(int resId, int visibility) {
        if (visibility == View.VISIBLE && toolbar.loadingVisibility.get() == View.VISIBLE) {
            setOverlayVisibility(View.GONE);
        }
        toolbar.messageVisibility.set(visibility);
        if (visibility == View.VISIBLE) {
            toolbar.messageText.set(DallaTiaApplication.getInstance().getString(resId));
        }
    }

    @Override
    public final void onStreamInfoEnabled() {
        super.onStreamInfoEnabled();
        // Stream controls appear only in layout mode 0, e.g. mode 1 enables stream info but keeps
        // them GONE.
        if (layoutMode.get() == 0) {
            toolbar.controlsVisibility.set(View.VISIBLE);
        } else {
            toolbar.controlsVisibility.set(View.GONE);
        }
    }

    @Override
    public final void onStreamInfoDisabled() {
        super.onStreamInfoDisabled();
        toolbar.controlsVisibility.set(View.GONE);
    }

    /**
     * The base class handles the event first, then the toolbar state for it is set here; event
     * strings not listed fall to default and change nothing in this class.
     */
    @Override
    public final void dispatchChannelEvent(String event) {
        super.dispatchChannelEvent(event);
        switch (event) {
            case "start play":
            case "channel connect":
                // Overlay and snapshot are set before the null check so the loading state shows
                // even when there is no channel and the method returns early.
                setOverlayVisibility(View.VISIBLE);
                toolbar.snapshotVisibility.set(View.GONE);

                if (playInfo == null || ((LiveVideoState) playInfo).getRsChannel() == null) {
                    return;
                }

                if (layoutMode.get() == 0) {
                    // The reconnect button is tied to flood-light support: without it the button
                    // is hidden and the flashlight icon is not refreshed.
                    if (((LiveVideoState) playInfo).getRsChannel().isFloodLightSupported()) {
                        updateFlashlightIcon();
                        toolbar.reconnectVisibility.set(View.VISIBLE);
                    } else {
                        toolbar.reconnectVisibility.set(View.GONE);
                    }
                    ChannelViewModel rsChannel = ((LiveVideoState) playInfo).getRsChannel();
                    boolean supportSpeaker;
                    // Recorder channels need speaker support on both the recorder and the channel
                    if (rsChannel.playing.get()) {
                        // IPC devices use the device flag alone; MDVR and NVR need both device and
                        // channel flags, so an NVR whose device supports a speaker but whose
                        // channel does not gets false. Any other type, or a channel not playing,
                        // also gets false.
                        DeviceEnums.DeviceType deviceType = rsChannel.device.deviceType;
                        if (deviceType == DeviceEnums.DeviceType.IPC) {
                            supportSpeaker = rsChannel.device.deviceInfo.isSupportSpeaker();
                        } else if ((deviceType == DeviceEnums.DeviceType.MDVR || deviceType == DeviceEnums.DeviceType.NVR)
                                && rsChannel.device.deviceInfo.isSupportSpeaker()) {
                            supportSpeaker = rsChannel.channelInfo.isSupportSpeaker();
                        } else {
                            supportSpeaker = false;
                        }
                    } else {
                        supportSpeaker = false;
                    }
                    // Showing the speaker also syncs the alert icon with the channel's siren
                    // flag.
                    if (supportSpeaker) {
                        closeLogStream();
                        toolbar.speakerVisibility.set(View.VISIBLE);
                    } else {
                        toolbar.speakerVisibility.set(View.GONE);
                    }
                } else {
                    toolbar.reconnectVisibility.set(View.GONE);
                    toolbar.speakerVisibility.set(View.GONE);
                }

                break;
            case "stop play":
                // Runs CoverCaptureConsumer on the RxJava IO scheduler with this view model, so
                // the cover capture happens off the calling thread.
                io.reactivex.Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).subscribe(new CoverCaptureConsumer(this));
                setOverlayVisibility(View.GONE);
                showMessage(-1, View.GONE);
                // These removals pair with the additions on "frame arrieved", so a restart does
                // not stack duplicate callbacks. Separate try blocks mean a missing device still
                // lets the flood light and siren flags be unregistered.
                try {
                    ((LiveVideoState) playInfo).getRsChannel().device.connectionState
                            .removeOnPropertyChangedCallback(channelPropertyCallback);
                } catch (NullPointerException ignored) {
                    Logger.d(TAG, ignored.getMessage());
                }
                try {
                    ((LiveVideoState) playInfo).getRsChannel().floodLightEnabled.removeOnPropertyChangedCallback(channelPropertyCallback);
                    ((LiveVideoState) playInfo).getRsChannel().audioAlarmEnabled.removeOnPropertyChangedCallback(channelPropertyCallback);
                } catch (NullPointerException ignored) {
                    Logger.d(TAG, ignored.getMessage());
                }
                // Streams are stopped only after the callbacks are detached, so no property change
                // reaches this view model during teardown.
                stopStreams();
                break;
            case "channel sleep":
                // The sleep snapshot appears only when filterSupported yields a non-null path;
                // otherwise its previous visibility stays. refreshChannel runs in both cases.
                String snapshotPath = null;
                if (((LiveVideoState) playInfo).getRsChannel() != null) {
                    snapshotPath = filterSupported(FileUtil.getWirelessImagePath(((LiveVideoState) playInfo).getRsChannel(), "IMAGE"));
                }
                if (snapshotPath != null) {
                    toolbar.snapshotPath.set(snapshotPath);
                    toolbar.snapshotVisibility.set(View.VISIBLE);
                }
                refreshChannel();
                break;
            case "channel offline":
                // showMessage also hides the loading overlay, so the offline text replaces it.
                showMessage(R.string.IDS_LIVE_PLAY_CHANNEL_OFFLINE, View.VISIBLE);
                toolbar.snapshotVisibility.set(View.GONE);
                toolbar.reconnectVisibility.set(View.GONE);
                toolbar.speakerVisibility.set(View.GONE);
                break;
            case "frame arrieved":
                // The first frame ends loading: overlay and any message are hidden before the
                // property callbacks are attached.
                setOverlayVisibility(View.GONE);
                showMessage(-1, View.GONE);

                try {
                    ((LiveVideoState) playInfo).getRsChannel().device.connectionState
                            .addOnPropertyChangedCallback(channelPropertyCallback);
                } catch (NullPointerException ignored) {
                    Logger.d(TAG, ignored.getMessage());
                }
                try {
                    ((LiveVideoState) playInfo).getRsChannel().floodLightEnabled.addOnPropertyChangedCallback(channelPropertyCallback);
                    ((LiveVideoState) playInfo).getRsChannel().audioAlarmEnabled.addOnPropertyChangedCallback(channelPropertyCallback);
                } catch (NullPointerException ignored) {
                    Logger.d(TAG, ignored.getMessage());
                }

                startStreamInfoLogging();

                break;
            default:
        }
    }

    /**
     * Senders are compared against the current channel's observables. connectionMode updates the
     * connection mode, audioAlarmEnabled updates the alert icon, and floodLightEnabled the flashlight icon.
     */
    private Observable.OnPropertyChangedCallback channelPropertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The device is null-checked before its connection state is read; a sender matching
            // none of the three observables is ignored.
            if (((LiveVideoState) playInfo).getRsChannel().device != null
                    && sender.equals(((LiveVideoState) playInfo).getRsChannel().device.connectionState)) {
                updateConnectionMode();
            } else if (sender.equals(((LiveVideoState) playInfo).getRsChannel().audioAlarmEnabled)) {
                closeLogStream();
            } else if (sender.equals(((LiveVideoState) playInfo).getRsChannel().floodLightEnabled)) {
                updateFlashlightIcon();
            }
        }
    };

    /**
     * The alert icon is on exactly while the channel reports its siren on.
     */
    private void closeLogStream() {
        // stopStreamInfoTimer reports the channel's siren flag, false when there is no play info
        // or channel.
        if (stopStreamInfoTimer()) {
            toolbar.alertIcon.set(R.drawable.live_toolbar_ic_alert_on);
        } else {
            toolbar.alertIcon.set(R.drawable.live_toolbar_ic_alert_off);
        }
    }

    /**
     * The flashlight icon is on exactly while the channel reports its flood light on.
     */
    private void updateFlashlightIcon() {
        // sleepState reports the channel's flood-light flag, false when there is no play info or
        // channel.
        if (sleepState()) {
            toolbar.flashlightIcon.set(R.drawable.live_toolbar_ic_flashlight_on);
        } else {
            toolbar.flashlightIcon.set(R.drawable.live_toolbar_ic_flashlight_off);
        }
    }

    /**
     * True only when play info and channel both exist and floodLightEnabled is true; missing data
     * gives false instead of throwing.
     */
    public final boolean sleepState() {
        return playInfo != null
                && ((LiveVideoState) playInfo).getRsChannel() != null
                && ((LiveVideoState) playInfo).getRsChannel().floodLightEnabled.get();
    }

    /**
     * True only when play info and channel both exist and audioAlarmEnabled is true; missing data
     * gives false instead of throwing.
     */
    public final boolean stopStreamInfoTimer() {
        return playInfo != null
                && ((LiveVideoState) playInfo).getRsChannel() != null
                && ((LiveVideoState) playInfo).getRsChannel().audioAlarmEnabled.get();
    }

    @Override
    public final void startLive() {
        // Passes a player factory to the inherited startPlayback overload that takes a
        // PlayerFactory, not the state check above.
        startPlayback(createLiveState());
    }

    @Override
    public final VideoViewModel<LivePlayerConfig, LiveVideoState>.PlayerFactory createLiveState() {
        return new PlayerFactory() {
            @NonNull
            @Override
            public final LivePlayerConfig createPlayer(LiveVideoState params) {
                LiveVideoState playInfo = (LiveVideoState) params;

                // A config that already exists is reused, so the adapters are registered only
                // once, when the config is first created.
                LivePlayerConfig config = (LivePlayerConfig) getPlayer();
                if (config == null) {
                    config = new LivePlayerConfig(
                            new AndroidSurfaceController(),
                            new LivePlayer()
                    );

                    // Each adapter is keyed by a PlayerApi interface; six are registered, covering
                    // record, sound, save path, surface, path and stream info.
                    config.registerFunction(PlayerApi.ExtendedCommand.class, new PlayerAdapters.RecordAdapter());
                    config.registerFunction(PlayerApi.StateCommand.class, new PlayerAdapters.SoundAdapter());
                    config.registerFunction(PlayerApi.NamedSetter.class, new PlayerAdapters.SavePathAdapter());
                    config.registerFunction(PlayerApi.Controller.class, new PlayerAdapters.SurfaceAdapter());
                    config.registerFunction(PlayerApi.ParamSetter.class, new PlayerAdapters.PathAdapter());
                    config.registerFunction(PlayerApi.StringQuery.class, new PlayerAdapters.StreamInfoAdapter());
                }

                // Channel and stream type are set on every factory call, including on a reused
                // config, so a restart picks up a changed channel or stream type.
                LivePlayer player = config.preview;
                player.setChannel(playInfo.getRsChannel());
                player.setStreamType(playInfo.getStreamType());

                // Uses the view model's current play info, not the factory argument, to copy its
                // stream type into the channel's primaryStream; a null channel skips the copy.
                LiveVideoState currentInfo = (LiveVideoState) LiveVideoViewModel.this.playInfo;
                if (currentInfo.getRsChannel() != null)
                    currentInfo.getRsChannel().primaryStream.set(currentInfo.getStreamType());

                Logger.log(TAG, "start play stream: " + playInfo.getStreamType());
                return config;
            }
        };
    }

    @Override
    public final io.reactivex.Observable<DeviceEnums.ResultCode> stop() {
        // restoreState runs only when a channel exists; the base stop result is returned either
        // way.
        if (((LiveVideoState) playInfo).getRsChannel() != null) {
            restoreState();
        }

        return super.stop();
    }

    @Override
    public final void onStreamTypeChanged(boolean success) {
        // Success hides the loading view directly rather than through setOverlayVisibility, so a
        // visible message is left alone; failure shows a toast and leaves loading as it is.
        if (success) {
            toolbar.loadingVisibility.set(View.GONE);
        } else {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        }
    }

    @Override
    public final void onStreamStarted(boolean success) {
        // The record indicator appears only after a successful start; a failed start shows an
        // error toast and leaves the indicator unchanged.
        if (success) {
            ToastUtils.showShort(R.string.IDS_RECORD_START);
            toolbar.recordVisibility.set(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.IDS_RECORD_EXCEPTION);
        }
    }

    @Override
    public final void onStreamStopped(boolean success) {
        // A successful stop hides the record indicator; a failed stop keeps it visible and shows a
        // save-failed toast.
        if (success) {
            ToastUtils.showShort(R.string.IDS_RECORD_END);
            toolbar.recordVisibility.set(View.GONE);
        } else {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        }
    }

    /**
     * Reopens the player through the base class.
     */
    public final void startStreamInfo() {
        reopenPlayer();
    }

    /**
     * Binds VideoPlayer's type parameters to LivePlayer and AndroidSurfaceController; the factory
     * reads the player back through its preview field.
     */
    public static final class LivePlayerConfig extends VideoPlayer<LivePlayer, AndroidSurfaceController> {
        public LivePlayerConfig(AndroidSurfaceController controller, LivePlayer player) {
            super(controller, player);
        }
    }
}
