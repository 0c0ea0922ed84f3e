/*
 * Maps a layout mode number to a new grid helper with its row count, column count and startOffset;
 * any other mode throws IllegalArgumentException.
 */
package com.dallatia.smartcam.base.pager;

import com.dallatia.rsuisdk.gridlayout.LeadingSpanGridHelper;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout.GridLayoutHelper;
import com.dallatia.rsuisdk.gridlayout.UniformGridHelper;

public final class GridModes {
    
    /**
     * A fresh helper is returned on each call, so callers can change it without affecting one
     * another.
     */
    public static GridLayoutHelper createGridMode(int mode) {
        GridLayoutHelper helper;
        final int pageStart;
        switch (mode) {
            case 0: { // 1
                pageStart = 0;
                helper = new UniformGridHelper();
                helper = applySize(helper, 1, 1);
                break;
            }
            case 1: { //4  2*2
                pageStart = 1;
                helper = new UniformGridHelper();
                helper = applySize(helper, 2, 2);
                break;
            }
            // Modes 2 and 4 use LeadingSpanGridHelper, while the other modes use UniformGridHelper
            // with the same sizes.
            case 2: { // 3*3
                pageStart = 2;
                helper = new LeadingSpanGridHelper();
                helper = applySize(helper, 3, 3);
                break;
            }
            case 3: { //9  3*3
                pageStart = 3;
                helper = new UniformGridHelper();
                helper = applySize(helper, 3, 3);
                break;
            }
            case 4: { // 4*4
                pageStart = 4;
                helper = new LeadingSpanGridHelper();
                helper = applySize(helper, 4, 4);
                break;
            }
            // Modes 4 and 5 share startOffset 4.
            case 5: { // 16  4*4
                pageStart = 4;
                helper = new UniformGridHelper();
                helper = applySize(helper, 4, 4);
                break;
            }
            default: {
                throw new IllegalArgumentException("not suppport mode: " +String.valueOf(mode));
            }
        }
        // startOffset is set after the switch, so every supported mode gets it.
        helper.startOffset = pageStart;
        return helper;
    }

    private static GridLayoutHelper applySize(GridLayoutHelper helper, int rowCount, int columnCount) {
        helper.rowCount = rowCount;
        helper.columnCount = columnCount;
        return helper;
    }
}
