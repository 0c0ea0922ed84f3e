/*
 * Receives a response code with JSON text; implementations may throw JSONException.
 */
package com.dallatia.sdkwrapper.callbacks;

import org.json.JSONException;

public interface JsonCallback {

  void onJsonResponse(int respCode, String json) throws JSONException;

}
