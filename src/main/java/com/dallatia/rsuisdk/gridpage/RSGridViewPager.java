/*
 * Wraps an RSViewPager in a FrameLayout and ties it to a GridPagerAdapter. The adapter is told
 * which grid page holder is on screen, through onViewHolderAttached, each time a page is selected
 * and after the first layout that follows a data change. setPagerAdapter keeps the data observer
 * registered only on the current adapter. Touches pass first through an ordered list of
 * interceptors, any of which can claim an event before the inner pager sees it.
 */
package com.dallatia.rsuisdk.gridpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid pager view. the grid layout is defined in {@link  com.dallatia.rsuisdk.gridlayout.RSGridLayout}
 * the pager under the hood is {@link RSViewPager}
 */
public class RSGridViewPager extends FrameLayout {
    private GridPagerAdapter pagerAdapter;

    /**
     * The inner page viewpager
     */
    public final RSViewPager viewPager;

    /**
     * The interceptor dispatched before viewgroup's {@link #dispatchTouchEvent(MotionEvent)}
     */
    public List<TouchInterceptor> interceptors;

    /**
     * The page listener of the child pager view.
     */
    final RSViewPager.OnPageChangeListener pageListener = new RSViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            // Takes the holder of the pager's first attached child and forwards it only if it is a
            // grid page holder; with no child, nothing is reported.
            final View child = viewPager.getChildAt(0);
            if(child == null) return;
            final RecyclerView.ViewHolder holder = viewPager.getChildViewHolder(child);
            if(holder instanceof GridPagerAdapter.GridViewHolder){
                @SuppressWarnings("unchecked")
                GridPagerAdapter.GridViewHolder<?> viewHolder = (GridPagerAdapter.GridViewHolder<?>)holder;
                if(pagerAdapter != null) {
                    pagerAdapter.onViewHolderAttached(viewHolder);
                }
            }
        }
    };

    /**
     * The dataobserver of the internal adapter, if the data is changed, the
     * view should re-layout and then refresh the data.
     */
    final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if(pagerAdapter == null) return;
            // Holders are rebound during the layout that follows a data change, so the report
            // waits for the next global layout instead of reading the child now.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call, so each data change gives one report, not one per
                    // later layout.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    final View child = viewPager.getChildAt(0);
                    if(child == null) return;
                    final RecyclerView.ViewHolder holder = viewPager.getChildViewHolder(child);
                    if(holder instanceof GridPagerAdapter.GridViewHolder){
                        @SuppressWarnings("unchecked")
                        GridPagerAdapter.GridViewHolder<?> viewHolder = (GridPagerAdapter.GridViewHolder<?>)holder;
                        if(pagerAdapter != null) {
                            pagerAdapter.onViewHolderAttached(viewHolder);
                        }
                    }
                }
            });
        }
    };

    public RSGridViewPager(@NonNull Context context) {
        this(context,null);
    }

    public RSGridViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RSGridViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);


        // This listener is registered before any added through addPageListener, so the adapter
        // hears of a selection before those listeners do.
        viewPager = new RSViewPager(context);
        viewPager.addPageListener(pageListener);
        // attachViewToParent places the pager as child 0 with full-size params without requesting
        // a layout or redraw.
        attachViewToParent(viewPager,0,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

    }

    /**
     * Set the grid content from adapter
     * @param pagerAdapter to bind data
     */
    public void setPagerAdapter(GridPagerAdapter pagerAdapter){
        // Unregistering from the old adapter first stops its later changes from triggering reports
        // while a different adapter is shown.
        if(this.pagerAdapter != null) this.pagerAdapter.unregisterAdapterDataObserver(dataObserver);
        this.pagerAdapter = pagerAdapter;
        if(this.pagerAdapter != null) this.pagerAdapter.registerAdapterDataObserver(dataObserver);
        // Setting the adapter on the pager also resets its current page to -1, so the first
        // selection after a swap is reported even at the same index.
        viewPager.setAdapter(this.pagerAdapter);
    }

    /**
     * Jumps directly to the selected page
     * @param page to jump
     */
    public void setCurrentItem(int page){
        if(viewPager != null){
            viewPager.setCurrentItem(page);
        }
    }

    public int getCurrentItem() {
        // Returns -1 until a page has been selected for the current adapter.
        return viewPager.getCurrentItem();
    }

    public final void addPageListener(RSViewPager.OnPageChangeListener listener){
        viewPager.addPageListener(listener);
    }

    /**
     * To intercept the touch event
     */
    public final void addInterceptor(TouchInterceptor interceptor){
        if(interceptors == null) interceptors = new ArrayList<>();
        // Duplicates by equals are ignored, so an interceptor runs at most once per event.
        if(!interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isIntercepted = false;
        final int size = CollectionUtils.isEmpty(interceptors) ? 0 : interceptors.size();
        // Interceptors run in insertion order and null entries are skipped; the first that returns
        // true ends the loop.
        for(int i = 0; i < size; i++){
            TouchInterceptor handle = interceptors.get(i);
            if(handle != null && handle.onInterceptTouch(ev)){
                isIntercepted = true;
                break;
            }
        }

        // Returning true without calling super claims the event for this view, so the inner pager
        // does not receive it.
        if(isIntercepted) return true;
        return super.dispatchTouchEvent(ev);
    }

    public int getMaxFlingVelocity() {
        return viewPager.getMaxFlingVelocity();
    }

    /**
     * A touch interceptor
     */
    public interface TouchInterceptor {
        /**
         * Is this motion event should be intercepted
         * @param event Motion event
         * @return true if intercepted
         */
        boolean onInterceptTouch(MotionEvent event);
    }
}
