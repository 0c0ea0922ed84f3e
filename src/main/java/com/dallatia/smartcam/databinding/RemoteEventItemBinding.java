/*
 * Declares the bindable view model and the three views of a remote event list item, which
 * RemoteEventItemBindingImpl fills and binds.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;

public abstract class RemoteEventItemBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setVariable for variable id 2; executeBindings reads it and
     * onPositionClick forwards clicks to it.
     */
    @Bindable
    protected RemoteEventItemViewMode mViewModel;

    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView timeView;
    protected RemoteEventItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView thumbnailView
        , TextView titleView
        , TextView timeView
        ) {
        // The 2 is the number of observable fields the subclass watches, selected and an icon.
        super(_bindingComponent, _root, 2);
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
        this.timeView = timeView;
    }
}
