package com.dallatia.smartcam.ui.remoteplayback;

/**
 * Maps a record index to its list item. The result is null if the index is no longer listed.
 */
final class RemotePlayViewModel$11 implements b.a.d.f {
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$11(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return this.viewModel.eventItems.get((Long) obj);
    }
}
