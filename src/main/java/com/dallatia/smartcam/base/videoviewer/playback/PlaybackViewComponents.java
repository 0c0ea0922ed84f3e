/*
 * Player pairing a RemotePlayer with an Android surface controller. It creates each of its four
 * controls lazily, one instance per control, on the first call to its getter. onStop uses only the
 * controls already created: if the sound flag is on it calls openSound, and if the record flag is
 * on it stops recording.
 */
package com.dallatia.smartcam.base.videoviewer.playback;

import com.dallatia.smartcam.base.player.RemotePlayer;
import com.dallatia.smartcam.base.player.control.PlaybackSpeedControl;
import com.dallatia.smartcam.base.player.control.RecordControl;
import com.dallatia.smartcam.base.player.control.SoundControl;
import com.dallatia.smartcam.base.player.control.TimeControl;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.functions.player.VideoPlayer;

public final class PlaybackViewComponents extends VideoPlayer<RemotePlayer, AndroidSurfaceController> {
    private SoundControl soundController;
    private RecordControl recordController;
    private TimeControl timeController;
    private PlaybackSpeedControl speedController;

    public PlaybackViewComponents(AndroidSurfaceController surfaceController, RemotePlayer mediaPlayer) {
        super(surfaceController, mediaPlayer);
    }

    @Override
    public void onStop() {
        // The null checks skip controls never requested, so stopping a player whose controls were
        // never used does nothing.
        if (soundController != null && soundController.getSoundData().getValue()) {
            soundController.openSound();
        }
        if (recordController != null && recordController.getRecordData().getValue()) {
            recordController.stopRecord();
        }
    }

    /**
     * SoundControl records and RecordControl switches the sound: the two class names are swapped,
     * so the recorder is handed out here and the sound switch by getSoundController.
     */
    public SoundControl getRecordController() {
        // Lazy creation means repeated calls return the same instance; the other getters below
        // follow the same pattern.
        if (soundController == null) {
            soundController = new SoundControl(this);
        }
        return soundController;
    }

    public RecordControl getSoundController() {
        if (recordController == null) {
            recordController = new RecordControl(this);
        }
        return recordController;
    }

    public TimeControl getStreamController() {
        if (timeController == null) {
            timeController = new TimeControl(this);
        }
        return timeController;
    }

    public PlaybackSpeedControl getReplayController() {
        if (speedController == null) {
            speedController = new PlaybackSpeedControl(this);
        }
        return speedController;
    }
}
