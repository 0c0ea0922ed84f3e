/*
 * Declares the shared shape of the live-view toolbar bindings: police, alarm, dog and cancel
 * RSImageButtons, a more button, a root layout, a title label and a bindable LiveViewModel.
 * Subclasses pass the found views up once through the constructor and implement setViewModel.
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

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.ui.live.LiveViewModel;

public abstract class LiveToolbarBinding extends ViewDataBinding {

    @NonNull
    public final RSImageButton policeButton;
    @NonNull
    public final RSImageButton alarmButton;
    @NonNull
    public final RSImageButton dogButton;
    @NonNull
    public final RSImageButton cancelButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected LiveViewModel viewModel;

    protected LiveToolbarBinding(DataBindingComponent _bindingComponent, View _root, RSImageButton policeButton,
                                 RSImageButton alarmButton, RSImageButton dogButton, RSImageButton cancelButton,
                                 ImageButton moreButton, ConstraintLayout rootLayout, TextView titleText) {
        // The observable slot count is fixed at 10 here, so every subclass has ten registration
        // ids, 0 to 9, whatever it actually observes.
        super(_bindingComponent, _root, 10);
        this.policeButton = policeButton;
        this.alarmButton = alarmButton;
        this.dogButton = dogButton;
        this.cancelButton = cancelButton;
        this.moreButton = moreButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    /**
     * Each subclass decides how a new model is stored and when the views are rebound.
     */
    public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
