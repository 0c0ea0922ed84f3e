/*
 * A selectable row that posts viewEventData2 with its current value when onSelected is called.
 */
package com.dallatia.smartcam.ui.remotesetting.leveldata;

import com.dallatia.smartcam.R;

public class EventItemLevel2Type4 extends EventItemLevel2 {

    public final void onSelected() {
        notifyEventData2();
    }

    @Override
    public int getItemType() {
        return R.layout.rv_item_setting_event_level2_type4;
    }
}
