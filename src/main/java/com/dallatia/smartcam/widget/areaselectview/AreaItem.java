package com.dallatia.smartcam.widget.areaselectview;

import android.graphics.Rect;

/**
 * One area drawn on a DragAreaSelectView: its rectangle in view pixels and its number.
 */
public final class AreaItem {

    public Rect rect;
    public final int index;

    public AreaItem(Rect rect, int index) {
        this.rect = rect;
        this.index = index;
    }
}
