/*
 * Reports an outcome as either success with data or failure with an error code.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface ResultCallback {

  void onSuccess(String data);

  void onFailure(String errorCode);

}
