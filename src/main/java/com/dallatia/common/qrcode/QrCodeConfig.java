package com.dallatia.common.qrcode;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * How QrCodeEncoder draws a code: the side of the square bitmap in pixels and the colours of the
 * dark and the light modules.
 */
public final class QrCodeConfig {

    public final int size;
    public final int darkColor;
    public final int lightColor;

    private QrCodeConfig(int size, int darkColor, int lightColor) {
        this.size = size;
        this.darkColor = darkColor;
        this.lightColor = lightColor;
    }

    /**
     * Black on white, two thirds of the screen's shorter side, so a camera held in front of the
     * phone can read it.
     */
    public static QrCodeConfig create(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
        return new QrCodeConfig(side, Color.BLACK, Color.WHITE);
    }
}
