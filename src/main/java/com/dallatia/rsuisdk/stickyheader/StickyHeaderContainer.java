package com.dallatia.rsuisdk.stickyheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The frame over a list that holds its pinned header.
 */
public class StickyHeaderContainer extends FrameLayout {

    public StickyHeaderContainer(@NonNull Context context) {
        super(context);
    }

    public StickyHeaderContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
