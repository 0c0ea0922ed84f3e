package com.dallatia.smartcam.widget.opengl;

import android.content.Context;

import androidx.core.util.Pools;

public final class OpenGLSurfaceViewPool {

    /**
     * Holds up to 16 idle views; releasing a view that is already in the pool throws
     * IllegalStateException.
     */
    private static final Pools.SynchronizedPool<OpenGLSurfaceView> pool = new Pools.SynchronizedPool<>(16);

    public static OpenGLSurfaceView obtain(Context context) {
        // Pooled views are built with the application context so that no activity is retained;
        // the argument is used only for new views.
        OpenGLSurfaceView view = pool.acquire();
        if (view == null) {
            view = new OpenGLSurfaceView(context.getApplicationContext());
        }
        return view;
    }

    public static void recycle(OpenGLSurfaceView openGLSurfaceView) {
        if (openGLSurfaceView != null) {
            // The next user starts unzoomed, with one-finger gestures going to EventBus again.
            openGLSurfaceView.setShowMode(0);
            openGLSurfaceView.scale = 1.0F;
            openGLSurfaceView.multiTouch = false;
            pool.release(openGLSurfaceView);
        }
    }
}
