package com.dallatia.smartcam.ui.live.ptz;

/**
 * What the PTZ panel asks of its owner: open the preset dialog, and whether PTZ may move now.
 */
public interface PresetPanel {
    void showPtzSettingDialog();

    boolean isPtzAvailable();
}
