/*
 * Maps a quality number to four levels: values up to 1 give 0, 2–4 give 1, 5–6 give 2, and values
 * above 6 give 3.
 */
package com.dallatia.smartcam.util;

public final class QualityLevels {

    public static int getQualityLevel(int quality) {
        int level = 1; // level = {0,1,2,3}
        if (quality > 6) {
            level = 3;
        } else if (quality > 4) {
            level = 2;
        } else if (quality <= 1) {
            level = 0;
        }
        return level;
    }

}
