/*
 * Holds the callback interface through which FaceIntelligenceUtil reports success, failure and
 * result data.
 */
package com.dallatia.smartcam.intelligence;

public final class FaceIntelligenceListeners {
    public interface FaceIntelligenceListener {
        void onSuccess();

        void onFailure();

        void onResult(String data);
    }
}
