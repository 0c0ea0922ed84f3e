/*
 * Preview pane exposing its FrameLayout container, plus hide and show.
 */
package com.dallatia.smartcam.util;

import android.widget.FrameLayout;

public interface PreviewPane {

    FrameLayout getContainer();


    void hide();

    void show();
}
