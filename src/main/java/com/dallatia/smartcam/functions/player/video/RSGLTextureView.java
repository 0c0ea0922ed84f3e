package com.dallatia.smartcam.functions.player.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The GL view the video is drawn on. The device SDK draws into the native surface it is given, so
 * this view only tells its renderer when its surface comes and changes size; GL itself is not set
 * up here (the calls are taken and kept, and drawing is the native surface's).
 */
public class RSGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The renderer of a GL view: created, resized and asked for frames.
     */
    public interface RendererCallbacks extends GLSurfaceView.Renderer {
    }

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private GLSurfaceView.Renderer renderer;
    private int clientVersion;
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    public RSGLTextureView(Context context) {
        this(context, null);
    }

    public RSGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Asks the renderer for a frame when the surface is there.
     */
    public void requestRender() {
        if (renderer != null && isAvailable()) {
            renderer.onDrawFrame(null);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderer != null) {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (renderer != null) {
            renderer.onSurfaceChanged(null, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
