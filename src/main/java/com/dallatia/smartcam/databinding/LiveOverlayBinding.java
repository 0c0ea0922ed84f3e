/*
 * Declares the shared shape of the live-view overlay bindings: a root ConstraintLayout, siren and
 * alarm image buttons, a tips label and a bindable LiveViewModel. Subclasses find the views, pass
 * them up through the constructor with their own count of observed fields, and decide in
 * setViewModel how a new model is stored and rebound.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveViewModel;

public abstract class LiveOverlayBinding extends ViewDataBinding {

    @Bindable
    protected LiveViewModel viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton sirenButton;
    @NonNull
    public final ImageButton alarmButton;
    @NonNull
    public final TextView tipsText;

    /**
     * The view references are final and set once here, while _localFieldCount sizes the observable
     * slots a subclass later fills with updateRegistration.
     */
    protected LiveOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                 ConstraintLayout rootLayout, ImageButton sirenButton, ImageButton alarmButton, TextView tipsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.sirenButton = sirenButton;
        this.alarmButton = alarmButton;
        this.tipsText = tipsText;
    }

    public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
