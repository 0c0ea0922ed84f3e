package com.dallatia.rsuisdk.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends taps on a SectionDecoration's headers to the decoration instead of the rows under them.
 */
public class HeaderTouchListener implements RecyclerView.OnItemTouchListener {

    private final SectionDecoration<?> decoration;
    private final GestureDetector tapDetector;

    public HeaderTouchListener(Context context, SectionDecoration<?> decoration) {
        this.decoration = decoration;
        this.tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return HeaderTouchListener.this.decoration.handleHeaderTouch(e);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
