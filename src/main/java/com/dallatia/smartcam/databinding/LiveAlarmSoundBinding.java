/*
 * Holds the views of the alarm sound dialog (a cancel button, a title, a RecyclerView and the root
 * ConstraintLayout) plus the bindable LiveAlarmSoundViewModel. The concrete subclass fills the
 * fields in its constructor and wires the cancel button to that model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundViewModel;

public abstract class LiveAlarmSoundBinding extends ViewDataBinding {

    @Bindable
    protected LiveAlarmSoundViewModel alarmSound;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView soundRecycler;
    @NonNull
    public final TextView titleText;

    protected LiveAlarmSoundBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        Button cancelButton,
        androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        androidx.recyclerview.widget.RecyclerView soundRecycler,
        TextView titleText
    ) {
        // 0 observable slots: nothing in the model is watched, so the subclass's onFieldChange
        // never has work to do.
        super(_bindingComponent, _root, 0);
        this.cancelButton = cancelButton;
        this.rootLayout = rootLayout;
        this.soundRecycler = soundRecycler;
        this.titleText = titleText;
    }
    /**
     * The implementation stores the model so the cancel click can read it when it happens.
     */
    public abstract void setAlarmSound(@Nullable LiveAlarmSoundViewModel alarmSound);

}
