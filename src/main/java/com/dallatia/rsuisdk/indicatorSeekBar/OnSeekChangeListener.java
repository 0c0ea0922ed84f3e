package com.dallatia.rsuisdk.indicatorSeekBar;

/**
 * Told of each step while an IndicatorSeekBar moves.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);
}
