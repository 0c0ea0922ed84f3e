package com.dallatia.smartcam.ui.remoteplayback;

import com.dallatia.smartcam.functions.playback.RecordInfo;

/**
 * Keeps only non-null RecordInfo values.
 */
final class RemotePlayViewModel$8 implements b.a.d.h {
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$8(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean test(Object obj) {
        return ((RecordInfo) obj) != null;
    }
}
