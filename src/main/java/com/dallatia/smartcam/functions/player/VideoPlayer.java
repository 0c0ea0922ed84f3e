/*
 * Connects a GLSurfaceView renderer to a player controller and a render surface. The GL callbacks
 * create, resize and draw the surface, while start and stop open and close the player session.
 * Both handles live in fields shared between the GL thread and callers. Resize, render, release,
 * start and stop hold the instance lock while they use these fields. Optional features are stored
 * as interface-to-implementation pairs and fetched through getFunction.
 */
package com.dallatia.smartcam.functions.player;

import android.opengl.GLSurfaceView;

import com.blankj.utilcode.util.MapUtils;
import com.dallatia.smartcam.base.player.PlayerCallback;
import com.dallatia.smartcam.functions.player.util.Preconditions;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoPlayer<Preview extends PlayerController, Surface extends RenderSurface>
        implements GLSurfaceView.Renderer {

    public long surfaceHandle = 0L;
    public long playerHandle = 0L;

    public Surface surface;

    public Preview preview;

    public VideoPlayer(Surface surface, Preview preview) {
        this.surface = Preconditions.checkNotNull(surface, "surface == null");
        this.preview = Preconditions.checkNotNull(preview, "preview == null");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Destroys any surface left from an earlier GL context before creating a new one; on the
        // first creation destroy still receives zero.
        releaseSurface();
        surfaceHandle = surface.create();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (this) {
            // playerHandle is still zero here if start has not run yet.
            surface.resize(playerHandle, surfaceHandle, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            surface.render(playerHandle, surfaceHandle);
        }
    }

    private void releaseSurface() {
        synchronized (this) {
            // The handle is copied and zeroed under the lock, so any later render call sees zero
            // rather than a destroyed handle.
            long handle = surfaceHandle;
            surfaceHandle = 0L;
            if (surface != null) {
                surface.destroy(handle);
            }
        }
    }

    public final long start(PlayerCallback callback) {
        synchronized (this) {
            playerHandle = preview.start(callback);
            return playerHandle;
        }
    }

    public final void stop() {
        synchronized (this) {
            // onStop runs under the lock while playerHandle still holds the live session.
            onStop();
            long handle = playerHandle;
            playerHandle = 0L;
            preview.stop(handle);
        }
        // Stopping also tears down the render surface; it stays zero until onSurfaceCreated
        // creates a new one.
        releaseSurface();
    }

    // Called from stop() before the player handle is released.
    protected void onStop() {
        // Override this function by user in need.
    }

    public final boolean isPlaying() {
        return playerHandle != 0;
    }

    /**
     * Maps each registered interface class to its implementation; it stays null until the first
     * successful registerFunction.
     */
    private Map<Class, Object> functions;

    public final <T> T getFunction(Class<T> function) {
        // Throws for a class that is not an interface, or one that extends another interface,
        // before any lookup.
        Preconditions.checkApiInterface(function);
        T f = findFunction(function);
        if (f == null) {
            Log.e("RSVideoPlayer", "Unsupported function");
            return null;
        }
        if (!function.isAssignableFrom(f.getClass())) {
            Log.e("RSVideoPlayer", "Function matching failed");
            return null;
        }
        return f;
    }

    public final <T> boolean registerFunction(Class<T> kls, T function) {
        // A null function throws here through getClass; a later registration under the same class
        // replaces the earlier one.
        if (!kls.isAssignableFrom(function.getClass())) {
            return false;
        }
        if (functions == null) {
            functions = new HashMap<Class, Object>();
        }
        functions.put(kls, function);
        return true;
    }

    private <T> T findFunction(Class<T> function) {
        if (function == null) {
            return null;
        }
        if (MapUtils.isEmpty(functions)) {
            return null;
        }
        // The unchecked cast is verified by the isAssignableFrom test just below.
        T f = (T) functions.get(function);
        if (f != null && function.isAssignableFrom(f.getClass())) {
            return f;
        }
        return null;
    }
}
