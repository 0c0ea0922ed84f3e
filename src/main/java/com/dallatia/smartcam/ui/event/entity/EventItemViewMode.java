/*
 * Level-1 row drawn with rv_item_event that holds one RecordInfo plus preset start, end and type
 * strings. A click is passed to the inherited callback, if one is set.
 */
package com.dallatia.smartcam.ui.event.entity;

import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.functions.playback.RecordInfo;

public class EventItemViewMode extends BaseAbstractExpandleItem {

    /**
     * Observable so the bound icon updates when set; it starts as the motion record-type drawable
     * until something changes it.
     */
    public final ObservableField<Integer> iconRes = new ObservableField<>(R.drawable.recordtype_ic_tab_motion);

    public RecordInfo record;
    public String startTime, endTime, typeText;

    @Override
    public int getItemType() {
        return R.layout.rv_item_event;
    }

    public final void notifyClicked() {
        if (callback != null) {
            callback.onSelected(this);
        }
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
