/*
 * Base type for an IPC device row binding. It holds the arrow image, the camera image and the name
 * text, plus the bindable IPC device item view model. The 3 passed to ViewDataBinding gives three
 * observable slots, which the implementation uses for the channel, its device and the device name
 * field.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.event.entity.EventIPCDeviceItemViewModel;

public abstract class EventIPCDeviceItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final ImageView camera;

    @NonNull
    public final TextView name;

    @Bindable
    protected EventIPCDeviceItemViewModel viewModel;

    protected EventIPCDeviceItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView arrowRight, ImageView camera, TextView name) {
        super(_bindingComponent, _root, 3);
        this.arrowRight = arrowRight;
        this.camera = camera;
        this.name = name;
    }

}
