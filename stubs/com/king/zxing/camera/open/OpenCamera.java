// Stand-in for ZXingLite 1.x's camera.open.OpenCamera (com.king.zxing), which no registry serves at 1.x.
package com.king.zxing.camera.open;

import android.hardware.Camera;

/** A camera the CameraManager opened. */
public final class OpenCamera {

    private final Camera camera;

    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
