/*
 * View model behind the remote setting video viewer. Channel events pass through
 * dispatchChannelEvent, which feeds a one-shot frame arrival event and updates the playing,
 * channelOffline and statusText observables that the binding shows. startPlay gives the base class
 * a factory that reuses or builds the live player and points it at the channel and stream type in
 * the play parameters. isPlayInfoValid allows playback only when the channel is online.
 */
package com.dallatia.smartcam.ui.remotesetting.video;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.base.player.LivePlayer;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.functions.player.PlayerApi;
import com.dallatia.smartcam.functions.player.VideoPlayer;

public class RemoteSettingVideoViewModel extends VideoViewModel<RemoteSettingVideoViewModel.PlayerArgs, PlayParams> {

    private MutableLiveData<Boolean> frameArrived;

    /**
     * Created lazily as a SingleLiveEvent, so later calls return the same instance.
     */
    public final MutableLiveData<Boolean> getFrameArrived() {
        if (frameArrived == null) {
            frameArrived = new SingleLiveEvent<>();
        }
        return frameArrived;
    }

    public static final class PlayerArgs extends VideoPlayer<LivePlayer, AndroidSurfaceController> {
        public PlayerArgs(@NonNull AndroidSurfaceController surface, @NonNull LivePlayer player) {
            super(surface, player);
        }
    }

    @Override
    public final PlayParams createPlayInfo() {
        return new PlayParams();
    }

    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean channelOffline = new ObservableBoolean(false);
    public final ObservableField<String> statusText = new ObservableField<>("");

    @NonNull
    @Override
    public final ObservableBoolean getChannelOnlineState() {
        try {
            // Any null on the way to the channel is caught; the fallback is a new false observable
            // that is not tied to any channel.
            return playInfo.getRsChannel().playing;
        } catch (NullPointerException e) {
            Logger.verbose("RemoteSettingVideoViewModel", e.getMessage());
            return new ObservableBoolean(false);
        }
    }

    @Override
    public final boolean isPlayInfoValid(PlayParams playInfo) {
        // Rejecting also sends "channel offline" through notifyListeners.
        if (playInfo == null || !playInfo.getRsChannel().playing.get()) {
            notifyListeners("channel offline");
            return false;
        }
        return true;
    }

    public final void startPlay() {
        startPlayback(new PlayerFactory() {
            @NonNull
            @Override
            public final PlayerArgs createPlayer(PlayParams playParams) {
                // Reuses the current player when one exists, so the channel, stream type and
                // controller adapter are set again on every start.
                PlayerArgs playerAgrs = getPlayer();
                if (playerAgrs == null) {
                    playerAgrs = new PlayerArgs(new AndroidSurfaceController(), new LivePlayer());
                }
                LivePlayer player = playerAgrs.preview;
                player.setChannel(playParams.getRsChannel());
                player.setStreamType(playParams.getStreamType());
                playerAgrs.registerFunction(PlayerApi.Controller.class, new PlayerAdapters.SurfaceAdapter());
                return playerAgrs;
            }
        });
    }

    @Override
    public final void dispatchChannelEvent(String event) {
        super.dispatchChannelEvent(event);
        // Only "frame arrieved" posts true; every other event, including unknown ones, posts
        // false.
        if (event.equals("frame arrieved")) {
            getFrameArrived().setValue(true);
        } else {
            getFrameArrived().setValue(false);
        }
        switch (event) {
            case "start play":
                playing.set(true);
                resetStatus();
                break;
            // A first frame clears playing just as stop does, and both also clear the offline flag
            // and the status text.
            case "frame arrieved":
            case "stop play":
                playing.set(false);
                resetStatus();
                break;
            // Sets the offline flag and its text together; the binding uses the flag for the
            // status text's visibility.
            case "channel offline":
                playing.set(false);
                channelOffline.set(true);
                statusText.set(StringUtils.getString(R.string.IDS_LIVE_PLAY_CHANNEL_OFFLINE));
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the offline state set for "channel offline".
     */
    private void resetStatus() {
        channelOffline.set(false);
        statusText.set("");
    }
}
