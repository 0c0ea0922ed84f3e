/*
 * Maps positions row by row onto a grid where every item fills exactly one cell, so the item count
 * is rows times columns.
 */
package com.dallatia.rsuisdk.gridlayout;

import androidx.annotation.IntRange;

public final class UniformGridHelper extends RSGridLayout.GridLayoutHelper {
    /**
     * Example with 4 columns: position 9 gives column 1 here and row 2 in getRow.
     */
    @IntRange(from = 0)
    @Override
    public final int getColumn(int position) {
        // 每个view的左边的位置 = (view的position % 总列数) * view宽
        return position % columnCount;
    }

    @IntRange(from = 0)
    @Override
    public final int getRow(int position) {
        // 每个view顶部的位置 = (view的position / 总列数) * view高
        return position / columnCount;
    }

    @IntRange(from = 1)
    @Override
    public final int getItemCount() {
        return columnCount * rowCount;
    }

    @IntRange(from = 1)
    @Override
    public final int getColumnSpan(int position) {
        //宽均分
        return 1;
    }

    @IntRange(from = 1)
    @Override
    public final int getRowSpan(int position) {
        //高均分
        return 1;
    }
}
