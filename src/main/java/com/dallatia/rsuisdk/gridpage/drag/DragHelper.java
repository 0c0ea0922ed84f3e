package com.dallatia.rsuisdk.gridpage.drag;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatia.rsuisdk.gridpage.RSGridViewPager;

/**
 * Drags an item of a grid pager over its container: the item sits in an overlay that follows the
 * finger, and the pager's touches go to the drag until the finger lifts, when the callback is told
 * where it was dropped. With autoScroll on, holding it at an edge of the visible rect turns the page.
 */
public class DragHelper<V extends View, D> implements RSGridViewPager.TouchInterceptor {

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
    public boolean autoScroll = true;
    public DragCallback callback;
    public RSGridViewPager pager;
    public DragListener dragListener;

    /** The dragged view with its data, and the parent and index it was taken from. */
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
        /** The item was dropped at the given screen point. */
        public abstract void onDragEnd(DragItem item, float rawX, float rawY);

        /** The drag could not start. */
        public abstract void onDragFailed(DragItem item);
    }

    public interface DragListener {
        /** The part of the pager shown on screen, in screen coordinates. */
        Rect getVisibleRect();
    }

    public final void reset() {
        dragItem = null;
        container = null;
        overlay = null;
        overlayParams = null;
        dragging = false;
    }

    /** Puts the dragged view's centre under the given screen point. */
    public final void moveTo(float rawX, float rawY) {
        if (dragItem == null) return;
        dragItem.view.setTranslationX(rawX - containerX - offsetX);
        dragItem.view.setTranslationY(rawY - containerY - offsetY);
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        if (!dragging) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getRawX(), event.getRawY());
                scrollAtEdge(event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag(event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollAtEdge(float rawX) {
        if (!autoScroll || pager == null || dragListener == null) return;
        Rect visible = dragListener.getVisibleRect();
        if (rawX < visible.left + offsetX / 2f) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (rawX > visible.right - offsetX / 2f) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    private void endDrag(float rawX, float rawY) {
        DragItem item = dragItem;
        dragging = false;
        item.view.setTranslationX(0);
        item.view.setTranslationY(0);
        if (callback != null) {
            callback.onDragEnd(item, rawX, rawY);
        }
        if (overlay != null && container != null) {
            container.removeView(overlay);
        }
        reset();
    }
}
