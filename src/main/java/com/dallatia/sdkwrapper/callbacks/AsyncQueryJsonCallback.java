/*
 * Receives the JSON text of an asynchronous query result, passed as one string.
 */
package com.dallatia.sdkwrapper.callbacks;

public interface AsyncQueryJsonCallback {

  void async_query_json_callback(String json);

}
