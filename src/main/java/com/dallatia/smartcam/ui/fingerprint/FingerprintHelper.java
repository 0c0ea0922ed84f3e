/*
 * Starts fingerprint checks. On Android 6.0 and later it uses the API 23 prompt, and it gives each
 * check a fresh cancellation signal.
 */
package com.dallatia.smartcam.ui.fingerprint;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.os.CancellationSignal;

public final class FingerprintHelper {

    private Activity activity;
    private FingerprintPrompt prompt;

    public static FingerprintHelper create(Activity activity) {
        return new FingerprintHelper(activity);
    }

    private FingerprintHelper(Activity activity) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            prompt = new FingerprintApi23Prompt(activity);
        }
    }

    public final void authenticate(@NonNull AuthListener callback) {
        // A new signal per call means a signal already cancelled by an earlier dialog is never
        // reused.
        prompt.authenticate(new CancellationSignal(), callback);
    }

}
