package com.dallatia.smartcam.util;

/**
 * Heights of the video for the aspect ratio picked in the local settings ("configVideoAspectRatio",
 * the index into live_video_size_values): 0 is 4:3, 1 is 16:9, 2 is 1:1.
 */
public final class AspectRatioUtils {

    private AspectRatioUtils() {
    }

    /** The height of a video of the given width; an unknown type gives 16:9. */
    public static int getVideoHeight(int aspectRatioType, int width) {
        switch (aspectRatioType) {
            case 0:
                return width * 3 / 4;
            case 2:
                return width;
            default:
                return width * 9 / 16;
        }
    }
}
