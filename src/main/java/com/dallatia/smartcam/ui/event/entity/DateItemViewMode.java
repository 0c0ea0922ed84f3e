/*
 * Level-0 row of an expandable list drawn with rv_item_date and holding one date string.
 */
package com.dallatia.smartcam.ui.event.entity;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public class DateItemViewMode extends BaseAbstractExpandleItem {

    public String date;

    @Override
    public int getItemType() {
        return R.layout.rv_item_date;
    }

    /**
     * Hands this item to the inherited callback's onSelected; with no callback set, a click does
     * nothing.
     */
    public final void notifyClicked() {
        if (callback != null) {
            callback.onSelected(this);
        }
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
