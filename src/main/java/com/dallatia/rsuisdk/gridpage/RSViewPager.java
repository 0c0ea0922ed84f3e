/*
 * Turns a RecyclerView into a horizontal pager that moves one page at a time. A horizontal
 * LinearLayoutManager lays the pages side by side, a PagerSnapHelper settles each scroll on a
 * page, and a PageScrollListener reads scroll states and offsets to decide when a page has been
 * settled on. That decision goes through an inner listener, which passes it on to pageListeners
 * only when it differs from currentPage, the value getCurrentItem returns. setCurrentItem jumps
 * without animation and notifies the listeners after the next layout, unless the scroll listener
 * already has.
 */
package com.dallatia.rsuisdk.gridpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager view based on recyclerview, limited to horizontal.
 * Childs of this viewpager must fill the whole area
 */
public class RSViewPager extends RecyclerView {

    /**
     * -1 means no page has been selected since construction or since the last setAdapter.
     */
    private int currentPage = -1;
    /**
     * The snap helper of this viewpager
     */
    public PageSnapHelper snapHelper;

    /**
     * The layoutmanager of this viewpager, but in horizontal to make the pageable
     */
    public LinearLayoutManager layoutManager;

    /**
     * The scroll listener that dispatches the selected page
     */
    private PageScrollListener scrollListener;

    public RSViewPager(@NonNull Context context) {
        this(context, null);
    }

    public RSViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RSViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        this.setLayoutManager(layoutManager);

        this.snapHelper = new PageSnapHelper();
        snapHelper.attachToRecyclerView(this);

        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // Each page must be match_parent in both dimensions, and any other size throws
                // when the page is attached, because the scroll listener takes the first visible
                // child's extent as one page.
                if (lp.width != LayoutParams.MATCH_PARENT || lp.height != LayoutParams.MATCH_PARENT) {
                    throw new IllegalStateException(
                            "Pages must fill the whole ViewPager2 (use match_parent)");
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        });


        final OnPageChangeListener innerViewListener = new OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                Log.e("TAG"," onPagerSelected  page:  "+currentPage + "  pos: "+pos);
                // Drops repeats: the scroll listener may report the same page more than once, and
                // setCurrentItem may already have set currentPage. currentPage is updated before
                // the listeners run, so getCurrentItem returns the new page inside their
                // callbacks.
                if(currentPage != pos) {
                    currentPage = pos;
                    Log.e("TAG"," onPagerSelected  page:  "+currentPage);
                    final int pageListenerSize = pageListeners == null ? 0 : pageListeners.size();
                    for (int i = 0; i < pageListenerSize; i++) {
                        OnPageChangeListener listener = pageListeners.get(i);
                        if (listener != null) {
                            listener.onPageSelected(pos);
                        }
                    }
                }
            }
        };
        this.scrollListener = new PageScrollListener(this);
        scrollListener.listener = innerViewListener;
        addOnScrollListener(scrollListener);
    }

    /**
     * The link of page listener to let this work as a viewpager
     */
    private List<OnPageChangeListener> pageListeners;

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Resetting to -1 lets the first page reported for the new adapter reach listeners even if
        // its index equals the old page.
        currentPage = -1;
        super.setAdapter(adapter);
    }

    /**
     * Jumps directly to the selected page
     * @param page to jump
     */
    public void setCurrentItem(final int page){
        final Adapter adapter = getAdapter();
        if(adapter == null) return;
        // Clamps into the valid range: with 5 pages, 9 becomes 4 and -3 becomes 0; with no pages,
        // min gives -1 and max lifts it to 0.
        final int rectifPage = Math.max(Math.min(page, adapter.getItemCount() - 1), 0);
        // The jump is skipped only when the pager is already on that page and the scroll listener
        // is idle; during a drag or fling the same page is still scrolled to, which stops the
        // motion.
        final boolean pageSelected =
                rectifPage == currentPage && scrollListener.scrollState == PageScrollListener.STATE_IDLE;
        if (pageSelected) {
            return;
        }

        // scrollToPosition moves without animation and takes effect on the next layout, so
        // notification waits for a one-shot global layout listener.
        scrollToPosition(rectifPage);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Notifies pageListeners directly, unless the scroll listener already selected this page.
                if (currentPage == rectifPage) return;
                // Setting currentPage here turns a later report of the same page from the scroll
                // listener into a repeat, which the inner listener drops.
                currentPage  = rectifPage;
                final int size = pageListeners == null ? 0 : pageListeners.size();
                for(int i = 0; i < size; i++){
                    OnPageChangeListener l = pageListeners.get(i);
                    if(l != null) l.onPageSelected(rectifPage);
                }
            }
        });
    }

    /**
     * Get current page position
     * @return the page position
     */
    public int getCurrentItem() {
        return currentPage;
    }

    /**
     * To add a page listener
     * @param listener to listen
     */
    public final void addPageListener(OnPageChangeListener listener){
        if(pageListeners == null)
            pageListeners = new ArrayList<OnPageChangeListener>();
        // No duplicate check: a listener added twice is called twice per selection.
        pageListeners.add(listener);
    }

    /**
     * The snap help who try to scroll to the center of the recycler view
     */
    public final class PageSnapHelper extends PagerSnapHelper {
        @Nullable
        @Override
        public final RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
            // Delegates unchanged, so snapping works as PagerSnapHelper's does and each fling or
            // drag settles on a single page.
            return super.createScroller(layoutManager);
        }
    }

    /**
     * The scroll listener who helps to calculate the parameters when scrolling and
     * dispatch the selected event
     */
    static final class PageScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Internal scroll states of this listener, not the states of RecyclerView
         */
        static final int STATE_DRAGGING = 0;
        static final int STATE_SETTLING = 1;
        static final int STATE_IDLE = 2;

        /**
         * Set by every onScrolled call and cleared only by reset or when a fling lands exactly on
         * a page edge; the idle branch of onScrollStateChanged acts only while it is false.
         */
        private boolean dragging;
        /**
         * Records the first visible position when a drag starts from idle; a settled page is
         * dispatched only when its position differs from this value.
         */
        private int lastSelected = -1;
        OnPageChangeListener listener;
        /**
         * Holds one of the three STATE_ constants, kept apart from RecyclerView's own state;
         * setCurrentItem reads it to tell whether the pager is at rest.
         */
        int scrollState;
        private final RecyclerView recyclerView;
        private final LinearLayoutManager layoutManager;
        private final ScrollEvent scrollEvent;

        public PageScrollListener(RSViewPager viewPager) {
            this.recyclerView = viewPager;
            this.layoutManager = (LinearLayoutManager) viewPager.getLayoutManager();
            this.scrollEvent = new ScrollEvent();
            reset();
        }

        /**
         * Reset the state
         */
        private void reset(){
            scrollState = STATE_IDLE;
            lastSelected = -1;
            dragging = false;
            scrollEvent.reset();
        }

        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // A new touch during a fling returns to idle only when the tracked position is 0;
            // otherwise the state stays settling. From idle, the start position is recorded, and
            // because reset leaves the position at NO_POSITION, lastSelected can be -1, so the
            // settled page is then dispatched and the inner listener filters out repeats.
            if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                if(scrollState == STATE_SETTLING){
                    if(scrollEvent.position == 0){
                        scrollState = STATE_IDLE;
                    }
                } else if(scrollState != STATE_DRAGGING){
                    scrollState = STATE_DRAGGING;
                    lastSelected = scrollEvent.position;
                }
            } else if(newState == RecyclerView.SCROLL_STATE_SETTLING && dragging){
                // fling occurs
                scrollState = STATE_SETTLING;
            } else if(newState == RecyclerView.SCROLL_STATE_IDLE && !dragging){
                // Reached only while dragging is false, which after a fling requires onScrolled to
                // have seen the page land at offset 0. The page is dispatched if the final
                // position differs from lastSelected, and then all state is cleared.
                scrollState = STATE_IDLE;
                if(lastSelected != scrollEvent.position){
                    Logger.d("TAG","  22222  dispatchSelected");
                    dispatchSelected(scrollEvent.position);
                }
                reset();
            }
        }

        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Any call marks movement, including a zero-distance one; the values below measure how
            // far the first visible page has moved past the start edge.
            dragging = true;
            final ScrollEvent scroll = scrollEvent;
            scroll.position = layoutManager.findFirstVisibleItemPosition();

            // When there is no visible item, or no view for it, the event is cleared to
            // NO_POSITION with zero offsets.
            if(RecyclerView.NO_POSITION == scrollEvent.position){
                scroll.reset();
            } else {
                final View firstView = layoutManager.findViewByPosition(scrollEvent.position);
                if(firstView == null){
                    scroll.reset();
                } else {

                    // Page extent includes item decorations and, for margin params, margins, so
                    // offsets are measured from the page's outer edge.
                    int leftDecor = layoutManager.getLeftDecorationWidth(firstView);
                    int rightDecor = layoutManager.getRightDecorationWidth(firstView);
                    int topDecor = layoutManager.getTopDecorationHeight(firstView);
                    int bottomDecor = layoutManager.getBottomDecorationHeight(firstView);

                    final ViewGroup.LayoutParams layoutParams = firstView.getLayoutParams();
                    int viewSize = 0, startPadding = 0, visibleOffset = 0;
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
                        leftDecor += margin.leftMargin;
                        topDecor += margin.topMargin;
                        rightDecor += margin.rightMargin;
                        bottomDecor += margin.bottomMargin;
                    }
                    final boolean isHorizontal = layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
                    if (isHorizontal) {
                        viewSize = firstView.getWidth() + leftDecor + rightDecor;
                        startPadding = this.recyclerView.getPaddingLeft();
                        visibleOffset = firstView.getLeft() - leftDecor - startPadding;
                    } else {
                        viewSize = firstView.getHeight() + topDecor + bottomDecor;
                        startPadding = this.recyclerView.getPaddingTop();
                        visibleOffset = firstView.getTop() - topDecor - startPadding;
                    }
                    int currentPageSize = viewSize;
                    // offsetPx is how far the page's outer start edge lies before the padded start
                    // of the list. Example: a 1080 px page with no decoration, margin or padding
                    // whose left is -270 gives offsetPx 270 and offset 0.25. A page starting to
                    // the right of that edge gives a negative value and throws.
                    scroll.offsetPx = -visibleOffset;
                    if(scroll.offsetPx < 0) throw new IllegalArgumentException("Page error");
                    scroll.offset = scroll.offsetPx == 0 ? 0f : scroll.offsetPx / (float)currentPageSize;
                }
            }

            // At rest with a page exactly aligned, as when a layout places a new page without any
            // touch, the page is dispatched here if it changed and state is cleared. When a fling
            // lands exactly on a page, dragging is cleared so that the next idle state change can
            // dispatch.
            if(scrollState == STATE_IDLE && scrollEvent.offsetPx == 0){
                // idle state
                if(lastSelected != scrollEvent.position){
                    Logger.d("TAG","  1111  dispatchSelected");
                    dispatchSelected(scrollEvent.position);
                }
                reset();
            } else if(scrollState == STATE_SETTLING && scrollEvent.offsetPx == 0){
                dragging = false;
            }
        }

        private void dispatchSelected(int position) {
            if(listener != null) listener.onPageSelected(position);
        }

        /**
         * The scroll event gives above data
         */
        final class ScrollEvent{
            /**
             * The register position. Generally, if the second page begin to scroll, the position
             * will be 1.
             */
            int position = RecyclerView.NO_POSITION;

            /**
             * The offset percentage. This the negative offset in pixels divided by this
             * page size with some margin, padding or included.
             */
            float offset;

            /**
             * The offset pixels
             */
            int offsetPx;

            final void reset(){
                position = RecyclerView.NO_POSITION;
                offset = 0;
                offsetPx = 0;
            }

            @Override
            public final String toString() {
                return "ScrollEventValue{" +
                        "mPosition=" + position +
                        ", mOffest=" + offset +
                        ", mOffestPx=" + offsetPx +
                        '}';
            }
        }
    }

    /**
     * The interface of page changes
     */
    public interface OnPageChangeListener{
        /**
         * Receives the page index after a settle or a setCurrentItem jump; for the same adapter,
         * no index is reported twice in a row.
         */
        void onPageSelected(int page);
    }
}
