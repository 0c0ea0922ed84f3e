/*
 * Lays out one large item at the top-left spanning all columns but one and all rows but one, with
 * single cells down the right edge and along the bottom row. Example with 3 rows and 3 columns:
 * position 0 covers a 2x2 block, 1 and 2 fill column 2, and 3 to 5 fill row 2.
 */
package com.dallatia.rsuisdk.gridlayout;

import androidx.annotation.IntRange;

public final class LeadingSpanGridHelper extends RSGridLayout.GridLayoutHelper {
    @IntRange(from = 0)
    @Override
    public final int getColumn(int position) {
        if (position == 0) {
            return 0;
        }

        if (position < rowCount) {
            return getColumnSpan(0);
        } else {
            return position - rowCount;
        }
    }

    @IntRange(from = 0)
    @Override
    public final int getRow(int position) {
        if (position == 0) {
            return 0;
        }

        if (position < rowCount) {
            return position - 1;
        } else {
            return getRowSpan(0);
        }
    }

    @IntRange(from = 1)
    @Override
    public final int getItemCount() {
        return rowCount + columnCount;
    }

    @IntRange(from = 1)
    @Override
    public final int getColumnSpan(int position) {
        return position == 0 ? columnCount - 1 : 1;
    }

    @IntRange(from = 1)
    @Override
    public final int getRowSpan(int position) {
        return position == 0 ? rowCount - 1 : 1;
    }
}
