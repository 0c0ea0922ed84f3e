/*
 * Holds the views of one alarm list row, a button and a label inside a ConstraintLayout, plus the
 * bindable LiveAlarmSoundBean they show; a concrete subclass fills these fields and writes the
 * bean into them.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundBean;

public abstract class LiveAlarmItemBinding extends ViewDataBinding {

    @Bindable
    protected LiveAlarmSoundBean alarm;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton alarmButton;
    @NonNull
    public final TextView alarmText;

    protected LiveAlarmItemBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        android.widget.ImageButton alarmButton,
        TextView alarmText
    ) {
        // 1 is the number of observable slots; the subclass uses slot 0 for the bean's selected
        // flag.
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.alarmButton = alarmButton;
        this.alarmText = alarmText;
    }
}
