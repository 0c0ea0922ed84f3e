/*
 * Declares the binding type for the history viewer layout. It exposes two icons and a bindable
 * PlaybackViewModel, and leaves setViewModel to a subclass.
 */
package com.dallatia.smartcam.ui.event.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HistoryVideoViewerBinding extends ViewDataBinding {
    @Bindable
    protected PlaybackViewModel viewModel;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;

    public abstract void setViewModel(@Nullable PlaybackViewModel viewModel);

    protected HistoryVideoViewerBinding(DataBindingComponent _bindingComponent, View _root, ImageView firstIcon, ImageView secondIcon) {
        // The 6 passed up is the number of observable field slots this binding can register.
        super(_bindingComponent, _root, 6);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }
}
