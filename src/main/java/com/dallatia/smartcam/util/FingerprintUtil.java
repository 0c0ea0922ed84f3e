/*
 * Reports whether fingerprint unlock can be offered. The current environment must support it, and
 * on API 23 or later the device needs fingerprint hardware with at least one enrolled fingerprint;
 * older releases always get false.
 */
package com.dallatia.smartcam.util;

import android.content.Context;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dallatia.smartcam.environment.EnvironmentHolder;

public final class FingerprintUtil {

    public static boolean isFingerprintAvailable(Context context) {
        if (!EnvironmentHolder.current.supportsFingerprint()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        }

        return false;
    }
}
