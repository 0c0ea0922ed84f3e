/*
 * Creates a render target handle, then resizes, draws and destroys it, driven by VideoPlayer's GL
 * callbacks.
 */
package com.dallatia.smartcam.functions.player;

public interface RenderSurface<UserParam> {

    long create();

    void resize(long playerHandle, long renderHandle, int width, int height);

    void render(long playerHandle, long renderHandle);

    void destroy(long renderHandle);

}
