/*
 * Forwards GL surface callbacks to a native surface handle through JniHandler. The handle is
 * created when the surface is created, resized together with the current preview id, and drawn
 * each frame once a preview id is set. Touch points are divided by the last known size before
 * being sent.
 */
package com.dallatia.smartcam.widget.opengl;

import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.widget.video.RSGLSurfaceView;
import com.dallatia.sdkwrapper.callbacks.TextCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

public final class OpenGLRenderer implements RSGLSurfaceView.Renderer {

    public long surfaceId = 0;
    public TextCallback userParam;
    private long previewId = 0;
    private int width;
    private int height;

    @Override
    public final void onSurfaceCreated() {
        // If onSurfaceCreated runs again, the previous native surface is destroyed, a new one
        // replaces it, and the user param is applied to the new handle.
        if (surfaceId != 0) {
            JniHandler.rs_android_surface_destory(surfaceId);
        }
        surfaceId = JniHandler.rs_android_surface_create();
        if (userParam != null) {
            JniHandler.rs_android_surface_set_user_param(surfaceId, userParam);
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        JniHandler.rs_android_surface_change(surfaceId, width, height, previewId);
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onDrawFrame() {
        if (previewId != 0) {
            JniHandler.rs_android_surface_draw(surfaceId, previewId);
        }
    }

    public final void setPreviewId(long previewId) {
        this.previewId = previewId;
        Logger.d("RSPlayback", "**************SetPreviewID: %s", previewId);
    }

    public final void sendMouseEvent(float x, float y, float scale, int gestureState) {
        if (previewId != 0 && width != 0 && height != 0) {
            // Example: x 540 on a 1080 px wide surface is sent as 0.5; the size check keeps this
            // from dividing by zero before onSurfaceChanged has run.
            JniHandler.rs_video_mouse_event((float) x / width, (float) y / height, scale, gestureState, previewId);
        }
    }


}
