/*
 * Uses rv_item_event_ipc_device at level 0, unlike EventChannelItemViewModel, which wraps the same
 * ChannelViewModel type at level 1 under a device row.
 */
package com.dallatia.smartcam.ui.event.entity;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.model.data.ChannelViewModel;

/**
 * Top-level row holding one channel.
 */
public class EventIPCDeviceItemViewModel extends BaseAbstractExpandleItem {

    public ChannelViewModel channel;

    public EventIPCDeviceItemViewModel(ChannelViewModel channel) {
        this.channel = channel;
    }

    @Override
    public int getItemType() {
        return R.layout.rv_item_event_ipc_device;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
