/*
 * A texture-backed GL view whose drawing is handed to a GLSurfaceView.Renderer that can be
 * attached after construction.
 */
package com.dallatia.smartcam.base.videoviewer;

import android.content.Context;
import android.opengl.GLSurfaceView;

import androidx.core.util.Pools;

import com.dallatia.smartcam.functions.player.video.RSGLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 使用RSGLTextureView替代GLSurfaceView
 */
public class OpenGLSurfaceView extends RSGLTextureView {

    static final Pools.SynchronizedPool<OpenGLSurfaceView> pool = new Pools.SynchronizedPool<>(16);
    GLSurfaceView.Renderer renderer;

    /**
     * Requests an OpenGL ES 2 context and installs callbacks that forward surface and frame events
     * to renderer. While renderer is null each event is ignored, so nothing is drawn until
     * setRendererCallback is called.
     */
    private OpenGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new RSGLTextureView.RendererCallbacks() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                if (renderer != null) {
                    renderer.onSurfaceCreated(gl, config);
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                if (renderer != null) {
                    renderer.onSurfaceChanged(gl, width, height);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                if (renderer != null) {
                    renderer.onDrawFrame(gl);
                }
            }
        });
    }

    /**
     * The field is read on each event, so a renderer set late only gets later events and misses an
     * onSurfaceCreated that already happened.
     */
    public void setRendererCallback(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * 新建OpenGLSurfaceView实例
     *
     * @param context Context
     * @return OpenGLSurfaceView
     */
    public static OpenGLSurfaceView obtain(Context context) {
        // Builds a new view for the given context on every call.
        return new OpenGLSurfaceView(context);
    }

}
