package com.dallatia.rsuisdk.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

/**
 * Colours the status bar of an activity and picks dark or light icons for it.
 */
public final class StatusBarHelper {

    /**
     * Paints the status bar with color, darkened by alpha (0 keeps the colour, 255 makes it black).
     */
    public static void setColor(Activity activity, @ColorInt int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.argb(255, (int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
    }

    /**
     * With show, the status bar takes the drawable's colour (a ColorDrawable) and icons that suit
     * it; without, it goes back to black with light icons.
     */
    public static void setStatusBar(Activity activity, Drawable drawable, boolean show) {
        int color = show && drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.BLACK;
        setColor(activity, color, 0);
        if (show && Color.luminance(color) > 0.75f) {
            setLightMode(activity);
        } else {
            setDarkMode(activity);
        }
    }

    /** Light icons, for a dark status bar. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark icons, for a light status bar. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
