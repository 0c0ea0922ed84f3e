/*
 * A text-entry row whose setValueText turns typed input into the displayed value.
 */
package com.dallatia.smartcam.ui.remotesetting.leveldata;

import com.dallatia.smartcam.R;

public class EventItemLevel2Type3 extends EventItemLevel2 {

    /**
     * Input 0 shows defaultValue instead, e.g. default 5 shows "5"; empty text leaves the display
     * unchanged but still posts the event, and non-numeric text throws NumberFormatException.
     */
    public final void setValueText(CharSequence value) {
        if (value == null) {
            return;
        }
        if (value.length() != 0) {
            if (Integer.valueOf(value.toString()) == 0) {
                this.displayValue.set(defaultValue.get() + "");
            } else {
                this.displayValue.set(value.toString());
            }
        }
        notifyEventData1();
    }

    @Override
    public int getItemType() {
        return R.layout.rv_item_setting_event_level2_type3;
    }
}
