package com.dallatia.rsuisdk.stickyheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place above a list that holds the header of the list's first group while it shows.
 */
public class StickyHeaderContainer extends FrameLayout {

    public StickyHeaderContainer(Context context) {
        super(context);
    }

    public StickyHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
