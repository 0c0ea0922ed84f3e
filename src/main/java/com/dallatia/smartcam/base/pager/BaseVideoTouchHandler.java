/*
 * Handles gestures on the grid's video viewers and turns them into adapter actions. A click
 * switches into or out of single-window mode, and a long press lifts the viewer into a floating
 * overlay for dragging. Registered on the adapter as its listener and mode listener, and on the
 * pager as a touch interceptor and page listener. Mode changes reported by the adapter are
 * remembered, so a later click can return to the previous layout. After a page change, a viewer on
 * the new page is selected.
 */
package com.dallatia.smartcam.base.pager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatia.rsuisdk.gridlayout.RSGridLayout;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout.GridLayoutHelper;
import com.dallatia.rsuisdk.gridpage.RSGridViewPager;
import com.dallatia.rsuisdk.gridpage.RSViewPager;
import com.dallatia.rsuisdk.gridpage.drag.DragHelper;
import com.dallatia.rsuisdk.gridpage.gesture.ItemGestureHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;

import java.util.ArrayList;

public abstract class BaseVideoTouchHandler<Video extends VideoViewer> extends ItemGestureHandler<Video> implements RSGridViewPager.TouchInterceptor,RSViewPager.OnPageChangeListener, BaseVideoPagerAdapter.LayoutModeListener {

    /**
     * Set by a click and cleared on up or cancel; while it is set, pager touches are intercepted.
     */
    private boolean touchActive;
    /**
     * Holds the layout mode in use before the last change, or -1 if no change has happened yet.
     */
    private int pendingPage = -1;
    private BaseVideoPagerAdapter adapter;
    @Override
    public final void onItemClick(Video view, int position) {
        super.onItemClick((Video)view, position);
        touchActive = true;
        // Example: in mode 3, a click sets mode 0, and onModeChanged stores 3. The next click then
        // restores mode 3.
        if(adapter!=null){
            if (0 == adapter.layoutMode) {
                //单窗模式下单击，切换回记录的布局模式
                final int page = pendingPage;
                if (-1 != page) adapter.setLayoutMode(page);
            } else {
                //单击进入单窗
                adapter.setLayoutMode(0);
            }
        }
    }
    @Override
    public final void onItemLongPress(Video view, int position, MotionEvent event) {
        Video videoViewer = (Video) view;
        super.onItemLongPress(videoViewer, position, event);
        if (adapter != null) {
            //标记拖动窗口，为复用提供交互标识
            videoViewer.setZOrderMediaOverlay(true);
            // The drag tag makes the later detach record this viewer as a dragged one.
            videoViewer.setTag(R.id.key_on_drag, true);
            RSGridLayout layout = adapter.currentLayout;
            // The DragInfo records the current layout, the selected page, the adapter position and
            // the viewer's grid index, which restoreView and swapWithViewer need later.
            DragHelper.DragItem dragOptional = adapter.getDragHelper().new DragItem(videoViewer, new BaseVideoPagerAdapter.DragInfo(layout,adapter.getSelectedPosition(),position,RSGridLayout.getGridPosition(videoViewer)));
            DragHelper helper = adapter.getDragHelper();
            ViewGroup container = getContainer();
            // The floating copy is sized like one cell of the current layout.
            int itemWidth = getItemWidth(layout.getLayoutHelper());
            int itemHeight = getItemHeight(layout.getLayoutHelper());
            helper.reset();
            helper.dragItem = dragOptional;
            helper.container = container;
            helper.itemWidth = itemWidth;
            helper.itemHeight = itemHeight;
            // Half the cell size is stored as the offset used when moving the overlay.
            helper.offsetX = helper.itemWidth / 2;
            helper.offsetY = helper.itemHeight / 2;
            if (helper.dragItem != null) {
                //将拖动视频移到容器上的浮层中
                if (helper.dragItem.parent != null) {
                    // The viewer is removed from its grid parent before it is added to the
                    // overlay, since a view can have only one parent.
                    helper.dragItem.parent.removeView(helper.dragItem.view);
                }
                int[] location = new int[2];
                helper.container.getLocationInWindow(location);
                // The container's origin is its window location plus its padding.
                helper.containerX = location[0] + helper.container.getPaddingLeft();
                helper.containerY = location[1] + helper.container.getPaddingTop();
                helper.overlayParams = new FrameLayout.LayoutParams(helper.itemWidth, helper.itemHeight);
                helper.overlay = new FrameLayout(helper.container.getContext());
                helper.overlay.addView(helper.dragItem.view, helper.overlayParams);
                // The overlay fills the container, with -1 as MATCH_PARENT for both width and
                // height.
                helper.container.addView(helper.overlay, new ViewGroup.LayoutParams(-1, -1));
                helper.dragging = true;
                helper.moveTo(event.getRawX(), event.getRawY());
                return;
            }
            helper.dragging = false;
            if (helper.callback != null) {
                helper.callback.onDragFailed(helper.dragItem);
            }
        }

    }



    @Override
    public final boolean onInterceptTouch(MotionEvent motionEvent) {
        // Action 1 is ACTION_UP, so the masked action covers up and the plain action covers
        // cancel.
        if(1== motionEvent.getActionMasked() || MotionEvent . ACTION_CANCEL == motionEvent.getAction()){
            //抬起或取消时结束触摸状态
            touchActive = false;
        }
        return touchActive;
    }

    @Override
    public final void onModeChanged(int oldMode) {
        //记录切换前的布局模式
        pendingPage = oldMode;
    }

    /**
     * If the previously selected item is still on the new grid page, it is selected again.
     * Otherwise the first cell with a model is chosen, but only when no drag is in progress.
     */
    @Override
    public final void onPageSelected(int viewPagerIndex) {
        if (adapter != null) {
            final int gridIndex = adapter.getSelectedPosition();
            final RSGridLayout layout = adapter.currentLayout;
            final int page = adapter.getPageForItem(currentIndex);
            if (page == gridIndex) {
                //当前选中视频仍在选中页内，重新选中该视频
                selectItem((Video) layout.getCachedView(currentIndex - adapter.getFirstItemIndex(page)), currentIndex);
                return;
            }
            final int firstIndex = adapter.getFirstItemIndex(gridIndex);
            // This value is the item view type, that is, the current layout mode.
            final int size = adapter.getItemViewType(gridIndex);
            final int gridSize = adapter.getLayoutHelper(size).getItemCount();
            int targetAdapterPosition = -1;
            Video target = null;
            for (int i = 0; i < gridSize; i++) {
                int position = firstIndex + i;
                if (adapter.hasModel(position) && (adapter != null && !adapter.getDragHelper().dragging)) {
                    target = (Video) layout.getCachedView(i);
                    targetAdapterPosition = position;
                    break;
                }
            }
            if (targetAdapterPosition == -1) {
                // If no cell with a model was found, the page's first cell is used when not
                // dragging; during a drag, -1 is used.
                int position = adapter != null && adapter.getDragHelper().dragging ? -1 : firstIndex;
                targetAdapterPosition = position;
                target = (Video) layout.getCachedView(position - firstIndex);
            }
            if (targetAdapterPosition != -1 && null != target) {

                selectItem(target, targetAdapterPosition);
            }
        }
    }

    protected abstract int getItemHeight(GridLayoutHelper layoutHelper);


    /**
     * Unhooks from any previous adapter before registering with the new one. The contains check
     * stops this handler from being added to modeListeners twice.
     */
    public final void attachAdapter(RSGridViewPager pager, BaseVideoPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.addAttachListener(null);
            this.adapter.listener = null;
            if (this.adapter.modeListeners != null) this.adapter.modeListeners.remove(this);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.listener = this;
            if (adapter.modeListeners == null) {
                adapter.modeListeners = new ArrayList<>();
            }
            if (!adapter.modeListeners.contains(this)) {
                adapter.modeListeners.add(this);
            }
        }
        // The pager registration runs on every call, including when the adapter is null.
        if (null != pager) {
            pager.addInterceptor((RSGridViewPager.TouchInterceptor) this);
            pager.addPageListener((RSViewPager.OnPageChangeListener) this);
        }
    }



    protected abstract int getItemWidth(GridLayoutHelper layoutHelper);

    protected abstract ViewGroup getContainer();
}
