/*
 * Snaps a RecyclerView so that the start edge of the chosen child lines up with the list's start
 * edge, which is the edge after padding when clipToPadding is set. On a fling,
 * findTargetSnapPosition finds the page of the start-most child, moves one page in the direction
 * of the velocity, and reports the new position to the PageSnapListener stored in calendarAdapter.
 * calculateDistanceToFinalSnap then gives the pixel offset for that target. The scroller from
 * createSnapScroller moves there quickly with a capped duration. Vertical scrolling is checked
 * before horizontal, and OrientationHelper instances are cached per layout manager.
 */
package com.dallatia.rsuisdk.widget.calendar;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 自定义SnapHelper实现一屏刷新，grid布局时，只支持水平或垂直的滑动对齐
 * 目的是用于月历的滚动
 */
public final class MonthSnapHelper extends SnapHelper {

    /**
     * Gets the first position of each page reached by a fling, except for -1. Null is allowed.
     */
    PageSnapListener calendarAdapter;
    private RecyclerView recyclerView;
    /**
     * Both are 1, so a page is a single item and columns * rows is 1 in the page arithmetic below.
     */
    private int columns = 1;
    private int rows = 1;

    @Nullable
    private OrientationHelper verticalHelper;

    @Nullable
    private OrientationHelper horizontalHelper;


    public MonthSnapHelper() {
        this.rows = 1;
        this.columns = 1;
    }

    @Override
    public final void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Kept so that the snap scroller can get a Context and the current layout manager.
        this.recyclerView = recyclerView;
    }

    @Override
    @Nullable
    public final int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A positive value scrolls forward. Example: a child whose decorated start is at 340 in a
        // list with top padding 20 and clipToPadding gives out[1] = 320.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    @Nullable
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Picks the child whose start edge is closest to the list start, measured by absolute
        // distance, so a child just before the edge can win.
        return layoutManager.canScrollVertically() ? findNearestChild(layoutManager, getVerticalHelper(layoutManager)) : (layoutManager.canScrollHorizontally() ? findNearestChild(layoutManager, getHorizontalHelper(layoutManager)) : null);
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        } else {
            // The page is worked out from the child whose start edge is furthest back, even if
            // part of it is scrolled out of view.
            View mStartMostChildView = null;
            if (layoutManager.canScrollVertically()) {
                mStartMostChildView = findFirstChild(layoutManager, getVerticalHelper(layoutManager));
            } else if (layoutManager.canScrollHorizontally()) {
                mStartMostChildView = findFirstChild(layoutManager, getHorizontalHelper(layoutManager));
            }

            if (mStartMostChildView == null) {
                return RecyclerView.NO_POSITION;
            } else {
                int position = layoutManager.getPosition(mStartMostChildView);
                if (position == RecyclerView.NO_POSITION) {
                    return RecyclerView.NO_POSITION;
                } else {
                    // Example: with one item per page, position 5 is page 5. A positive velocity
                    // along the scroll axis moves to page 6, and any other velocity stays on page
                    // 5.
                    final int currentPage = position / (columns * rows);
                    boolean forwardDirection = false;
                    if (layoutManager.canScrollHorizontally()) {
                        forwardDirection = velocityX > 0;
                    } else {
                        forwardDirection = velocityY > 0;
                    }
                    boolean reverseLayout = false;
                    if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
                        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
                        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
                        if (vectorForEnd != null) {
                            // A scroll vector toward the last item that points up or left means
                            // the layout is reversed. In that case a forward fling moves to the
                            // previous page.
                            reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
                        }
                    }
                    int position2;
                    if (reverseLayout) {
                        position2 = forwardDirection ? currentPage - 1 : currentPage;
                        position2 *= columns * rows;
                    } else {
                        position2 = forwardDirection ? currentPage + 1 : currentPage;
                        position2 *= columns * rows;
                        // Example: with 6 items, going forward from page 5 gives 6, which is at
                        // least 6, so no target is returned.
                        if (position2 >= itemCount) {
                            position2 = RecyclerView.NO_POSITION;
                        }
                    }
                    // The listener is skipped for -1, which also stands for a page past the last
                    // one. Any other value is passed on as it is.
                    if (-1 != position2) {
                        if (calendarAdapter != null) {
                            calendarAdapter.onPageSnapped(position2);
                        }
                    }
                    return position2;
                }
            }
        }
    }

    @Override
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Without a ScrollVectorProvider the smooth scroller cannot find which way the target
        // lies, so no scroller is created.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        } else {
            return new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                    MonthSnapHelper helper = MonthSnapHelper.this;
                    int[] snapDistances = helper.calculateDistanceToFinalSnap(helper.recyclerView.getLayoutManager(), targetView);
                    int dx = snapDistances[0];
                    int dy = snapDistances[1];
                    // The time comes from the larger of the two distances. A target already
                    // aligned gives 0 ms, and then no action update is made.
                    int time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                    if (time > 0) {
                        action.update(dx, dy, time, this.mDecelerateInterpolator);
                    }
                }

                @Override
                public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel. Example: at 480 dpi this is about 0.21 ms, so 1000
                    // px would take about 208 ms before the cap below.
                    return 100.0F / (float)displayMetrics.densityDpi;
                }

                @Override
                public final int calculateTimeForScrolling(int dx) {
                    // Caps every linear segment at 100 ms. The deceleration time used in
                    // onTargetFound is derived from this value, so it stays short as well.
                    return Math.min(100, super.calculateTimeForScrolling(dx));
                }
            };
        }
    }

    private static int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        int child = helper.getDecoratedStart(targetView);
        // Start edge includes item decorations, and padding only counts when children are clipped
        // to it.
        int start = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        return child - start;
    }

    @Nullable
    private static View findNearestChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        } else {
            View closest = null;
            int start = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
            // Starts at Integer.MAX_VALUE so that the first child is always taken. On ties the
            // earlier child wins.
            int absClosest = Integer.MAX_VALUE;

            for(int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int childStart = helper.getDecoratedStart(child);
                int absDistance = Math.abs(childStart - start);
                if (absDistance < absClosest) {
                    absClosest = absDistance;
                    closest = child;
                }
            }

            return closest;
        }
    }

    @Nullable
    private static View findFirstChild(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        } else {
            View closest = null;
            // Uses the raw decorated start rather than the distance from padding, so a child
            // scrolled partly out of view, with a negative start, is preferred.
            int startest = Integer.MAX_VALUE;
            for(int i = 0; i < childCount; ++i) {
                View child = layoutManager.getChildAt(i);
                int childStar = helper.getDecoratedStart(child);
                if (childStar < startest) {
                    startest = childStar;
                    closest = child;
                }
            }
            return closest;
        }
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager changes, because a helper is bound to the layout manager
        // it was created with.
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    public interface PageSnapListener {
        void onPageSnapped(int index);
    }
}
