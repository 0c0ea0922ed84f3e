/*
 * Runs one fingerprint check, reports its result to the listener, and stops when the signal is
 * cancelled.
 */
package com.dallatia.smartcam.ui.fingerprint;

import androidx.annotation.NonNull;
import androidx.core.os.CancellationSignal;

public interface FingerprintPrompt {

    void authenticate(@NonNull CancellationSignal cancellationSignal, @NonNull AuthListener listener);

}
