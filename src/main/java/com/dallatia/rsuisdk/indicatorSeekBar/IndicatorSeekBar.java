package com.dallatia.rsuisdk.indicatorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that stops only on its ticks: with a tick count of n the range 0..max is cut into
 * n - 1 equal steps, and each step is reported to the OnSeekChangeListener.
 */
public class IndicatorSeekBar extends SeekBar {

    private int tickCount;
    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int onTick = toTick(progress);
                if (onTick != progress) {
                    setProgress(onTick);
                } else if (seekChangeListener != null) {
                    seekChangeListener.onSeeking(new SeekParams(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
        setProgress(toTick(getProgress()));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    /** The tick nearest to progress; any value when there are fewer than two ticks. */
    private int toTick(int progress) {
        if (tickCount < 2 || getMax() <= 0) {
            return progress;
        }
        float step = getMax() / (float) (tickCount - 1);
        return Math.round(Math.round(progress / step) * step);
    }
}
