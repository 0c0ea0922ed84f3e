/*
 * Hosts the live-video layout and passes the view model into its data binding so the layout's
 * expressions read LiveVideoViewModel state.
 */
package com.dallatia.smartcam.ui.live.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoBinding;

public class LiveVideoViewer extends VideoViewer {
    public LiveVideoViewer(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_live;
    }

    @Override
    public final void onViewModelSet(VideoViewModel model) {
        // Any model other than a LiveVideoViewModel throws ClassCastException here, and the
        // binding must be the LiveVideoBinding generated for this layout.
        LiveVideoViewModel viewModel = (LiveVideoViewModel) model;
        ((LiveVideoBinding) binding).setViewModel(viewModel);
    }
}
