package com.dallatia.smartcam.ui.live.ptz;

/**
 * Open and close contract for a preset panel.
 */
public interface PresetPanel {
    void close();

    boolean isOpen();
}
