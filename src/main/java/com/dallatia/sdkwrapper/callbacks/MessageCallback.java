/*
 * Receives one message delivered as a string through a single method.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface MessageCallback {

  void onMessage(String data);

}
