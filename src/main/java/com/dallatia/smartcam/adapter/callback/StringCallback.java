/*
 * Delivers a new string value, as the home items do when their cover path changes.
 */
package com.dallatia.smartcam.adapter.callback;

public interface StringCallback {
    void onValueChanged(String value);
}
