/*
 * Wraps one ChannelViewModel as a level-1 row drawn with rv_item_event_channel;
 * EventDeviceItemViewModel declares this type as its child item, so these rows sit under a device
 * row.
 */
package com.dallatia.smartcam.ui.event.entity;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.model.data.ChannelViewModel;

public class EventChannelItemViewModel extends BaseAbstractExpandleItem {

    public ChannelViewModel channel;

    public EventChannelItemViewModel(ChannelViewModel channel) {
        this.channel = channel;
    }

    @Override
    public int getItemType() {
        return R.layout.rv_item_event_channel;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
