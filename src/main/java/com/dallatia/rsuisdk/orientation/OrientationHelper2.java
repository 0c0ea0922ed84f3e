/*
 * Reports a RecyclerView's scroll orientation and whether its layout is reversed.
 */
package com.dallatia.rsuisdk.orientation;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationHelper2 {
    int getOrientation(RecyclerView recyclerView);
    boolean isReverseLayout(RecyclerView recyclerView);
}
