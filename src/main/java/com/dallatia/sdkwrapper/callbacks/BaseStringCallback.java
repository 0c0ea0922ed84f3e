/*
 * Implements onResult as a no-op, so subclasses need not handle every result.
 */
package com.dallatia.sdkwrapper.callbacks;

public abstract class BaseStringCallback implements StringCallback {

  @Override
  public void onResult(String value) {
    // implement nothing.
  }
}
