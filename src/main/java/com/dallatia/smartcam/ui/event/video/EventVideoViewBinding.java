/*
 * Declares the binding type for the event video layout. It holds the audio and record icons as
 * public views and the bindable view model, and leaves setViewModel to a subclass that pushes the
 * model into the views.
 */
package com.dallatia.smartcam.ui.event.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class EventVideoViewBinding extends ViewDataBinding {
    @Bindable
    protected EventVideoViewModel viewModel;
    @NonNull
    public final ImageView audioIcon;
    @NonNull
    public final ImageView recordIcon;

    public abstract void setViewModel(@Nullable EventVideoViewModel viewModel);

    protected EventVideoViewBinding(DataBindingComponent _bindingComponent, View _root, ImageView audioIcon, ImageView recordIcon) {
        // 6 is the number of observable field slots the binding may register, matching local field
        // ids 0 to 5 in the implementation.
        super(_bindingComponent, _root, 6);
        this.audioIcon = audioIcon;
        this.recordIcon = recordIcon;
    }
}
