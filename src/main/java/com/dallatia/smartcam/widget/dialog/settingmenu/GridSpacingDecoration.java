/*
 * Splits the horizontal gap between grid columns across the cells of each row, so every column has
 * the same net width and neighbouring cells sit one horizontal spacing apart. It also adds a fixed
 * gap below each cell.
 */
package com.dallatia.smartcam.widget.dialog.settingmenu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.smartcam.util.DensityUtil;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingDecoration(Context context) {
        this.context = context;
        horizontalSpacing = DensityUtil.dpToPx(context, 10);
        verticalSpacing = DensityUtil.dpToPx(context, 10);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Assumes the RecyclerView uses a GridLayoutManager; any other layout manager makes this
        // cast fail.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int index = parent.getChildAdapterPosition(view);
        int column = index % spanCount;
        int totalHSpacing = horizontalSpacing * (spanCount - 1);
        int avDSpacing = totalHSpacing / spanCount;
        // Example with spacing 30 px and 3 columns: the average is 20, so columns 0, 1 and 2 get
        // left/right 0/20, 10/10 and 20/0, which leaves 30 px between neighbours.
        int left = column * (horizontalSpacing - avDSpacing);
        int right = avDSpacing - left;
        outRect.set(left, 0, right, verticalSpacing);
    }
}
