/*
 * Wraps the native Android surface calls behind RenderSurface. A zero handle counts as absent, and
 * the native call is then skipped.
 */
package com.dallatia.smartcam.base.surface;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.player.RenderSurface;

public final class AndroidSurfaceController implements RenderSurface {
    @Override
    public final long create() {
        return JniHandler.rs_android_surface_create();
    }

    @Override
    public final void resize(long output, long input, int width, int height) {
        // The native call takes input first and output last.
        if (input != 0 && output != 0) {
            JniHandler.rs_android_surface_change(input, width, height, output);
        }
    }

    @Override
    public final void destroy(long output) {
        if (output != 0) {
            JniHandler.rs_android_surface_destory(output);
        }
    }

    @Override
    public final void render(long input, long buffer) {
        // The native draw call takes buffer before input.
        if (input != 0 && buffer != 0) {
            JniHandler.rs_android_surface_draw(buffer, input);
        }
    }
}
