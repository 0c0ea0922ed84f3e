/*
 * Receives the outcome of one fingerprint check, either success or error.
 */
package com.dallatia.smartcam.ui.fingerprint;

public interface AuthListener {

    void onSuccess();

    void onError();

}
