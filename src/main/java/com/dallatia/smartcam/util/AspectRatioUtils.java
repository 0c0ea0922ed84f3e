package com.dallatia.smartcam.util;

/**
 * Heights of the video area for the aspect ratio chosen in the local settings
 * ("configVideoAspectRatio"): 0 is 4:3, 1 (the default) is 16:9.
 */
public final class AspectRatioUtils {

    /**
     * An unknown choice gives the 16:9 height.
     */
    public static int getVideoHeight(int aspectRatioType, int width) {
        return aspectRatioType == 0 ? width * 3 / 4 : width * 9 / 16;
    }
}
