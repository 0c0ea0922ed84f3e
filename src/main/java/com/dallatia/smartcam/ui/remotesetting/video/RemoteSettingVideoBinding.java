/*
 * Abstract data binding for the remote setting video layout. It holds the progress bar and status
 * text views and a bindable view model, and subclasses push the model's values into those views.
 */
package com.dallatia.smartcam.ui.remotesetting.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RemoteSettingVideoBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView statusText;
    @Bindable
    protected RemoteSettingVideoViewModel viewModel;

    protected RemoteSettingVideoBinding(DataBindingComponent component, View view, ProgressBar progressBar, TextView statusText) {
        // 3 is the number of observable fields the binding may track; the implementation uses
        // slots 0 to 2.
        super(component, view, 3);
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public abstract void setViewModel(@Nullable RemoteSettingVideoViewModel viewModel);
}
