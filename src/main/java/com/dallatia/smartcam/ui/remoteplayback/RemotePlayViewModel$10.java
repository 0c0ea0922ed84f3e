package com.dallatia.smartcam.ui.remoteplayback;

import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;

/**
 * Passes items that exist and whose thumbnail has not failed, so failed thumbnails are not tried
 * again.
 */
final class RemotePlayViewModel$10 implements b.a.d.h {
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$10(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean test(Object obj) {
        RemoteEventItemViewMode remoteEventItemViewMode = (RemoteEventItemViewMode) obj;
        return remoteEventItemViewMode != null && !remoteEventItemViewMode.thumbnailFailed;
    }
}
