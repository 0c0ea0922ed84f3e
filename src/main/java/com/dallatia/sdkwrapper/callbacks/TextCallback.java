/*
 * Receives text delivered as a single string through one callback method.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface TextCallback {
  void onText(String string);
}
