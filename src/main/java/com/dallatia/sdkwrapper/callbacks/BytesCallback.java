/*
 * Receives a result delivered as a raw byte array through one method.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface BytesCallback {
  void onBytes(byte[] bytes);
}
