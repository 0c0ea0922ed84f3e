/*
 * Contract for filling a LiveActivity's injected fields, implemented by LiveActivityComponent.
 */
package com.dallatia.smartcam.ui.live.inject;

import com.dallatia.smartcam.ui.live.LiveActivity;

public interface LiveActivityInjector {
    void injectMembers(LiveActivity liveActivity);
}
