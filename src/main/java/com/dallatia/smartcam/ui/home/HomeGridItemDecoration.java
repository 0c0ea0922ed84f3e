/*
 * Sets the gap around each cell of a grid RecyclerView from one spacing value, giving each inner
 * edge half of it and each outer edge none. Only a GridLayoutManager is handled, and other layout
 * managers get the default offsets. In vertical grids the position is first rebased to the item's
 * parent in HomeDeviceItemAdapter, so column and row are counted within that parent's group. Items
 * that span every column get no side gaps.
 */
package com.dallatia.smartcam.ui.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.smartcam.adapter.HomeDeviceItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HomeGridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    private List<Integer> headerPositions = new ArrayList<>();

    public HomeGridItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            int totalCount = grid.getSpanCount();
            int orientation = grid.getOrientation();
            int position = parent.getChildAdapterPosition(view);
            // The cast runs for both orientations, so a grid using this decoration needs a
            // HomeDeviceItemAdapter even when it scrolls horizontally.
            HomeDeviceItemAdapter adapter = (HomeDeviceItemAdapter) parent.getAdapter();
            int itemCount = grid.getItemCount();
            int spanSize = grid.getSpanSizeLookup().getSpanSize(position);

            // Two neighbouring cells each give half, so the gap between them sums to spacing: 16
            // gives 8 + 8, while an odd 15 gives 7 + 7 = 14 from integer division.
            final int ls = spacing / 2;
            final int ts = spacing / 2;
            final int rs = spacing / 2;
            final int bs = spacing / 2;

            if (orientation == OrientationHelper.HORIZONTAL) {
                int spacingLeft = 0;
                int spacingRight = 0;
                int spacingTop = 0;
                int spacingBottom = 0;
                // Horizontal grids fill columns of totalCount items, so groupIndex is the column.
                // With span 3, position 4 sits in column 1 at row 1, so it gets left, top and
                // bottom halves.
                int groupIndex = position / totalCount;
                if (groupIndex != 0) {
                    spacingLeft = ls;
                }
                // The last column, found from itemCount - 1, gets no right gap.
                if ((itemCount - 1) / totalCount == groupIndex) {
                    spacingRight = 0;
                } else {
                    spacingRight = rs;
                }
                if (position % totalCount == 0) {
                    spacingTop = 0;
                } else {
                    spacingTop = ts;
                }
                if ((position + 1) % totalCount == 0) {
                    spacingBottom = 0;
                } else {
                    spacingBottom = bs;
                }
                outRect.set(spacingLeft, spacingTop, spacingRight, spacingBottom);
            } else if (orientation == OrientationHelper.VERTICAL) {
                // make the position relative to the first item after its parent
                int nvrIndex = adapter.getParentPositionInAll(position);
                // With span 2 and a parent at 5, position 7 rebases to 1. That gives a left half,
                // and no right gap because (1 + 1) % 2 == 0.
                if (nvrIndex != -1) {
                    position = position - nvrIndex - 1;
                }

                int spacingLeft = 0;
                int spacingRight = 0;
                int spacingTop = 0;
                int spacingBottom = 0;
                if (position % totalCount == 0) {
                    spacingLeft = 0;
                } else {
                    spacingLeft = ls;
                }

                if ((position + 1) % totalCount == 0) {
                    spacingRight = 0;
                } else {
                    spacingRight = rs;
                }

                int groupIndex =  position / totalCount;
                // Top is zero only for the first row when nvrIndex is -1 or 0. In a group whose
                // parent sits later, even the first row gets a top half.
                if (nvrIndex <= 0 && groupIndex == 0) {
                    spacingTop = 0;
                } else {
                    spacingTop = ts;
                }
                // The rebased row is compared with the last row of the whole list, rebased the
                // same way from the global itemCount.
                int lastPosition = nvrIndex != -1 ? itemCount - 1 - nvrIndex - 1 : itemCount - 1;
                // Example: itemCount 10, nvrIndex 5 and span 2 give lastPosition 3, which is row
                // 1, so rebased positions 2 and 3 get no bottom gap.
                if (lastPosition / totalCount == position / totalCount) {
                    spacingBottom = 0;
                } else {
                    spacingBottom = bs;
                }

                // A cell spanning all columns overrides the side gaps computed above.
                if (spanSize == totalCount) {
                    spacingLeft = 0;
                    spacingRight = 0;
                }
                outRect.set(spacingLeft, spacingTop, spacingRight, spacingBottom);
            }
        }
    }
}
