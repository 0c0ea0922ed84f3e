// Stand-in for ZXingLite 1.x's camera.CameraConfigurationUtils (com.king.zxing), which no registry serves at 1.x.
package com.king.zxing.camera;

import android.hardware.Camera;

import java.util.List;

public final class CameraConfigurationUtils {

    private CameraConfigurationUtils() {
    }

    /** Switches the flash to torch or off, where the camera supports that mode. */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }
}
