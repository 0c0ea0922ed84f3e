/*
 * Converts dp to pixels. The default display's density is read into the static density field on
 * the first call and reused after that. The result is rounded to the nearest pixel: density 2.75
 * and 10 dp give 27.5 + 0.5, truncated to 28.
 */
package com.dallatia.smartcam.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DensityUtil {

    public static float density = 0f;

    public static int dpToPx(Context context, int dip) {
        if (density == 0.0f) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            d.getMetrics(metrics);
            density = metrics.density;
        }

        return (int) (density * dip + 0.5);
    }
}
