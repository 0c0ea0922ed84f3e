/*
 * Lays out children as a grid of equal cells: a GridLayoutHelper gives row and column counts plus
 * each position's cell and span, and a GridAdapter makes the views. setGrid creates one view per
 * position through addGridView, which stores the placement in GridLayoutParams and caches the view
 * by position; onMeasure and onLayout then size each child to its span of cells and place it.
 * Touches go first to any TouchInterceptors, then to a lazily built GestureDetector that reports
 * taps, double taps and long presses per position to the GridClickListener. The adapter hears when
 * positioned children attach and detach.
 */
package com.dallatia.rsuisdk.gridlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import java.util.List;

public class RSGridLayout extends FrameLayout {
    /**
     * Views by grid position, reused when setGrid sees the position again; it also keeps views the
     * adapter declined to attach.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    private GridLayoutHelper layoutHelper;
    private GridAdapter gridAdapter;

    public List<TouchInterceptor> touchInterceptors;
    /**
     * The interceptor that claimed the current gesture; it receives the later events until an up
     * or cancel.
     */
    public TouchInterceptor activeInterceptor;
    private GestureDetectorCompat gestureDetector;
    private GridClickListener clickListener;

    /**
     * Every public constructor ends here with 0 as the default style resource; the byte parameter
     * only sets this signature apart.
     */
    private RSGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, byte reserved) {
        super(context, attrs, defStyleAttr, 0);
    }

    public RSGridLayout() {
        this(null);
    }

    public RSGridLayout(@NonNull Context context) {
        this(context, null);
    }

    public RSGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RSGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, (byte) 0);
    }

    public GridLayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    /**
     * @param e a {@link MotionEvent}, may be <code>null</code>
     * @return the child view under the supplied {@link MotionEvent} or
     * <code>null</code> if no child is under the supplied
     * {@link MotionEvent}.
     */
    public final View findChildUnder(MotionEvent e) {
        if (e == null) {
            return null;
        }

        final int count = getChildCount();
        Rect tmpRect = new Rect();
        View view;
        // The first child in index order whose hit rectangle, in this layout's coordinates, holds
        // the truncated touch point is returned, so with overlap the earlier-added child wins.
        for (int index = 0; index < count; index++) {
            view = getChildAt(index);
            view.getHitRect(tmpRect);
            if (tmpRect.contains((int) e.getX(), (int) e.getY())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Built once and kept, so the listener's pending tap state carries from one gesture to the
     * next.
     */
    GestureDetectorCompat getGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
                private int pendingPosition;
                private View pendingView;
                // GestureDetector calls onDoubleTap on the second down before onDown for that same
                // event, so the flag set there is read by onDown at once.
                private boolean doubleTapPending;

                @Override
                public final boolean onDown(MotionEvent e) {
                    final View view = findChildUnder(e);
                    final int position = getGridPosition(view);
                    // -1 means no managed child is under the touch; the down is not claimed and
                    // any half-made double tap is forgotten.
                    if (position == -1) {
                        resetGestureState();
                        return false;
                    }

                    boolean doubleTapped = false;
                    if (doubleTapPending) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // The double tap is reported only when both downs hit the same child at
                        // the same position; either way the new down becomes the pending one.
                        if (pendingView == view && pendingPosition == position) {
                            if (clickListener != null) {
                                clickListener.onGridDoubleTap(pendingView, pendingPosition);
                            }
                            doubleTapped = true;
                        }
                        doubleTapPending = false;
                    }
                    pendingView = view;
                    pendingPosition = position;
                    return !doubleTapped;
                }

                private void resetGestureState() {
                    pendingView = null;
                    pendingPosition = -1;
                    doubleTapPending = false;
                }

                @Override
                public final boolean onSingleTapConfirmed(MotionEvent e) {
                    Log.e("TAG", " onSingleTapConfirmed");
                    if (clickListener != null) {
                        // Reports the view and position saved by the last onDown instead of
                        // looking them up from e.
                        clickListener.onGridClick(pendingView, pendingPosition);
                    }
                    return true;
                }

                @Override
                public final boolean onDoubleTap(MotionEvent e) {
                    Log.e("TAG", " onDoubleTap");
                    doubleTapPending = true;
                    return true;
                }

                @Override
                public final void onLongPress(MotionEvent e) {
                    Log.e("TAG", " onLongPress");
                    // Looks the cell up again from this event, then clears the pending state so a
                    // later tap is not paired with this press.
                    View child = findChildUnder(e);
                    int gridPosition = getGridPosition(child);

                    if (child != null && gridPosition != -1 && clickListener != null) {
                        clickListener.onGridLongPress(child, gridPosition,e);
                    }
                    resetGestureState();
                }
            });
        }
        return gestureDetector;
    }

    /**
     * -1 marks views this layout does not manage: null, or any view whose params are not
     * GridLayoutParams.
     */
    public static int getGridPosition(View view) {
        return view == null ? -1 : (view.getLayoutParams() instanceof GridLayoutParams ? ((GridLayoutParams) view.getLayoutParams()).position : -1);
    }

    /**
     * Set the {@link GridLayoutHelper} and {@link GridAdapter} to use for
     * laying out this grid.
     *
     * @param layoutHelper a non null {@link GridLayoutHelper} used to layout
     *                     the grid.
     * @param gridAdapter  a non null {@link GridAdapter} used to render views
     *                     for the grid.
     */
    public final void setGrid(@NonNull GridLayoutHelper layoutHelper, @NonNull GridAdapter gridAdapter) {
        // Both fields are stored before the null check, since addGridView reads them; with either
        // one null the grid is only emptied.
        this.layoutHelper = layoutHelper;
        this.gridAdapter = gridAdapter;
        // While attached, clearing children reports onViewDetached for each positioned one; the
        // views stay in viewCache for reuse.
        this.removeAllViews();
        if (this.layoutHelper == null || this.gridAdapter == null) {
            return;
        }
        final int itemCount = this.layoutHelper.getItemCount();
        for (int position = 0; position < itemCount; position++) {
            View gridView = viewCache.get(position);
            if (gridView == null) {
                gridView = this.gridAdapter.createGridView();
            }
            this.addGridView(position, gridView);
        }

        //移除无用的多出来的缓存view
        final int removeCount = viewCache.size() - itemCount;
        for (int i = 0; i < removeCount; i++) {
            final int position = itemCount + i;
            viewCache.remove(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's pass sets this layout's own size; managed children are then re-measured to
        // exact cell sizes, replacing its WRAP_CONTENT result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs before the casts below, which need GridLayoutParams on every child.
        removeUnmanagedViews();
        if (layoutHelper != null) {
            final int height = getMeasuredHeight();
            final int width = getMeasuredWidth();
            final int columnCount = layoutHelper.columnCount;
            final int rowCount = layoutHelper.rowCount;
            // columnCount and rowCount must be at least 1. Example: 1000 px wide with 3 columns
            // gives 333 px cells, so a child spanning 2 columns is 666 px and 1 px stays empty at
            // the right.
            final int columnWidth = width / columnCount;
            final int rowHeight = height / rowCount;

            final int size = getChildCount();
            for (int index = 0; index < size; index++) {
                View child = getChildAt(index);
                GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
                int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth * lp.columnSpan, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(rowHeight * lp.rowSpan, MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    private void removeUnmanagedViews() {
        final int count = getChildCount();
        // Backwards, so removing a child does not shift the indices still to visit.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (getGridPosition(child) == -1) {
                removeView(child);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeUnmanagedViews();
        if (layoutHelper != null) {
            final int height = getMeasuredHeight();
            final int width = getMeasuredWidth();
            final int columnCount = layoutHelper.columnCount;
            final int rowCount = layoutHelper.rowCount;
            final int columnWidth = width / columnCount;
            final int rowHeight = height / rowCount;

            final int size = getChildCount();

            for (int i = 0; i < size; i++) {
                final View view = getChildAt(i);
                GridLayoutParams lp = (GridLayoutParams) view.getLayoutParams();
                // Example: with 300 px columns and 200 px rows, a child at column 2, row 1 gets
                // left 600 and top 200, with its measured span as size.
                final int childLeft = columnWidth * lp.column;
                final int childTop = rowHeight * lp.row;
                final int childRight = childLeft + view.getMeasuredWidth();
                final int childBottom = childTop + view.getMeasuredHeight();
                view.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children added while detached were not reported by onViewAdded, so every current child
        // is reported now.
        final int size = getChildCount();
        for (int i = 0; i < size; i++) {
            notifyViewAttached(getChildAt(i));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final int size = getChildCount();
        for (int i = 0; i < size; i++) {
            notifyViewDetached(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only while attached, since onAttachedToWindow reports the rest; addGridView sets the
        // params before addView, so the position is known here.
        if (isAttachedToWindow()) {
            notifyViewAttached(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (isAttachedToWindow() && getGridPosition(child) != -1) {
            notifyViewDetached(child);
        }
    }

    private void notifyViewAttached(View view) {
        int position = getGridPosition(view);
        if (gridAdapter != null && position != -1) {
            gridAdapter.onViewAttached(view, position);
        }
    }

    private void notifyViewDetached(View view) {
        int position = getGridPosition(view);
        if (gridAdapter != null && position != -1) {
            gridAdapter.onViewDetached(view, position);
        }
    }

    /**
     * Can return a view that is cached but not a child, when shouldAttachView declined it.
     */
    public final View getCachedView(int position) {
        Log.e("TAG", " count: " + viewCache.size());
        return viewCache.get(position);
    }

    public final void addGridView(int position, View gridView) {
        if (gridView == null) {
            throw new IllegalArgumentException("cannot add a null grid view to a GridLayout");
        }

        // layoutHelper must already be set, as by setGrid, and the position must lie in 0 to
        // getItemCount() - 1.
        if (position < 0 || position >= layoutHelper.getItemCount()) {
            throw new IllegalArgumentException("illegal position: " + position + "  grid count: " + layoutHelper.getItemCount());
        }

        // Whatever child holds this position is removed first, so adding replaces it.
        removeGridView(position);
        GridLayoutParams layoutParams = new GridLayoutParams();
        layoutParams.position = position;
        layoutParams.column = layoutHelper.getColumn(position);
        layoutParams.row = layoutHelper.getRow(position);
        layoutParams.columnSpan = layoutHelper.getColumnSpan(position);
        layoutParams.rowSpan = layoutHelper.getRowSpan(position);
        gridView.setLayoutParams(layoutParams);
        viewCache.put(position, gridView);

        // A refused view stays cached with its params but is never measured or laid out here; an
        // added one reaches the adapter through onViewAdded.
        if (gridAdapter.shouldAttachView(gridView)) {
            addView(gridView);
        }
    }

    /**
     * Stops at the first matching child; the cache entry is dropped only when such a child exists,
     * so a cached view that was never attached stays cached.
     */
    public final void removeGridView(int position) {
        final int size = getChildCount();
        for (int i = 0; i < size; i++) {
            final View view = getChildAt(i);
            final GridLayoutParams layoutParams = (GridLayoutParams) view.getLayoutParams();
            if (layoutParams.position == position) {
                viewCache.remove(position);
                removeView(view);
                return;
            }
        }
    }

    /**
     * Holds the placement set by addGridView; the WRAP_CONTENT sizes serve only FrameLayout's own
     * pass, which onMeasure and onLayout override.
     */
    static final class GridLayoutParams extends FrameLayout.LayoutParams {
        int position;

        int column;

        int row;

        int columnSpan;

        int rowSpan;

        GridLayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }
    }

    /**
     * createGridView is called only for positions with no cached view; Grid is the view type it
     * makes.
     */
    public static abstract class GridAdapter<Grid extends View> {
        @NonNull
        public abstract Grid createGridView();

        public void onViewAttached(Grid view, int position) {
        }

        public void onViewDetached(Grid view, int position) {
        }

        /**
         * Returning false keeps a view cached but out of the hierarchy.
         */
        public boolean shouldAttachView(Grid view) {
            return view != null;
        }
    }

    /**
     * RSGridLayout reads rowCount and columnCount directly to size cells, so they must be set
     * before setGrid; subclasses map each position to a cell and a span counted in cells.
     */
    public static abstract class GridLayoutHelper {
        public int rowCount;
        public int columnCount;
        public int startOffset = 0;

        @IntRange(from = 1)
        public abstract int getItemCount();

        @IntRange(from = 0)
        public abstract int getColumn(int position);

        @IntRange(from = 0)
        public abstract int getRow(int position);

        @IntRange(from = 1)
        public abstract int getColumnSpan(int position);

        @IntRange(from = 1)
        public abstract int getRowSpan(int position);
    }

    /**
     * interceptTouch lets an implementation claim the gesture; after that, handleTouch gets its
     * later events from onTouchEvent.
     */
    public interface TouchInterceptor {

        boolean interceptTouch(@NonNull RSGridLayout layout, @NonNull MotionEvent e);

        void handleTouch(@NonNull RSGridLayout layout, @NonNull MotionEvent e);

    }

    public interface GridClickListener {
        void onGridClick(View view, int position);
        void onGridLongPress(View view, int position, MotionEvent e);
        void onGridDoubleTap(View view, int position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final boolean isCancel = MotionEvent.ACTION_CANCEL == action;

        // clear the active interceptor on ACTION_DOWN or ACTION_CANCEL
        if (isCancel || MotionEvent.ACTION_DOWN == action) {
            activeInterceptor = null;
        }

        boolean isInterceptor = false;
        final int interceptorCount = touchInterceptors == null ? 0 : touchInterceptors.size();
        for (int i = 0; i < interceptorCount; i++) {
            final TouchInterceptor interceptor = touchInterceptors.get(i);
            if (interceptor != null) {
                // On a cancel every interceptor is still asked but none becomes active; otherwise
                // the first to claim wins, and returning true sends the rest of the gesture to
                // onTouchEvent.
                if (interceptor.interceptTouch(this, ev) && !isCancel) {
                    activeInterceptor = interceptor;
                    isInterceptor = true;
                    break;
                }
            }
        }

        if (isInterceptor) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();
        boolean touchHandled = false;

        // an active interceptor receives every following event of the gesture
        if (activeInterceptor != null) {
            // clear the active interceptor on ACTION_DOWN before we attempt any interception
            if (MotionEvent.ACTION_DOWN == action) {
                activeInterceptor = null;
            } else {
                touchHandled = true;
                activeInterceptor.handleTouch(this, e);

                if (MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action) {
                    activeInterceptor = null;
                }
            }
        }

        // we don't yet have an active interceptor so search for the first one
        // that wishes to intercept the event; skip if this is an ACTION_DOWN
        if (!touchHandled && MotionEvent.ACTION_DOWN != action) {
            final int interceptorCount = touchInterceptors == null ? 0 : touchInterceptors.size();
            for (int i = 0; i < interceptorCount; i++) {
                final TouchInterceptor interceptor = touchInterceptors.get(i);
                if (interceptor != null) {
                    if (interceptor.interceptTouch(this, e)) {
                        touchHandled = true;
                        activeInterceptor = interceptor;
                        break;
                    }
                }
            }
        }

        // an interceptor took the event, so the gesture detector only gets a cancel
        if (touchHandled) {
            // The action is swapped to cancel only for the detector, so it drops pending taps and
            // long presses, then restored because the same event object goes back to the caller.
            final int currentAction = e.getAction();
            e.setAction(MotionEvent.ACTION_CANCEL);
            getGestureDetector().onTouchEvent(e);
            e.setAction(currentAction);

            return true;
        }

        // If the detector does not consume the event, FrameLayout's own handling decides.
        return getGestureDetector().onTouchEvent(e) || super.onTouchEvent(e);
    }

    /**
     * A null listener turns off the callbacks; gestures are still tracked.
     */
    public void setGridClickListener(GridClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
