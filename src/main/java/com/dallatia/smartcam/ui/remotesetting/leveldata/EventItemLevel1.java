/*
 * Models a top-level expandable row in the event settings list, with observable title, value and
 * checked state for data binding and a plain expanded flag.
 */
package com.dallatia.smartcam.ui.remotesetting.leveldata;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public class EventItemLevel1 extends BaseAbstractExpandleItem<MultiItemEntity> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> value = new ObservableField<>();
    public ObservableBoolean checked = new ObservableBoolean(false);

    public boolean expanded = false;

    @Override
    public int getItemType() {
        return R.layout.rv_item_setting_event_level1;
    }

    /**
     * The level is the same layout ID as the item type, not a depth number like 0 or 1, so any
     * level comparison sees that ID.
     */
    @Override
    public int getLevel() {
        return R.layout.rv_item_setting_event_level1;
    }

}
