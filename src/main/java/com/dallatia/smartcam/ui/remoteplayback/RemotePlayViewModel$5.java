package com.dallatia.smartcam.ui.remoteplayback;

import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.functions.playback.MonthSearchInfo;
import com.dallatia.smartcam.functions.playback.MonthSearchManager;

/**
 * Forwards a month search result to the view as a "month search over" event, together with its
 * result code.
 */
final class RemotePlayViewModel$5 implements MonthSearchManager.MonthSearchCallback {
    final RemotePlayViewModel viewModel;

    RemotePlayViewModel$5(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSearchResult(MonthSearchInfo monthSearchInfo, int i) {
        this.viewModel.postEvent(new LifecycleEvent("month search over", monthSearchInfo, Integer.valueOf(i)));
    }
}
