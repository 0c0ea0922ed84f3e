/*
 * Receives data in two forms, as raw bytes or as a string.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface DataCallback {
  // bytes
  void onBytesData(byte[] bytes);
  // string
  void onStringData(String string);
}
