/*
 * Declares the views of the live stream dialog layout that an implementation binds. There are
 * three image buttons for snapshot, recording and fullscreen, two linear layouts and four text
 * views, each a public final field set once by the constructor. The view model is the single
 * bindable variable, and the subclass's setViewModel stores it in mViewModel.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel;

public abstract class StreamDialogBinding extends ViewDataBinding {

    /**
     * Protected so the implementation can read it while binding; the Bindable annotation marks it
     * as a property observers can be told about.
     */
    @Bindable
    protected StreamDialogViewModel mViewModel;
    @NonNull
    public final ImageButton snapshotButton;
    @NonNull
    public final ImageButton recordButton;
    @NonNull
    public final ImageButton fullscreenButton;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final LinearLayout toolsLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;

    protected StreamDialogBinding(DataBindingComponent component, View root, ImageButton snapshotButton,
                                  ImageButton recordButton, ImageButton fullscreenButton,
                                  LinearLayout controlsLayout, LinearLayout toolsLayout,
                                  TextView titleText, TextView subtitleText, TextView timeText,
                                  TextView statusText) {
        // The 6 is the number of observable slots the implementation may register for fields of
        // the view model.
        super(component, root, 6);
        this.snapshotButton = snapshotButton;
        this.recordButton = recordButton;
        this.fullscreenButton = fullscreenButton;
        this.controlsLayout = controlsLayout;
        this.toolsLayout = toolsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    public abstract void setViewModel(@Nullable StreamDialogViewModel viewModel);
}
