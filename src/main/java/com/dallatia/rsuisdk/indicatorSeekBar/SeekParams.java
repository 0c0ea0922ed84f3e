package com.dallatia.rsuisdk.indicatorSeekBar;

/**
 * Where an IndicatorSeekBar stands after a step.
 */
public final class SeekParams {

    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
