/*
 * Level-0 expandable device row drawn with rv_item_event_device, whose children are
 * EventChannelItemViewModel rows.
 */
package com.dallatia.smartcam.ui.event.entity;

import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.model.data.DeviceViewModel;

public class EventDeviceItemViewModel extends BaseAbstractExpandleItem<EventChannelItemViewModel> {

    /**
     * Observable copy of the inherited expanded state that the bound layout can watch; it starts
     * false.
     */
    public final ObservableField<Boolean> expanded = new ObservableField<>(false);
    public DeviceViewModel device;

    public EventDeviceItemViewModel(DeviceViewModel device) {
        this.device = device;
        // Seeds the copy from the inherited state so both agree from construction on.
        this.expanded.set(isExpanded());
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Both the inherited state and the observable copy change together, so views bound to
        // expanded follow every call.
        super.setExpanded(expanded);
        this.expanded.set(expanded);
    }

    @Override
    public int getItemType() {
        return R.layout.rv_item_event_device;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
