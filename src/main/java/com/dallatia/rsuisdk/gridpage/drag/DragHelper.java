package com.dallatia.rsuisdk.gridpage.drag;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatia.rsuisdk.gridpage.RSGridViewPager;

/**
 * Drags an item of a grid page over its container: the caller lifts the item's view into the
 * overlay and sets dragging; from then on the pager's touches move the view with the finger, and
 * lifting the finger ends the drag at that point (onDragEnd), or fails it when the point lies
 * outside the drag listener's visible rect or the touch is cancelled (onDragFailed). The callback
 * puts the view back. With autoScroll, holding the view at the pager's left or right edge turns
 * the page.
 */
public class DragHelper<V extends View, D> implements RSGridViewPager.TouchInterceptor {

    public DragCallback callback;
    public DragListener dragListener;
    public boolean autoScroll = true;
    public boolean dragging;
    public DragItem dragItem;
    public RSGridViewPager pager;
    public ViewGroup container;
    public int itemWidth;
    public int itemHeight;
    public int offsetX;
    public int offsetY;
    public int containerX;
    public int containerY;
    public FrameLayout.LayoutParams overlayParams;
    public FrameLayout overlay;
    private boolean atEdge;

    /** Ends any drag and forgets its item and overlay. */
    public void reset() {
        dragging = false;
        dragItem = null;
        atEdge = false;
        removeOverlay();
    }

    private void removeOverlay() {
        if (overlay != null) {
            overlay.removeAllViews();
            if (overlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            overlay = null;
        }
    }

    /** Puts the dragged view under the finger (offsetX, offsetY being the point it is held by). */
    public void moveTo(float rawX, float rawY) {
        if (dragItem == null || overlayParams == null) {
            return;
        }
        overlayParams.leftMargin = (int) rawX - containerX - offsetX;
        overlayParams.topMargin = (int) rawY - containerY - offsetY;
        dragItem.view.setLayoutParams(overlayParams);
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(rawX, rawY);
                turnPageAtEdge(rawX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                DragItem item = dragItem;
                boolean inside = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (dragListener == null || dragListener.getVisibleRect().contains((int) rawX, (int) rawY));
                reset();
                if (callback != null && item != null) {
                    if (inside) {
                        callback.onDragEnd(item, rawX, rawY);
                    } else {
                        callback.onDragFailed(item);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void turnPageAtEdge(float rawX) {
        if (!autoScroll || pager == null) {
            return;
        }
        int[] location = new int[2];
        pager.getLocationOnScreen(location);
        int page = pager.getCurrentItem();
        boolean wasAtEdge = atEdge;
        atEdge = true;
        if (rawX < location[0] + itemWidth / 4f && page > 0) {
            if (!wasAtEdge) {
                pager.setCurrentItem(page - 1);
            }
        } else if (rawX > location[0] + pager.getWidth() - itemWidth / 4f) {
            if (!wasAtEdge) {
                pager.setCurrentItem(page + 1);
            }
        } else {
            atEdge = false;
        }
    }

    /** The view being dragged, its data, and where in its grid it came from. */
    public class DragItem {
        public final V view;
        public final D data;
        public final ViewGroup parent;
        public final int index;

        public DragItem(V view, D data) {
            this.view = view;
            this.data = data;
            this.parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            this.index = parent == null ? -1 : parent.indexOfChild(view);
        }
    }

    /** Told how a drag ended; it puts the dragged view where it belongs. */
    public abstract class DragCallback {
        public abstract void onDragEnd(DragItem item, float rawX, float rawY);

        public abstract void onDragFailed(DragItem item);
    }

    /** Where on screen a drag may end. */
    public interface DragListener {
        Rect getVisibleRect();
    }
}
