/*
 * Declares the views and bindable variables shared by bindings of the event playback control
 * layout: eight image buttons, an optional root layout, two VideoPlayer variables and an
 * EventPlayViewModel. The constructor only stores views that a subclass has already located. The
 * three abstract setters are where a subclass stores a variable and schedules a rebind. Fields
 * annotated nullable may be absent from a given layout configuration, so callers must null-check
 * them before use.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.ui.event.EventPlayViewModel;

public abstract class EventPlayControlBinding extends ViewDataBinding {
    /**
     * Nullable, like the speed and capture buttons below, so any code touching it must check for
     * null first.
     */
    @Nullable
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RSImageButton slowButton;
    @NonNull
    public final RSImageButton playButton;
    @NonNull
    public final RSImageButton nextButton;
    @Nullable
    public final RSImageButton speedDownButton;
    @Nullable
    public final RSImageButton speedUpButton;
    @Nullable
    public final RSImageButton captureButton;
    @NonNull
    public final RSImageButton recordButton;
    @NonNull
    public final RSImageButton stopButton;
    /**
     * Primary player that the layout's expressions read; it is changed through setPlayerControl.
     */
    @Bindable
    protected VideoPlayer playerControl;
    @Bindable
    protected EventPlayViewModel eventPlayViewModel;
    /**
     * A second player variable, set independently of playerControl through
     * setSecondaryPlayerControl.
     */
    @Bindable
    protected VideoPlayer secondaryPlayerControl;

    protected EventPlayControlBinding(DataBindingComponent bindingComponent, View root,
                                      int localFieldCount, ConstraintLayout rootLayout
            , RSImageButton slowButton, RSImageButton playButton, RSImageButton nextButton,
                                      RSImageButton speedDownButton, RSImageButton speedUpButton,
                                      RSImageButton captureButton, RSImageButton recordButton,
                                      RSImageButton stopButton) {
        // localFieldCount is the number of observable fields the subclass will track; it comes
        // from the caller and is not fixed here.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.slowButton = slowButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.speedDownButton = speedDownButton;
        this.speedUpButton = speedUpButton;
        this.captureButton = captureButton;
        this.recordButton = recordButton;
        this.stopButton = stopButton;
    }

    public abstract void setPlayerControl(@Nullable VideoPlayer PlayerControl);

    public abstract void setEventPlayViewModel(@Nullable EventPlayViewModel EventPlayViewModel);

    public abstract void setSecondaryPlayerControl(@Nullable VideoPlayer SecondaryPlayerControl);
}
