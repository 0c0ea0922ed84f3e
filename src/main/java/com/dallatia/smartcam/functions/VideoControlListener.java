/*
 * Reports the start of a settings request, its success with a request name, or its failure.
 */
package com.dallatia.smartcam.functions;

public interface VideoControlListener {
    void onRequestStart();

    void onRequestSuccess(String id);

    void onRequestError();

}
