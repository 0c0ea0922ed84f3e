package com.dallatia.smartcam.ui.remoteplayback;

import com.blankj.utilcode.util.f;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;

import java.util.List;

/**
 * Hands the record list on for thumbnail work once the previous search is stopped.
 */
final class RemotePlayViewModel$14 implements b.a.l<List<Long>> {
    private final RemotePlayViewModel viewModel;
    private final PlaybackInfo playbackInfo;
    private final List records;

    RemotePlayViewModel$14(RemotePlayViewModel viewModel, PlaybackInfo playbackInfo, List records) {
        this.viewModel = viewModel;
        this.playbackInfo = playbackInfo;
        this.records = records;
    }

    @Override
    public final void subscribe(b.a.k<List<Long>> emitter) {
        // Any running thumbnail search is stopped before new records are passed on.
        if (this.viewModel.searchTask != null) {
            this.viewModel.searchTask.stop();
        }
        // Uses | rather than ||, so both checks run even when the first is true. A null
        // playbackInfo returns with nothing passed on.
        if (this.playbackInfo == null ? true : f.a(this.records) | emitter.b()) {
            return;
        }
        emitter.a(this.records);
        emitter.c();
    }
}
