/*
 * Holds the views and bindable item for level-2 type-2 rows: an IndicatorSeekBar, the root
 * ConstraintLayout, a value TextView and an EventItemLevel2Type2 for subclasses to bind.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.indicatorSeekBar.IndicatorSeekBar;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type2;

public abstract class EventLevel2Type2BaseBinding extends ViewDataBinding {

    @NonNull
    public final IndicatorSeekBar seekBar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView valueView;

    @Bindable
    protected EventItemLevel2Type2 item;

    protected EventLevel2Type2BaseBinding(DataBindingComponent _bindingComponent, View _root,
        IndicatorSeekBar seekBar, ConstraintLayout rootLayout, TextView valueView) {
        // Four observable slots are reserved; the subclass uses them for progress, maxValue,
        // minValue and value, in that order.
        super(_bindingComponent, _root, 4);
        this.seekBar = seekBar;
        this.rootLayout = rootLayout;
        this.valueView = valueView;
    }
}
