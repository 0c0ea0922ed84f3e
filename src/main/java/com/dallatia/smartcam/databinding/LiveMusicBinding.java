/*
 * Holds the views of the music control, a play/stop ImageView and an alarm RecyclerView, plus the
 * bindable LiveAlarmListViewModel. The concrete subclass sets the button's icon and click handler
 * from the model's isPlaying flag.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel;

public abstract class LiveMusicBinding extends ViewDataBinding {

    @Bindable
    protected LiveAlarmListViewModel musicState;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView alarmRecycler;
    @NonNull
    public final ImageView musicButton;

    protected LiveMusicBinding(
        DataBindingComponent _bindingComponent,
        View _root,
        androidx.recyclerview.widget.RecyclerView alarmRecycler,
        ImageView musicButton
    ) {
        // 1 observable slot, used by the subclass for the model's isPlaying flag.
        super(_bindingComponent, _root, 1);
        this.alarmRecycler = alarmRecycler;
        this.musicButton = musicButton;
    }
    public abstract void setMusicState(@Nullable com.dallatia.smartcam.ui.live.widget.LiveAlarmListViewModel musicState);

}
