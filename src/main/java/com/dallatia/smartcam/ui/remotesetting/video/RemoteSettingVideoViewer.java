/*
 * Video viewer for the remote setting screen that inflates its own layout, hands its view model to
 * the binding and adds pinch zoom. Touches go to a lazily built ZoomGestureListener. Its zoom
 * callbacks come back into this view and pass on to the base class's handleZoom.
 */
package com.dallatia.smartcam.ui.remotesetting.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.base.videoviewer.ZoomGestureListener;

public class RemoteSettingVideoViewer extends VideoViewer implements ZoomGestureListener.ZoomListener{
    private ZoomGestureListener videoScale;

    public RemoteSettingVideoViewer(@NonNull Context context) {
        super(context);
    }

    public RemoteSettingVideoViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteSettingVideoViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the binding the viewer's view model, so its observables drive the progress bar and the
     * status text.
     */
    @Override
    public final void onViewModelSet(VideoViewModel model) {
        ((RemoteSettingVideoBinding)binding).setViewModel((RemoteSettingVideoViewModel) viewModel);
    }

    @Override
    public int getSelectorBackground() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.remotesetting_videoviewer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts when the zoom listener claims the down event, which keeps the gesture from
        // child views.
        return getVideoScale().handleTouchDown(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getVideoScale().onTouch(this, event);
        // Always consumes the event, so later moves of the gesture keep arriving here.
        return true;
    }

    /**
     * On first use it is wired to this view as both listener and target.
     */
    ZoomGestureListener getVideoScale() {
        if (this.videoScale == null) {
            this.videoScale = new ZoomGestureListener();
            this.videoScale.zoomListener = this;
            this.videoScale.targetView = this;
        }
        return this.videoScale;
    }

    @Override
    public final void onZoom(float scale, float focusx, float focusy, int rx, boolean ended) {
        handleZoom(scale, focusx, focusy, rx);
    }
}
