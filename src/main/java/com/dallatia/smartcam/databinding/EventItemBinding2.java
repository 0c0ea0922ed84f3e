/*
 * Base binding for an event row: it holds the row's thumbnail, icon, title, date and divider
 * views, set once in the constructor, and the bindable viewModel, a RemoteEventItemViewMode that
 * EventItemBindingImpl2 reads and writes.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EventItemBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.view.View divider;
    // variables
    @Bindable
    protected com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel;

    protected EventItemBinding2(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root_,
            android.widget.ImageView ivThumbnail,
            android.widget.ImageView ivIcon,
            android.widget.TextView tvTitle,
            android.widget.TextView tvDate,
            android.view.View divider) {
        // The 2 is the number of observable fields the binding can register; EventItemBindingImpl2
        // uses them for the selected and blackIcon fields.
        super(bindingComponent, root_, 2);
        this.ivThumbnail = ivThumbnail;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.divider = divider;
    }
}
