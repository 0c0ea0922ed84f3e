/*
 * A video viewer for history playback. It inflates the event video viewer layout, creates a
 * PlaybackViewModel bound to itself, and hands that model to the layout's binding in setupViews.
 * The one-argument and two-argument constructors chain to the three-argument one, passing a null
 * attribute set and a zero default style.
 */
package com.dallatia.smartcam.ui.event.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.video.BaseVideoViewModel;
import com.dallatia.smartcam.base.video.VideoViewer;

public class HistoryVideoViewer extends VideoViewer {
    public HistoryVideoViewer(@NonNull Context context) {
        this(context, null);
    }

    public HistoryVideoViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryVideoViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final BaseVideoViewModel createViewModel() {
        // setupViews casts the held model to PlaybackViewModel, which matches the type returned
        // here.
        return new PlaybackViewModel(getContext(), this);
    }

    @Override
    public final void setupViews() {
        ((HistoryVideoViewerBinding) binding).setViewModel((PlaybackViewModel) viewModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.eventplay_view_videoviewer;
    }
}
