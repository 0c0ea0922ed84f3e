/*
 * Receives a single string result through one method, which BaseStringCallback leaves empty.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface StringCallback {

  void onResult(String value);

}
