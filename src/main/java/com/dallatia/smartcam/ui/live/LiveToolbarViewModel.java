/*
 * Observable enable flags for the live toolbar, all false at start, plus toggle methods that each
 * forward one call to the controller. The targets differ from the toggle names: toggleRecord calls
 * finishActivity and toggleFullScreen calls toggleTraceMode, for example.
 */
package com.dallatia.smartcam.ui.live;

import androidx.databinding.ObservableBoolean;

public final class LiveToolbarViewModel {
    public final ObservableBoolean recordEnabled = new ObservableBoolean(false);
    public final ObservableBoolean snapshotEnabled = new ObservableBoolean(false);
    public final ObservableBoolean audioEnabled = new ObservableBoolean(false);
    public final ObservableBoolean ptzEnabled = new ObservableBoolean(false);
    public final ObservableBoolean talkEnabled = new ObservableBoolean(false);
    public final ObservableBoolean fullScreenEnabled = new ObservableBoolean(false);
    public final ObservableBoolean zoomEnabled = new ObservableBoolean(false);

    /**
     * A plain field, so a change here is not published to bindings the way the flags are.
     */
    public String title;

    /**
     * Must be assigned before any toggle method runs, or that call throws NullPointerException.
     */
    LiveToolbarController controller;

    public final void toggleRecord() {
        this.controller.finishActivity();
    }

    public final void toggleSnapshot() {
        this.controller.showLiveHelp();
    }

    public final void toggleAudio() {
        this.controller.showRemoteSettingDialog();
    }

    public final void togglePtz() {
        this.controller.togglePrivacyMode();
    }

    public final void toggleTalk() {
        this.controller.closePtzPanel();
    }

    public final void toggleFullScreen() {
        this.controller.toggleTraceMode();
    }
}
