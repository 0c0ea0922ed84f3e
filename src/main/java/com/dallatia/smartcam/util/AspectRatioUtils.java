package com.dallatia.smartcam.util;

/**
 * Height of the video area for the aspect ratio chosen in the local settings
 * ("configVideoAspectRatio"): 0 is 4:3, any other value 16:9 (the default, 1).
 */
public final class AspectRatioUtils {

    public static int getVideoHeight(int aspectRatioType, int width) {
        if (aspectRatioType == 0) {
            return width * 3 / 4;
        }
        return width * 9 / 16;
    }
}
