package com.dallatia.smartcam.ui.event.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;

/**
 * Event playback view; it expects an EventVideoViewModel and binds it through
 * EventVideoViewBinding.
 */
public class EventVideoView extends VideoViewer {

    @Override
    public int getLayoutResId() {
        return R.layout.eventplay_view_video;
    }

    @Override
    public final void onViewModelSet(VideoViewModel newModel) {
        // Any other VideoViewModel subclass fails this cast with a ClassCastException, so this
        // view works only with EventVideoViewModel.
        final EventVideoViewModel viewModel = (EventVideoViewModel) newModel;
        ((EventVideoViewBinding) binding).setViewModel(viewModel);
    }

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public EventVideoView(@NonNull Context context) {
        // Used when the view is created in code.
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML, supplying
     * the attributes that were specified in the XML file.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public EventVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Used when the view is inflated from XML.
        super(context, attrs);
    }
}
