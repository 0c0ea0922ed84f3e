package com.dallatia.smartcam.ui.live;

/**
 * The actions of the live screen's top bar: back, help, device settings, privacy mode, leaving the
 * PTZ panel and trace mode. LiveToolbarViewModel forwards its button presses here.
 */
public interface LiveToolbarController {
    void finishActivity();

    void showLiveHelp();

    void showRemoteSettingDialog();

    void togglePrivacyMode();

    void closePtzPanel();

    void toggleTraceMode();
}
