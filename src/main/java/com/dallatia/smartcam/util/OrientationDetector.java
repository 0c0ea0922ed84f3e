/*
 * Orientation listener that only logs each reported angle; it must be enabled through the
 * inherited enable() to receive events.
 */
package com.dallatia.smartcam.util;

import android.content.Context;
import android.view.OrientationEventListener;

import com.dallatia.common.log.Logger;

public class OrientationDetector extends OrientationEventListener {
    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The angle is in degrees, or ORIENTATION_UNKNOWN when the device lies flat.
        Logger.d("OrientationDetector","onOrientationChanged: " + orientation);
    }
}
