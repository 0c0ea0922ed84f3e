/*
 * Receives the JSON text of an asynchronous set result, passed as one string.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface AsyncSetJsonCallback {

  void async_set_json_callback(String json);

}
