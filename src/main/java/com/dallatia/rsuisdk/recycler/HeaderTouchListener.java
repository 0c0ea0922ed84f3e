/*
 * Every touch that reaches the list goes through one gesture detector, whose single-tap callback
 * hands the event to the decoration; the list takes over the gesture only when that call returns
 * true.
 */
package com.dallatia.rsuisdk.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands single taps on a list to its section decoration, which consumes those that hit a header.
 */
public class HeaderTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector detector;

    public HeaderTouchListener(Context context, final SectionDecoration<?> decoration) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return decoration.handleHeaderTouch(e);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // On the lifting event of a tap the detector returns what onSingleTapUp returned, so true
        // means the decoration took the tap and the list's children get the gesture cancelled.
        return detector.onTouchEvent(e);
    }

    /**
     * Left empty because interception happens only on a tap's lifting event, which already ends
     * the gesture.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
