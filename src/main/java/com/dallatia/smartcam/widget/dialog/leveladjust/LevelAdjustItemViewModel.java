/*
 * Holds one level-adjust row: the type reported back through onAdjust, an icon, the number of
 * points to draw and the current one-based level. getItemType identifies the row by its layout ID.
 */
package com.dallatia.smartcam.widget.dialog.leveladjust;

import androidx.annotation.DrawableRes;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public class LevelAdjustItemViewModel extends BaseAbstractExpandleItem {
    @DrawableRes
    int icon;
    /**
     * Passed unchanged as the type argument of LevelAdjustListener.onAdjust.
     */
    int type;
    /**
     * One-based; the adapter checks point level - 1 and shows this number as the row's text.
     */
    int level;
    int pointCount;

    public LevelAdjustItemViewModel(int type, @DrawableRes int icon, int pointCount, int level) {
        this.type = type;
        this.icon = icon;
        this.pointCount = pointCount;
        this.level = level;
    }


    @Override
    public int getItemType() {
        return R.layout.videosetting_rv_item;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
