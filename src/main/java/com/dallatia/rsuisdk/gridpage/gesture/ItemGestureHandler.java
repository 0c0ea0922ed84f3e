package com.dallatia.rsuisdk.gridpage.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.dallatia.rsuisdk.gridpage.GridPagerAdapter;

/**
 * Item gestures of a grid pager: a tap selects the item under it, a double tap and a long press
 * are left to subclasses. The selected item is shown selected and reported once per change.
 */
public abstract class ItemGestureHandler<Grid extends View> implements GridPagerAdapter.GridItemListener {

    /** Index of the selected item, -1 while none is selected. */
    public int currentIndex = -1;
    private Grid currentView;

    /** Double tap on an item. */
    @Override
    public void onItemClick(View view, int position) {
    }

    /** Single tap on an item: it becomes the selected one. */
    @Override
    @SuppressWarnings("unchecked")
    public void onItemLongClick(View view, int position) {
        selectItem((Grid) view, position);
    }

    /** Long press on an item, with the event that started it. */
    @Override
    public void onItemTouch(View view, int position, MotionEvent event) {
        onItemLongPress(view, position, event);
    }

    public void onItemLongPress(View view, int position, MotionEvent event) {
    }

    protected final void selectItem(Grid view, int position) {
        Grid prev = currentView;
        currentView = view;
        currentIndex = position;
        if (prev != null && prev != view) {
            prev.setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
            onSelectedViewerChanged(view, prev);
        }
    }

    public void onSelectedViewerChanged(Grid currentView, Grid prevView) {
    }
}
