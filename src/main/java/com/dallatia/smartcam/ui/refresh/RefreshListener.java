/*
 * Single-method callback interface for a refresh action.
 */
package com.dallatia.smartcam.ui.refresh;

public interface RefreshListener {
    void onRefresh();
}
