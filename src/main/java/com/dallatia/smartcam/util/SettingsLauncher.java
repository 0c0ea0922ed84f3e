package com.dallatia.smartcam.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens screens of the system settings.
 */
public final class SettingsLauncher {

    /** The location settings, where the user can switch location (GPS) on. */
    public static void openLocationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
