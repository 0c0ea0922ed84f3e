/*
 * Builds sticky header views through the adapter, measures and lays them out against the
 * RecyclerView, and keeps them by header id. Positions sharing a header id get the same view,
 * bound only for the first position asked for; later calls return it without rebinding.
 */
package com.dallatia.rsuisdk.header;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.sticky.StickyHeaderAdapter;
import com.dallatia.rsuisdk.orientation.OrientationHelper2;

public final class CachedHeaderViewProvider implements HeaderViewProvider {

    private final StickyHeaderAdapter adapter;
    private final OrientationHelper2 orientationHelper;
    // 用于缓存已经创建的HeaderView，key是每个item的id，value是view
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    public CachedHeaderViewProvider(StickyHeaderAdapter adapter, OrientationHelper2 orientationHelper) {
        super();
        this.adapter = adapter;
        this.orientationHelper = orientationHelper;
    }

    @Override
    public final View createHeaderView(RecyclerView recyclerView, int headerPos) {
        long headerId = adapter.getHeaderId(headerPos);

        View headerView = viewCache.get(headerId);
        if (headerView == null) {
            // 没有缓存
            RecyclerView.ViewHolder recycledHeaderViewHolder = this.adapter.onCreateHeaderViewHolder(recyclerView);
            this.adapter.onBindHeaderViewHolder(recycledHeaderViewHolder,headerPos);

            headerView = recycledHeaderViewHolder.itemView;

            // getChildMeasureSpec below reads the width and height params, so a view without
            // params gets WRAP_CONTENT ones.
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (layoutParams == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec, heightSpec;
            // The scroll axis is left unspecified so the header takes its natural length, while
            // the cross axis is fixed to the RecyclerView size.
            if (orientationHelper.getOrientation(recyclerView) == RecyclerView.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // Padding is subtracted from the available size; for example, a vertical list 1080 px
            // wide with 16 px side padding gives a MATCH_PARENT header exactly 1048 px.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(),
                    headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(),
                    headerView.getLayoutParams().height);

            headerView.measure(childWidth, childHeight);

            // Laid out at the origin so the view has bounds to be drawn with, though it is not
            // added to the RecyclerView here.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            viewCache.put(headerId, headerView);
        }

        return headerView;
    }
}
