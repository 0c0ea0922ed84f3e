package com.dallatia.common.config;

import android.app.Application;

import com.dallatia.smartcam.R;

/**
 * The app's configured pictures: load gives the drawable shown for a video while no frame of it
 * is at hand.
 */
public final class QrCodeConfig {

    private QrCodeConfig() {
    }

    public static int load(Application application) {
        return R.drawable.thumbnails;
    }
}
