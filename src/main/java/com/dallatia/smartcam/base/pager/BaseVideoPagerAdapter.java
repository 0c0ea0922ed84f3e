/*
 * Drives a grid view pager of video viewers: the models are kept in a sparse array keyed by
 * adapter position, and the current layout mode selects, through GridModes, how many cells each
 * page holds. As pages scroll, onItemDetached and onItemAttached record a VideoInfo per adapter
 * position, and onPageChanged later hands these records to subclasses, detaches first, then clears
 * both arrays. A long press, started by the touch handler, floats a viewer through the shared
 * DragHelper. When the drag ends, swapWithViewer tries to trade both the viewer and its model with
 * the viewer under the drop point; if that fails, the dragged viewer goes back to its old slot.
 * The drag and swap view tags are set before a viewer is detached and cleared when it is attached,
 * so each record shows why its viewer moved.
 */
package com.dallatia.smartcam.base.pager;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout.GridLayoutHelper;
import com.dallatia.rsuisdk.gridpage.GridPagerAdapter;
import com.dallatia.rsuisdk.gridpage.RSGridViewPager;
import com.dallatia.rsuisdk.gridpage.drag.DragHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoPagerAdapter<VideoModel extends VideoViewModel, Video extends VideoViewer> extends GridPagerAdapter {
    
    /**
     * Tag used for the layout-mode log lines; other log calls in this class use the literal "TAG".
     */
    private static String logTag = BaseVideoPagerAdapter.class.getSimpleName() + "2";
    
    /**
     * getPageCount reports this value. setModels sets it to the last list index, so a list of 5
     * gives 4 and an empty list gives 0. swapModels raises or lowers it as models move.
     */
    public int maxPosition = 1;
    /**
     * Null entries in the source list leave gaps here, and hasModel returns false for them.
     */
    public final SparseArray<VideoModel> models = new SparseArray<>();
    
    /**
     * Keyed by adapter position, so if a position is detached twice before onPageChanged, only the
     * last record is kept.
     */
    private final SparseArray<VideoInfo> detachInfos = new SparseArray<>();
    private final SparseArray<VideoInfo> attachInfos = new SparseArray<>();

    /**
     * Returned as the view type for every position. Mode 0 is the single-window mode that the
     * touch handler toggles in and out of.
     */
    int layoutMode = 0;
    /**
     * Stays null until a touch handler attaches; setLayoutMode treats null as empty.
     */
    List<LayoutModeListener> modeListeners;

    /**
     * 缓存 GridViewPager 当前页范围内的视频
     */
    private GridPageState<Video> cacheState;

    /**
     * 视频拖动、交换
     */
    private DragHelper<Video, DragInfo> dragHelper;

    /**
     * Created lazily by getGridModes.
     */
    private GridModes gridModes;
    
    /**
     * Used by onItemAttached when no model is stored at the attached position.
     */
    protected abstract VideoModel createDefaultModel();

    protected abstract void onDetached(VideoInfo info);

    protected abstract void onViewHolderAttached(VideoInfo info);

    /**
     * Returns the model the viewer showed before; a non-null return is what causes an attach
     * record.
     */
    protected abstract VideoModel bindModel(Video view, VideoModel model);

    /**
     * A null result means the detached viewer had no model, and no detach record is made.
     */
    protected abstract VideoModel findModel(Video view);

    /**
     * Receives each viewer paired with the adapter position it now shows.
     */
    protected void onViewerSwapped(Video viewerA, int adapterPositionA, Video viewerB, int adapterPositionB) {
    }

    /**
     * updateCacheRange starts the cache range from this position.
     */
    protected int getStartPosition() {
        return 0;
    }

    /**
     * When this returns false, setLayoutMode refuses every change.
     */
    protected boolean isLayoutChangeable() {
        return true;
    }
    /**
     * setLayoutMode calls this after layoutMode already holds the new mode, so the argument is the
     * only way to learn the previous one.
     */
    public interface LayoutModeListener {
        void onModeChanged(int oldMode);
    }

    @Override
    @CallSuper
    public final void onItemDetached(int page, int adapterPosition, View view) {
        // A cached viewer is one detached inside the state's fromPage..toPage range while a
        // selection exists; bindItem can then reuse it.
        Video videoViewer = (Video) view;
        super.onItemDetached(page, adapterPosition, videoViewer);
        Logger.d("TAG", "detach---  page: "+page+" adapterPosition: "+adapterPosition);
        //为拖动或者交换的视频缓存数据
        boolean cacheVideo = false;
        GridPageState<Video> cacheState = getCacheState();
        if (cacheState.host != null && cacheState.selectedIndex != -1) {
            //当前选中页是 -1 的话说明是初始情况，不需要做拖动、交换判断
            if (cacheState.fromPage <= adapterPosition && adapterPosition <= cacheState.toPage) {
                //缓存范围内的视频
                cacheState.viewers.put(adapterPosition, videoViewer);
                cacheVideo = true;
            }
        }
        // These tags are set by a long press, restoreView and swapWithViewer, and cleared in
        // onItemAttached.
        Object drag = videoViewer.getTag(R.id.key_on_drag);
        final boolean isDragVideo = drag != null && (boolean) drag;
        Object swap = videoViewer.getTag(R.id.key_on_swap);
        final boolean isSwapVideo = swap != null && (boolean) swap;
        VideoModel oldModel = findModel(videoViewer);
        if(oldModel != null){
            VideoInfo info = new VideoInfo();
            info.model = oldModel;
            // pageMode stores the startOffset of the helper for the current layout mode, not the
            // page number.
            info.pageMode = getLayoutHelper(getItemViewType(page)).startOffset;
            info.cacheVideo = cacheVideo;
            info.dragVideo = isDragVideo;
            info.swapVideo = isSwapVideo;
            info.adapterPosition = adapterPosition;
            detachInfos.put(adapterPosition, info);
        }
    }

    /**
     * When a viewer for this adapter position is cached, it is moved into the new slot. The
     * incoming target takes the cached viewer's old slot, so the two views trade places. If the
     * cached viewer had no parent, this method does not place the target anywhere.
     */
    @Override
    public final void bindItem(View view, int adapterPosition, int position, RSGridLayout layout) {
        Video target = (Video) view;
        Video oldViewer = getCacheState().viewers.get(adapterPosition);
        if (oldViewer != null) {
            //缓存中有对应视频，复用已有视频控件
            RSGridLayout oldLayout = null;
            int oldPosition = 0;

            if (oldViewer.getParent() != null) {
                oldLayout = (RSGridLayout) oldViewer.getParent();
                oldPosition = RSGridLayout.getGridPosition(oldViewer);
                oldLayout.removeGridView(oldPosition);
            }
            // Removing the cached viewer from its old layout first ensures it has only one parent
            // when it is added here.
            layout.addGridView(position, oldViewer);
            if (oldLayout != null) {
                oldLayout.addGridView(oldPosition, target);
            }
        }
    }
    /**
     * Rejects the viewer currently being dragged.
     */
    @Override
    public boolean isValidItem(View view) {
        return isNotDragging((Video) view);
    }

    @Override
    @CallSuper
    public final void onItemAttached(int page, int adapterPosition,  View view) {
        Video videoViewer = (Video) view;
        Logger.d("TAG", "attach---  page: "+page+"  adapterPosition: "+adapterPosition);
        Video cacheViewer = getCacheState().viewers.get(adapterPosition);
        // The entry is removed only when it holds this same instance, so a different viewer at the
        // same position leaves the cache alone.
        boolean cacheMatch = cacheViewer == videoViewer;
        if (cacheMatch) {
            //附加的视频是缓存中的视频，清除缓存
            getCacheState().viewers.remove(adapterPosition);
        }

        // Clearing the tags stops the viewer's next detach from being flagged as a drag or swap
        // again.
        Object drag = videoViewer.getTag(R.id.key_on_drag);
        boolean isDrag = drag != null && (boolean) drag;
        if (isDrag) {
            videoViewer.setTag(R.id.key_on_drag, false);
        }
        Object swap = videoViewer.getTag(R.id.key_on_swap);
        boolean isSwap = swap != null && (boolean) swap;
        if (isSwap) {
            videoViewer.setTag(R.id.key_on_swap, false);
        }
        // A missing model is replaced by a fresh default model instead of leaving the viewer
        // unbound.
        VideoModel model = getModel(adapterPosition);

        VideoModel oldModel = bindModel(videoViewer, model == null ? createDefaultModel() : model);
        if (oldModel != null) {
            VideoInfo info = new VideoInfo();
            info.adapterPosition = adapterPosition;
            info.model = oldModel;
            info.pageMode = getLayoutHelper(getItemViewType(page)).startOffset;
            info.cacheVideo = cacheMatch;
            info.dragVideo = isDrag;
            info.swapVideo = isSwap;
            attachInfos.put(adapterPosition, info);
        }
    }
    private com.dallatia.smartcam.base.pager.GridModes getGridModes(){
        if(gridModes==null)
        {
            gridModes = new com.dallatia.smartcam.base.pager.GridModes();
        }
        return gridModes;
    }

    /**
     * It is an inner class so that model can use the adapter's VideoModel type; toString leaves
     * out the model.
     */
    public final class VideoInfo{
        public int pageMode;
        public boolean cacheVideo;
        public boolean dragVideo;
        public boolean swapVideo;
        public int adapterPosition;
        public VideoModel model;

        protected VideoInfo(){

        }

        @Override
        public final String toString() {
            return "VideoInfo{" +
                    "pageMode=" + pageMode +
                    ", cacheVideo=" + cacheVideo +
                    ", dragVideo=" + dragVideo +
                    ", swapVideo=" + swapVideo +
                    ", adapterPosition=" + adapterPosition +
                    '}';
        }
    }


    /**
     * Filled from a long press: page is the selected grid page, position is the adapter position,
     * and index is the viewer's grid position inside layout.
     */
    public final static class DragInfo {
        int page;
        int position;
        int index;
        RSGridLayout layout;

        public DragInfo(RSGridLayout layout ,int page, int position, int index) {
            this.page = page;
            this.position = position;
            this.index = index;
            this.layout = layout;
        }
    }

    /**
     * 拖动帮助类，拖动结束时尝试与落点处的视频交换，失败则复位
     */
    final DragHelper<Video, DragInfo> getDragHelper() {
        if (dragHelper == null) {
            dragHelper = new DragHelper<>();
            // onDragEnd first tries a swap at the drop point and restores the viewer only if no
            // target was hit; onDragFailed always restores it.
            dragHelper.callback = dragHelper.new DragCallback() {

                @Override
                public final void onDragEnd(DragHelper<Video, DragInfo>.DragItem s, float rawX, float rawY) {
                    Logger.d("TAG"," endDrag");
                    // This undoes the media-overlay Z order that the long press turned on.
                    s.view.setZOrderMediaOverlay(false);
                    if (!swapWithViewer(s.view, s.data.layout,  s.data.position, s.data.index, rawX, rawY)) {
                        restoreView(s);
                    }
                }

                @Override
                public final void onDragFailed(DragHelper<Video, DragInfo>.DragItem s) {
                    Logger.d("TAG"," drag failed");
                    s.view.setZOrderMediaOverlay(false);
                    restoreView(s);
                }

                // The drag tag is set again so that the viewer's next detach is recorded as a
                // drag. The viewer is then put back into the item's parent at the item's index.
                private void restoreView(DragHelper<Video, DragInfo>.DragItem s) {
                    //标记为拖动视频
                    s.view.setTag(R.id.key_on_drag, true);

                    //复位控件到初始位置
                    ViewParent viewParent = s.view.getParent();
                    if (viewParent != null) {
                        ((ViewGroup) viewParent).removeView(s.view);
                    }
                    s.parent.addView(s.view,s.index);
                }
            };
            // Turns off automatic scrolling while dragging.
            dragHelper.autoScroll = false;
        }
        return dragHelper;
    }

    /**
     * 设置布局模式，通知模式监听并刷新页面；不可切换、拖动中或模式相同时返回 false
     *
     * @see #notifyDataSetChanged()
     */
    public final boolean setLayoutMode(int mode) {

        // The steps run in this order: store the mode, recompute the cache range, tell listeners
        // the old mode, then refresh the pages.
        if (!isLayoutChangeable()) return false;

        if (getDragHelper().dragging) {
            Logger.d(logTag, "The drag state cannot change the layout");
            return false;
        }
        final int oldMode = layoutMode;
        if (oldMode == mode) {
            Logger.d(logTag, "same mode");
            return false;
        }
        layoutMode = mode;
        updateCacheRange(layoutMode, oldMode);

        // Entries that are null are skipped.
        final int size = CollectionUtils.isEmpty(modeListeners) ? 0 : modeListeners.size();
        for (int i = 0; i < size; i++) {
            final LayoutModeListener callback = modeListeners.get(i);
           if(callback!=null){
               callback.onModeChanged(oldMode);
           }

        }
        notifyDataSetChanged();
        return true;

    }

    /**
     * The cache range covers every item index on the start page under the new layout. For example,
     * if the host's first item index for position 0 is 0 and the mode is 2×2, the range becomes
     * 0..3.
     */
    @CallSuper
    protected void updateCacheRange(int layoutMode, int oldMode) {
        int first = getStartPosition();
        if(getCacheState()!=null){
            getCacheState().selectedIndex = first;
            getCacheState().fromPage = getCacheState().host.getFirstItemIndex(first);
            // Item count minus one makes toPage inclusive, which matches the check in
            // onItemDetached.
            getCacheState().toPage = getCacheState().fromPage + getCacheState().host.getLayoutHelper(getCacheState().host.getItemViewType(first)).getItemCount() - 1;
        }

    }
    /**
     * 修改数据源
     */
    public final void setModels(List<VideoModel> list) {
        // Any previous models are cleared first, so positions always match list indices.
        models.clear();
        final int size = CollectionUtils.isEmpty(list) ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            VideoModel model = list.get(i);
            // Null list entries are skipped, but they still count toward size and so toward
            // maxPosition.
            if (model != null) {
                putModel(i, model);
            }
        }
        maxPosition = size == 0 ? 0 : size - 1;
    }


    private void putModel(int position, VideoModel model) {
        models.put(position, model);
    }

    /**
     * 获取指定位置的数据源
     */
    public final VideoModel getModel(int position) {
        return models.get(position);
    }

    public final boolean hasModel(int position) {
        try {
            return models.get(position) != null;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public final int getSelectedPosition() {
        return super.getSelectedPosition();
    }

    protected boolean isNotDragging(Video video) {
        DragHelper<Video, DragInfo> helper = getDragHelper();
        // Returns true when there is no drag item or when the drag item is a different viewer.
        return (helper.dragItem == null ? null : helper.dragItem.view) != video;
    }

    /**
     * Every page uses the same layout mode, whatever the position.
     */
    @Override
    public int getItemViewType(int position) {
        return layoutMode;
    }

    /**
     * A new helper is built on each call; a mode that GridModes does not support throws
     * IllegalArgumentException.
     */
    @Override
    @NonNull
    public final GridLayoutHelper getLayoutHelper(int type) {
        return getGridModes().createGridMode(type);
    }

    @Override
    public final int getPageCount() {
        return maxPosition;
    }

    @Override
    public final boolean shouldNotifyClick(int position) {
        return hasModel(position);
    }

    @Override
    public final boolean shouldNotifyLongClick(int position) {
        return hasModel(position);
    }

    @Override
    public final boolean shouldNotifyTouch(int position) {
        // The position passed to getItemViewType is ignored, so touch is never notified in mode 0.
        return hasModel(position) && getItemViewType(position) != 0;
    }

    /**
     * 页面 viewer 触摸事件 intercept handler
     */
    @Override
    public final void bindPage(RSGridLayout page) {

        // The page tag holds the handler installed the last time this page was bound. It is
        // removed, and cleared if it was the active one, so a rebound page does not collect
        // duplicate handlers.
        Object handler = page.getTag();
        if (handler != null) {
            RSGridLayout.TouchInterceptor interceptor = (RSGridLayout.TouchInterceptor) handler;

            if (page.touchInterceptors != null) {
                page.touchInterceptors.remove(interceptor);
                if (page.activeInterceptor == interceptor) {
                    page.activeInterceptor = null;
                }
            }
        }

        // The new handler sends gestures back to this adapter and is stored in the tag for the
        // next rebind.
        GridTouchHandler<Video> pageHandler = new GridTouchHandler<>();
        pageHandler.listener = this;

        if (page.touchInterceptors == null) {
            page.touchInterceptors = new ArrayList<>();
        }
        page.touchInterceptors.add(pageHandler);

        page.setTag(pageHandler);
    }

    @Override
    @CallSuper
    public void onPageChanged(int position) {
        Logger.d("TAG"," onPageChangedFinished");
        // Detach records are delivered before attach records, so a subclass sees a position
        // released before positions are taken up.
        int size = detachInfos.size();
        for (int i = 0; i <size ; i++){
            int key = detachInfos.keyAt(i);
            VideoInfo info = detachInfos.get(key);
            if(info!=null){
                onDetached(info);
            }
        }
        // Clearing here means each record is delivered only once per page change.
        detachInfos.clear();

        size = attachInfos.size();
        for (int i = 0; i <size ; i++){
            int key = attachInfos.keyAt(i);
            VideoInfo info = attachInfos.get(key);
            if(info!=null){
                onViewHolderAttached(info);
            }
        }
        attachInfos.clear();
    }

    /**
     * 拖动结束时，将拖动的 viewer 与当前页面内落点处的 viewer 交换显示位置和数据源
     *
     * @param dragVideo  拖动的 viewer
     * @param layout  拖动 viewer 原来所在的页面
     * @param adapterPositionA 拖动 viewer 的数据位置
     * @param index 拖动 viewer 在原页面内的位置
     */
    public final boolean swapWithViewer(final Video dragVideo, final RSGridLayout layout,final int adapterPositionA, final int index, final float x, final float y) {
        //落在当前页面的某个 viewer 上时，交换视频显示位置和数据源
        if (currentLayout == null) return false;
        // The raw screen coordinates are compared against each cell's global visible rectangle.
        int rawX = (int) x;
        int rawY = (int) y;

        final int gridSize = currentLayout.getLayoutHelper().getItemCount();
        Rect attachedRect = new Rect();
        // A value of -1 means the drop hit no other visible viewer.
        int targetAdapterPosition = -1;
        int firstItemIndex = getFirstItemIndex(getSelectedPosition());
        VideoViewer dragToVideo = null;
        int dragToPosition = -1;
        // Cells are checked in grid order, and the first visible cell whose rectangle holds the
        // point wins. The dragged viewer itself is excluded.
        for (int i = 0; i < gridSize; i++) {
            VideoViewer itemView = (VideoViewer) currentLayout.getCachedView(i);
            if (itemView.getVisibility() == View.VISIBLE) {
                itemView.getGlobalVisibleRect(attachedRect);
                // Example: if the selected page's first item index is 4 and the hit is cell 2,
                // targetAdapterPosition is 6.
                if (attachedRect.contains(rawX, rawY) && dragVideo != itemView) {
                    dragToPosition = i;
                    targetAdapterPosition = firstItemIndex + i;
                    dragToVideo = itemView;
                    break;
                }

            }
        }
        // Nothing is changed when no target was hit, and the caller then restores the dragged
        // viewer.
        if (targetAdapterPosition == -1) return false;

        // Models are swapped before the views move. onItemDetached reports the model the
        // viewer showed, not the swapped one.
        swapModels(adapterPositionA, targetAdapterPosition);


        // Both viewers are tagged so that their later detach and attach records carry swapVideo.
        dragVideo.setTag(R.id.key_on_swap, true);
        dragToVideo.setTag(R.id.key_on_swap, true);



        // Both viewers must be detached from their parents before either is added to the other's
        // slot.
        if (null != dragVideo.getParent()) {
            ((ViewGroup) dragVideo.getParent()).removeView(dragVideo);
        }

        if (null != dragToVideo.getParent()) {
            ((ViewGroup) dragToVideo.getParent()).removeView(dragToVideo);
        }
        // The hit viewer goes into the dragged viewer's original index in its original layout.
        if (null != layout) {
            //落点处的 viewer 放到拖动 viewer 的原位置
            layout.addGridView(index, dragToVideo);

        }
        if (null != currentLayout) {
            //拖动的 viewer 放到落点位置
            currentLayout.addGridView(dragToPosition, dragVideo);
        }
        // Each viewer is reported with the adapter position it now occupies.
        onViewerSwapped(dragVideo, targetAdapterPosition, (Video) dragToVideo, adapterPositionA);
        return true;
    }


    /**
     * 位置为 0 且播放器处于活动状态
     */
    public static boolean isFirstPageViewer(VideoViewer self, int position) {
        return position == 0 && self.getViewModel().isPlayerActive();
    }

    /**
     * 将缩放、平移手势交给 viewer 处理
     */
    public void applyGesture(final Video viewer, final float deltaScale, final float deltaX, final float deltaY, final int pointerCount, final boolean complete) {
        // The complete flag is not passed on to the viewer.
        viewer.handleZoom(deltaScale, deltaX, deltaY, pointerCount);
    }

    /**
     * 绑定RSGridViewPager和拖动事件
     *
     */
    public final void bindPager(final RSGridViewPager scrollListener, DragHelper.DragListener dragListener) {
        //绑定页面拖动事件处理
        final DragHelper<Video, DragInfo> helper = getDragHelper();
        // The helper is unhooked from the previous pager first, so drag events come from only one
        // pager; a null pager leaves it unhooked.
        if (helper.pager != null) {
            RSGridViewPager oldPager = helper.pager;
            if (oldPager.interceptors != null) {
                oldPager.interceptors.remove(helper);
            }
        }
        helper.pager = scrollListener;
        if (scrollListener != null) {
            scrollListener.addInterceptor(helper);
        }

        getDragHelper().dragListener = dragListener;
    }

    /**
     * Created lazily, so this method does not return null.
     */
    private GridPageState<Video> getCacheState() {
        if (cacheState == null) {
            cacheState = new GridPageState<>(this);
        }
        return cacheState;
    }

    private void swapModels(int adapterPositionA, int adapterPositionB) {
        //数据源交换

        VideoModel modelA = getModel(adapterPositionA);
        VideoModel modelB = getModel(adapterPositionB);

        // Storing a null model makes that position report no model.
        putModel(adapterPositionA, modelB);
        putModel(adapterPositionB, modelA);

        // Example: with models at 0..3 and maxPosition 3, swapping 3 with an empty 6 moves the
        // model to 6, so maxPosition becomes 6.
        int maxP = Math.max(adapterPositionA, adapterPositionB);
        if (hasModel(maxP)) {
            maxPosition = Math.max(maxPosition, maxP);
        }
        // If maxPosition has lost its model, the loop scans down to the highest position that
        // still has one. Swapping 6 back to 3 gives 3. The loop stops at 1, so if no model
        // remains, maxPosition is left unchanged.
        if (false == hasModel(maxPosition)) {
            for (int i = maxPosition; i > 0; i--) {
                if (hasModel(i)) {
                    maxPosition = i;
                    break;
                }
            }
        }
        Logger.d("TAG", "fromIndex: %d  toIndex: %d  maxPosition: %d", adapterPositionA, adapterPositionB, maxPosition);

    }
}
