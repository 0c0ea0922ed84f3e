/*
 * Listener for integer status updates, either bare or for a given device view model.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.smartcam.model.data.DeviceViewModel;

public interface StatusCallback {
    void onStatus(int status);

    void onStatusFor(DeviceViewModel deviceViewModel, int status);
}
