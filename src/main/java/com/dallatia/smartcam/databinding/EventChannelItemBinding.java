/*
 * Base type for a channel row binding. It holds the arrow image, the camera image and the channel
 * name text found in the layout, plus the bindable item view model. The 2 passed to
 * ViewDataBinding sets the number of observable slots this binding can register.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.event.entity.EventChannelItemViewModel;

public abstract class EventChannelItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final ImageView camera;

    @NonNull
    public final TextView name;

    @Bindable
    protected EventChannelItemViewModel viewModel;

    protected EventChannelItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView arrowRight, ImageView camera, TextView name) {
        super(_bindingComponent, _root, 2);
        this.arrowRight = arrowRight;
        this.camera = camera;
        this.name = name;
    }

}
