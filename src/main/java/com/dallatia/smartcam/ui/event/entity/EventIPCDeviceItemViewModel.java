package com.dallatia.smartcam.ui.event.entity;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.model.data.ChannelViewModel;

/**
 * Top-level row holding one channel; its field named device is a ChannelViewModel.
 */
public class EventIPCDeviceItemViewModel extends BaseAbstractExpandleItem {

    public ChannelViewModel device;

    public EventIPCDeviceItemViewModel(ChannelViewModel device) {
        this.device = device;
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
