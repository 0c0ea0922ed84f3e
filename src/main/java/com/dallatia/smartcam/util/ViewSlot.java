/*
 * Supplies a slot's root layout, content view and slot index.
 */
package com.dallatia.smartcam.util;

import android.view.View;
import android.view.ViewGroup;

public interface ViewSlot {

    ViewGroup getRootLayout();

    View getContentView();

    int getSlotIndex();

}
