// Stand-in for ZXingLite 1.x's camera.CameraManager (com.king.zxing), which no registry serves at 1.x.
package com.king.zxing.camera;

import android.hardware.Camera;

import com.king.zxing.camera.open.OpenCamera;

/**
 * Opens the device's back camera and sends its preview frames to a callback. Where the camera
 * can't be opened (no camera, no permission) the screen stays without preview.
 */
public final class CameraManager {

    private OpenCamera openCamera;

    public void openDriver(Camera.PreviewCallback callback) {
        if (openCamera != null) {
            return;
        }
        try {
            Camera camera = Camera.open();
            if (camera == null) {
                return;
            }
            openCamera = new OpenCamera(camera);
            camera.setPreviewCallback(callback);
            camera.startPreview();
        } catch (RuntimeException e) {
            openCamera = null;
        }
    }

    public void closeDriver() {
        if (openCamera != null) {
            Camera camera = openCamera.getCamera();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            openCamera = null;
        }
    }

    /** The open camera, or null while closed. */
    public OpenCamera getOpenCamera() {
        return openCamera;
    }
}
