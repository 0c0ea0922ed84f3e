/*
 * Holds the selected split mode as an observable for data binding, and reports user selections to
 * a listener.
 */
package com.dallatia.smartcam.ui.live;

import androidx.databinding.ObservableField;

/**
 * splitMode values: 0 one, 1 four, 2 six, 3 nine panes, as the select methods set them.
 */
public final class LiveSplitModeViewModel {
    public final ObservableField<Integer> splitMode = new ObservableField<>(0);
    /**
     * Must be set before any select method runs, or that call throws NullPointerException.
     */
    LiveSplitModeListener splitModeListener;

    public final void selectSplitOne() {
        this.splitMode.set(0);
        this.splitModeListener.setSplitLayout(0);
    }

    public final void selectSplitFour() {
        this.splitMode.set(1);
        this.splitModeListener.setSplitLayout(1);
    }

    public final void selectSplitSix() {
        this.splitMode.set(2);
        this.splitModeListener.setSplitLayout(2);
    }

    public final void selectSplitNine() {
        this.splitMode.set(3);
        this.splitModeListener.setSplitLayout(3);
    }

    /**
     * Updates the observable only and does not call the listener, unlike the select methods.
     */
    public final void setSplitMode(int splitLayout) {
        this.splitMode.set(splitLayout);
    }
}
