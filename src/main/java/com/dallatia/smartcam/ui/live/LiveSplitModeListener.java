/*
 * Receives the split layout value, 0 to 3, chosen in LiveSplitModeViewModel.
 */
package com.dallatia.smartcam.ui.live;

public interface LiveSplitModeListener {
    public void setSplitLayout(int splitLayout);
}
