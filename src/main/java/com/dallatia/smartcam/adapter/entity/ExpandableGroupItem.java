/*
 * Group header row for an expandable list whose children are HomeDeviceItem rows. It reports item
 * type 3 at level 0, and setContentVisible switches its observable visibility between VISIBLE and
 * GONE for the bound layout.
 */
package com.dallatia.smartcam.adapter.entity;

import android.view.View;

import androidx.databinding.ObservableInt;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.dallatia.smartcam.model.data.DeviceGroup;

/**
 * 设备分组item
 */
public final class ExpandableGroupItem extends AbstractExpandableItem<HomeDeviceItem> implements DisplayItem {

    public final ObservableInt visibility = new ObservableInt(View.VISIBLE);

    public DeviceGroup deviceData;

    @Override
    public final int getItemType() {
        return 3;
    }

    @Override
    public final int getLevel() {
        return 0;
    }

	@Override
	public final String getItemKey() {
		// The key is the type alone, so every group item returns "3".
		return String.valueOf(getItemType());
	}

    /**
     * 设置设备分组item是否可见
     */
    public final void setContentVisible(boolean visible) {
        if (visible) {
            visibility.set(View.VISIBLE);
        } else {
            visibility.set(View.GONE);
        }
    }
}
