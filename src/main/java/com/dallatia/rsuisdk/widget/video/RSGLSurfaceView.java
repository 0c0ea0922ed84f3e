package com.dallatia.rsuisdk.widget.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dallatia.smartcam.functions.player.video.RSGLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view of RSGLTextureView for renderers that need no GL handles: they hear of the surface,
 * its size and each frame.
 */
public class RSGLSurfaceView extends RSGLTextureView {

    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    /**
     * The render state a screen pauses while it moves this view to another parent. The view has
     * no render thread of its own (the native surface draws), so it reports the thread as exited
     * and nothing ever waits on it.
     */
    public static final class GLThread {
        public final Object threadManager = new Object();
        public boolean requestPaused;
        public boolean paused;
        public boolean requestRender;
        public boolean renderComplete;
        public boolean exited = true;
    }

    public final GLThread glThread = new GLThread();

    public RSGLSurfaceView(Context context) {

        super(context);
    }

    public RSGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(final Renderer renderer) {
        setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame();
            }
        });
    }
}
