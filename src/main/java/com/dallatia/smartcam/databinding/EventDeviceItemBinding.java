/*
 * Base type for a device row binding. It holds the expand-state image, the camera image and the
 * device name text, plus the bindable device item view model. The 3 passed to ViewDataBinding
 * gives three observable slots, which the implementation uses for the device, its name field and
 * the expanded flag.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.event.entity.EventDeviceItemViewModel;

public abstract class EventDeviceItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final ImageView camera;

    @NonNull
    public final TextView name;

    @Bindable
    protected EventDeviceItemViewModel viewModel;

    protected EventDeviceItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView expandIcon, ImageView camera, TextView name) {
        super(_bindingComponent, _root, 3);
        this.expandIcon = expandIcon;
        this.camera = camera;
        this.name = name;
    }

}
