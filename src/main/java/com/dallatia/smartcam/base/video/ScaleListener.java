package com.dallatia.smartcam.base.video;

/**
 * Hears the zoom of a video view change; scale is 1 when not zoomed.
 */
public interface ScaleListener {
    void onScaleChanged(float scale);
}
