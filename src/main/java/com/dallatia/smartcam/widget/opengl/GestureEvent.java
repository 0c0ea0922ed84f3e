package com.dallatia.smartcam.widget.opengl;

import android.view.MotionEvent;

/**
 * A gesture on a video view that the view does not handle itself, posted on EventBus: its state
 * (as OpenGLSurfaceView numbers them), the view and the motion; or a horizontal scroll distance.
 */
public final class GestureEvent {
    public final int state;
    public final Object view;
    public final MotionEvent event;
    public final Float distanceX;

    public GestureEvent(int state, Object view, MotionEvent event) {
        this.state = state;
        this.view = view;
        this.event = event;
        this.distanceX = null;
    }

    public GestureEvent(Float distanceX) {
        this.state = -1;
        this.view = null;
        this.event = null;
        this.distanceX = distanceX;
    }
}
