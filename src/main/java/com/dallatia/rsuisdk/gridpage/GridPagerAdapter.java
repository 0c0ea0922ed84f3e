package com.dallatia.rsuisdk.gridpage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The base grid pager adapter based on {@link  RSGridViewPager}
 * The behaviour is similar to {@link  RecyclerView.Adapter} but to adapt to the grid.
 */
public abstract class GridPagerAdapter<Grid extends View> extends RecyclerView.Adapter {
    public RSGridLayout currentLayout;
    @Override
    public final int getItemCount() {
        // Despite the name, this is the item count: getPageCount() returns that count minus one.
        final int pageCount = getPageCount() + 1;
        // Only a getPageCount() of -1 reaches this. Even then one page is always shown.
        if(pageCount == 0) return 1;
        int totalCellNum = 0;
        int page = 0;
        // Pages are added until their cells cover the items. With 10 items and 4-cell pages, the
        // cell totals run 4, 8, 12, giving 3 pages.
        for(int i = 0; i < pageCount ; i ++){
            int pageItemViewType = getItemViewType(i);
            RSGridLayout.GridLayoutHelper helper = getLayoutHelper(pageItemViewType);
            totalCellNum += helper.getItemCount();
            page ++;
            if(totalCellNum >= pageCount) break;
        }
        return page;
    }

    /**
     * Get the count of items minus one, the actual count should be add one.
     * Pages are counted until their cells cover that count.
     * @return the count minus one
     */
    protected abstract int getPageCount();

    /**
     * Get the item index by where the page begins
     * @param page as above. e.g: 2
     * @return the first item index, e.g: 9
     */
    public final int getFirstItemIndex(int page){
        int totalCell = 0;
        // Sums the cells of all earlier pages. With 4-cell pages, page 2 starts at item 8.
        for(int i  = 0;i < page;i ++){
            RSGridLayout.GridLayoutHelper helper = getLayoutHelper(getItemViewType(i));
            totalCell += helper.getItemCount();
        }
        return totalCell;
    }

    /**
     * Get the page position by item index
     * @param item the item index, e.g: 2
     * @return the page position, e.g: 0
     */
    public final int getPageForItem(int item){
        final int pageNum = getItemCount() - 1;
        // Returns the page before the first one that starts past the item. With 4-cell pages, item
        // 5 gives page 1. Items past the last start give the last page, and a negative item gives
        // -1.
        for(int i = 0; i <= pageNum; i++){
            int itemNumInPage = getFirstItemIndex(i);
            if(itemNumInPage > item){
                return i - 1;
            }
        }
        return pageNum;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // def a new grid, for it is dynamically added when scrolling
        RSGridLayout gridLayout = new RSGridLayout(parent.getContext());
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        final GridViewHolder<Grid> viewHolder = new GridViewHolder<>(gridLayout);

        // The page's layout helper is chosen from the view type that RecyclerView passes in.
        RSGridLayout.GridLayoutHelper layoutHelper = getLayoutHelper(viewType);
        RSGridLayout.GridAdapter gridAdapter = new RSGridLayout.GridAdapter() {
            @NonNull
            @Override
            public View createGridView() {
               return createItemView();
            }

            @Override
            public boolean shouldAttachView(@NonNull View grid) {
                return isValidItem((Grid) grid);
            }

            @Override
            public void onViewDetached(View grid, int index) {
                // Page and item index are read when the event fires, so they follow the holder's
                // current binding.
                int page = viewHolder.getPosition();
                int position = viewHolder.pageStart + index;
                onItemDetached(page, position, (Grid) grid);
            }

            @Override
            public void onViewAttached(View grid, int index) {
                int page = viewHolder.getPosition();
                int position = viewHolder.pageStart + index;
                onItemAttached(page, position, (Grid) grid);
            }
        };
        if (layoutHelper != null){
            // The grid is built for a layout with no helper yet. It is rebuilt only when the
            // helper is a different instance and differs in cell count, rows, columns or start
            // offset.
            if(viewHolder.gridLayout.getLayoutHelper() == null){
                // new
                viewHolder.gridLayout.setGrid(layoutHelper, gridAdapter);
            } else {
                RSGridLayout.GridLayoutHelper current = viewHolder.gridLayout.getLayoutHelper();
                if(layoutHelper == null || (layoutHelper != current &&
                                       (current.getItemCount() != layoutHelper.getItemCount() ||
                                        current.rowCount != layoutHelper.rowCount ||
                                        current.columnCount != layoutHelper.columnCount ||
                                        current.startOffset != layoutHelper.startOffset))){
                    viewHolder.gridLayout.setGrid(layoutHelper, gridAdapter);
                }
            }
        }

        return viewHolder;
    }

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Throws if the holder was not created by this adapter.
        final GridViewHolder<Grid> viewHolder = (GridViewHolder<Grid>) holder;

        // Recomputed on every bind, because a recycled holder may now show another page.
        final int pageStart = getFirstItemIndex(position);
        viewHolder.pageStart = pageStart;
        // Replaced on each bind, so click callbacks use this binding's pageStart.
        viewHolder.gridLayout.setGridClickListener(new RSGridLayout.GridClickListener() {
            @Override
            public void onGridClick(View view, int index) {
                int pos = pageStart + index;
                if(shouldNotifyClick(pos) && listener != null){
                    listener.onItemLongClick(view, pos);
                }
            }

            @Override
            public void onGridDoubleTap(View view, int index) {
                int pos = pageStart + index;
                if(shouldNotifyLongClick(pos) && listener != null){
                    listener.onItemClick(view, pos);
                }
            }

            @Override
            public void onGridLongPress(View view, int index, MotionEvent event) {
                int pos = pageStart + index;
                if(shouldNotifyTouch(pos) && listener != null){
                    listener.onItemTouch(view, pos, event);
                }
            }
        });
        bindPage(viewHolder.gridLayout);
        // Every cell of the page is bound, including cells past the last item. The item index is
        // pageStart plus the cell index.
        final int gridCellCnt = viewHolder.gridLayout.getLayoutHelper().getItemCount();
        for(int i = 0; i < gridCellCnt; i++){
            final Grid grid = (Grid) viewHolder.gridLayout.getCachedView(i);
            bindItem(grid, pageStart + i, i, viewHolder.gridLayout);
        }
    }

    /**
     * return the layout helper
     * @param viewType type
     * @return the layout helper
     */
    @NonNull
    protected abstract RSGridLayout.GridLayoutHelper getLayoutHelper(int viewType);

    /**
     * Create a grid item
     * @return the grid
     */
    protected abstract Grid  createItemView();

    /**
     * Bind the grid layout, which contains the data
     * @param holder the grid layout
     */
    protected abstract void bindPage(RSGridLayout holder);

    /**
     * Bind the data of the grid view
     * @param holder the grid view
     * @param itemIndex the index of the grid
     * @param pageIndex the index of the grid within the page
     * @param gridLayout the context of data page
     */
    protected abstract void bindItem(Grid holder, int itemIndex, int pageIndex, RSGridLayout gridLayout);

    /**
     * Notify this page is changed, and the selected position index
     * @param position the grid position
     */
    protected void onPageChanged(int position){
    }

    /**
     * Check if a grid view is valid, if valid, then bind its data. Not depending on
     *  its position
     * @param holder to be check
     * @return true if the grid is valid
     */
    protected abstract boolean isValidItem(Grid holder);

    /**
     * Set only in onViewHolderAttached. It is 0 until the first page is reported.
     */
    private int selectedPosition;

    protected int getSelectedPosition(){
        return selectedPosition;
    }

    protected boolean shouldNotifyClick(int position){
        return position >= 0;
    }

    protected boolean shouldNotifyLongClick(int position){
        return position >= 0;
    }

    protected boolean shouldNotifyTouch(int position){
        return position >= 0;
    }

    protected void onItemDetached(int page, int position, Grid grid){

    }

    protected void onItemAttached(int page,int position, Grid grid){

    }

    protected static final class GridViewHolder<Grid extends View> extends RecyclerView.ViewHolder{
        /**
         * -1 until the holder is first bound.
         */
        int pageStart = -1;
        public RSGridLayout gridLayout;
        GridViewHolder(@NonNull RSGridLayout itemView) {
            super(itemView);
            this.gridLayout = itemView;
        }
    }

    public interface GridItemListener<Grid extends View>{
        /**
         * Click
         * @param holder to click
         */
        void onItemClick(Grid holder,int position);

        void onItemTouch(Grid holder, int position, MotionEvent event);

        /**
         * long click
         * @param holder to click
         */
        void onItemLongClick(Grid holder,int position);
    }

    public GridItemListener listener;

    private List<BindListener> attachListeners;

    public interface BindListener {
        void onPageAttached();
    }

    /**
     * To add an attach listener
     * @param listener to be added
     */
    public final void addAttachListener(BindListener listener){
        if(attachListeners == null) attachListeners = new ArrayList<BindListener>();
        // The same listener is added at most once. Nulls are skipped when notifying.
        if(!attachListeners.contains(listener)) attachListeners.add(listener);
    }

    /**
     * Select the page holder
     * @param holder page holder
     */
    final void onViewHolderAttached(GridViewHolder holder){
        // Can be NO_POSITION while an update is pending. It is stored before onPageChanged and the
        // listeners run, so they read the new page and layout.
        selectedPosition = holder.getAdapterPosition();
        currentLayout = holder.gridLayout;
        onPageChanged(selectedPosition);
        final int size = CollectionUtils.isEmpty(attachListeners) ? 0 : attachListeners.size();
        for(int i = 0; i < size ; i ++){
            BindListener l = attachListeners.get(i);
            if(l != null) l.onPageAttached();
        }
    }

}
