package com.dallatia.rsuisdk.gridpage.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.dallatia.rsuisdk.gridpage.GridPagerAdapter;

/**
 * Keeps the selected item of a grid pager. The grid reports a single tap as onItemLongClick, a
 * double tap as onItemClick and a long press as onItemTouch.
 */
public abstract class ItemGestureHandler<Grid extends View> implements GridPagerAdapter.GridItemListener<Grid> {

    /**
     * The selected item and its adapter position, -1 until one is selected.
     */
    public Grid selectedViewer;
    public int currentPage = -1;

    @Override
    public void onItemClick(Grid view, int position) {
        selectItem(view, position);
    }

    @Override
    public final void onItemLongClick(Grid view, int position) {
        onViewerPageSelected(view, position);
    }

    @Override
    public final void onItemTouch(Grid view, int position, MotionEvent event) {
        onItemLongPress(view, position, event);
    }

    /**
     * A single tap selects the item under it.
     */
    public void onViewerPageSelected(Grid viewer, int position) {
        selectItem(viewer, position);
    }

    public void onItemLongPress(Grid view, int position, MotionEvent event) {
    }

    /**
     * onViewerChanged runs only when another view than the selected one is chosen.
     */
    protected final void selectItem(Grid viewer, int position) {
        currentPage = position;
        Grid oldViewer = selectedViewer;
        selectedViewer = viewer;
        if (viewer != null && viewer != oldViewer) {
            onViewerChanged(viewer, oldViewer);
        }
    }

    public void onViewerChanged(Grid newViewer, Grid oldViewer) {
    }
}
