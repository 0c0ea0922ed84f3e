/*
 * Every touch on the list goes to a tap detector that looks up the rectangles the decoration
 * stored on its last draw. A press that starts on a header is intercepted at once, so the rows
 * under it get nothing. The lift that ends the tap is then passed to the click listener, with the
 * header view and the adapter position it heads.
 */
package com.dallatia.rsuisdk.sticky;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps taps on the headers a StickyHeaderDecoration draws from reaching the rows under them, and
 * tells the click listener which header was tapped.
 */
public class StickyItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final StickyHeaderDecoration decoration;
    private final GestureDetector tapDetector;
    public ItemClickListener clickListener;

    public StickyItemTouchListener(RecyclerView recyclerView, StickyHeaderDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        this.tapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Event coordinates are in the list's own space, the same space as the rectangles
                // onDrawOver stored, so the lookup also finds a header pinned at the top.
                int position = decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (clickListener != null) {
                    clickListener.onHeaderClick(decoration.getHeaderView(StickyItemTouchListener.this.recyclerView, position), position);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        boolean tapped = tapDetector.onTouchEvent(e);
        // Claiming ACTION_DOWN over a header makes the list send the rest of the gesture to
        // onTouchEvent instead of here.
        return tapped || (e.getAction() == MotionEvent.ACTION_DOWN
                && decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY()) != RecyclerView.NO_POSITION);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector keeps getting events after interception, so it can see the lift and finish
        // the tap.
        tapDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Told of taps on a header; does nothing unless overridden. */
    public interface ItemClickListener {
        default void onHeaderClick(View header, int position) {
        }
    }
}
