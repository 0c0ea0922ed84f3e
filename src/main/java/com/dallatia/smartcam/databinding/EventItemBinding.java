/*
 * Base type for an event row binding. It holds the icon image and the title and subtitle texts,
 * plus the bindable event item view model. The 1 passed to ViewDataBinding gives one observable
 * slot, which the implementation uses for the icon resource field.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.event.entity.EventItemViewMode;

public abstract class EventItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @Bindable
    protected EventItemViewMode viewModel;

    @NonNull
    public final TextView subtitle;

    protected EventItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, 1);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

}
