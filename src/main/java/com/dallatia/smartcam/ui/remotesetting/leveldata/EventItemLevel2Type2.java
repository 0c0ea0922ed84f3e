/*
 * A seek-bar row whose listener copies each progress value into progress and posts viewEventData1
 * while the user drags.
 */
package com.dallatia.smartcam.ui.remotesetting.leveldata;

import com.dallatia.rsuisdk.indicatorSeekBar.OnSeekChangeListener;
import com.dallatia.rsuisdk.indicatorSeekBar.SeekParams;
import com.dallatia.smartcam.R;

public class EventItemLevel2Type2 extends EventItemLevel2 {

    public OnSeekChangeListener seekBarListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
            // Null params are ignored, so no event is sent without a progress value.
            if (seekParams != null) {
                EventItemLevel2Type2.this.progress.set(seekParams.progress);
                notifyEventData1();
            }
        }
    };

    @Override
    public int getItemType() {
        return R.layout.rv_item_setting_event_level2_type2;
    }

}
