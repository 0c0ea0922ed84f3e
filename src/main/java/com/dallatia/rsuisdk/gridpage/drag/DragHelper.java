package com.dallatia.rsuisdk.gridpage.drag;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatia.rsuisdk.gridpage.RSGridViewPager;

/**
 * Moves a grid item in an overlay over its container while the finger moves, and reports where it
 * was dropped. The caller fills the fields and starts the drag; the pager hands it every touch.
 */
public final class DragHelper<V extends View, D> implements RSGridViewPager.TouchInterceptor {

    public DragItem dragItem;
    public ViewGroup container;
    public int itemWidth;
    public int itemHeight;
    public int offsetX;
    public int offsetY;
    public int containerX;
    public int containerY;
    public FrameLayout.LayoutParams overlayParams;
    public FrameLayout overlay;
    public boolean dragging;
    public DragCallback callback;
    /**
     * While set, a drag past the left or right of the visible rect turns the pager's page.
     */
    public boolean autoScroll;
    public RSGridViewPager pager;
    public DragListener dragListener;

    /**
     * Drops the overlay and the item of the last drag.
     */
    public void reset() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        dragItem = null;
        dragging = false;
    }

    /**
     * Centres the dragged item on the raw screen point.
     */
    public void moveTo(float rawX, float rawY) {
        if (overlayParams == null || overlay == null) return;
        overlayParams.leftMargin = (int) rawX - containerX - offsetX;
        overlayParams.topMargin = (int) rawY - containerY - offsetY;
        if (dragItem != null) {
            dragItem.view.setLayoutParams(overlayParams);
        }
        if (autoScroll && pager != null && dragListener != null) {
            Rect rect = dragListener.getVisibleRect();
            if (rawX < rect.left) {
                pager.setCurrentItem(Math.max(0, pager.getCurrentItem() - 1));
            } else if (rawX > rect.right) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        if (!dragging) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                DragItem item = dragItem;
                if (overlay != null && item != null) {
                    overlay.removeView(item.view);
                }
                reset();
                if (callback != null && item != null) {
                    callback.onDragEnd(item, event.getRawX(), event.getRawY());
                }
                break;
        }
        return true;
    }

    /**
     * The dragged view with the caller's data, and the parent and index it was taken from.
     */
    public final class DragItem {
        public final V view;
        public final D data;
        public final ViewGroup parent;
        public final int index;

        public DragItem(V view, D data) {
            this.view = view;
            this.data = data;
            this.parent = (ViewGroup) view.getParent();
            this.index = parent == null ? -1 : parent.indexOfChild(view);
        }
    }

    public abstract class DragCallback {
        public abstract void onDragEnd(DragItem item, float rawX, float rawY);

        public abstract void onDragFailed(DragItem item);
    }

    /**
     * Gives the screen rect the pager is visible in.
     */
    public interface DragListener {
        Rect getVisibleRect();
    }
}
