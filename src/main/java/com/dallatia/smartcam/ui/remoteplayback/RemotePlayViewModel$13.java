package com.dallatia.smartcam.ui.remoteplayback;

import java.util.List;

/**
 * The input must be a List; anything else throws ClassCastException.
 */
final class RemotePlayViewModel$13 implements b.a.d.f {
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$13(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return b.a.j.a((List) obj);
    }
}
