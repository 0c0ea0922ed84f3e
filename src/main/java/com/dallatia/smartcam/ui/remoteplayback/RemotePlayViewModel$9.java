package com.dallatia.smartcam.ui.remoteplayback;

import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;

/**
 * Maps a list item to the RecordInfo inside its segment.
 */
final class RemotePlayViewModel$9 implements b.a.d.f {
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$9(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return ((RemoteEventItemViewMode) obj).recordInfo.record;
    }
}
