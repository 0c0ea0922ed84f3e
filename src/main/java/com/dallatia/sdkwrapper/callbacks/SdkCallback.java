package com.dallatia.sdkwrapper.callbacks;

/**
 * Single-method listener for SDK task results, one JSON text per call. A task that ends reports
 * its end marker (or null) through the same method.
 */
public interface SdkCallback {

  void onResult(String result);

}
