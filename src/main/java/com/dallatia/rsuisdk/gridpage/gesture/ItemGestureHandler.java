package com.dallatia.rsuisdk.gridpage.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.dallatia.rsuisdk.gridpage.GridPagerAdapter;

/**
 * Turns the gestures a GridPagerAdapter reports on its items into a selected item: a tap, a double
 * tap or a long press selects the item, and the selected view changes are told to
 * onSelectedViewerChanged. Subclasses add what each gesture does besides.
 */
public abstract class ItemGestureHandler<V extends View> implements GridPagerAdapter.GridItemListener<V> {

    /** Adapter position of the selected item, -1 before any. */
    public int currentIndex = -1;
    public V currentView;

    /** A double tap on an item. */
    @Override
    public void onItemClick(V view, int position) {
        selectItem(view, position);
    }

    /** A tap on an item. */
    @Override
    public void onItemLongClick(V view, int position) {
        selectItem(view, position);
    }

    /** A long press on an item, with the event that started it. */
    @Override
    public void onItemTouch(V view, int position, MotionEvent event) {
        onItemLongPress(view, position, event);
    }

    public void onItemLongPress(V view, int position, MotionEvent event) {
        selectItem(view, position);
    }

    public void selectItem(V view, int position) {
        V previous = currentView;
        currentIndex = position;
        currentView = view;
        if (view != previous) {
            onSelectedViewerChanged(view, previous);
        }
    }

    /** Marks the new selection as selected and the old one as not. */
    public void onSelectedViewerChanged(V currentView, V prevView) {
        if (prevView != null) {
            prevView.setSelected(false);
        }
        if (currentView != null) {
            currentView.setSelected(true);
        }
    }
}
