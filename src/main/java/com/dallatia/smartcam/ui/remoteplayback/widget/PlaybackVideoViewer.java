/*
 * Custom view that inflates the playback layout and binds its PlaybackControlBinding to a
 * PlaybackVideoViewModel, so the layout reads the view model's state.
 */
package com.dallatia.smartcam.ui.remoteplayback.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackControlBinding;

public class PlaybackVideoViewer extends VideoViewer<PlaybackControlBinding, PlaybackVideoViewModel> {

    public PlaybackVideoViewer(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_playback;
    }

    public View getStreamIv() {
        // Exposes the binding's imageSecond view to callers.
        return ((PlaybackControlBinding) binding).imageSecond;
    }

    @Override
    public final void onViewModelSet(PlaybackVideoViewModel viewModel) {
        ((PlaybackControlBinding) binding).setViewModel((PlaybackVideoViewModel) viewModel);
    }
}
