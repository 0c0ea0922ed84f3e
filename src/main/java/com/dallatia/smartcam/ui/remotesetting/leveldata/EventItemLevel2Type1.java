/*
 * Applies a new checked state and posts viewEventData1 only while pending is true, clearing it so
 * each pending request is honoured once.
 */
package com.dallatia.smartcam.ui.remotesetting.leveldata;

import com.dallatia.smartcam.R;

public class EventItemLevel2Type1 extends EventItemLevel2 {
    public boolean pending = false;

    @Override
    public int getItemType() {
        return R.layout.rv_item_setting_event_level2_type1;
    }

    public final void updateChecked(boolean b) {
        if (pending) {
            pending = false;
            checked.set(b);
            notifyEventData1();
        }
    }
}
