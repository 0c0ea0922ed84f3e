/*
 * Abstract data-binding base for the playback control layout. It keeps the bound
 * PlaybackVideoViewModel and the two image views that callers reach directly. The 8 passed to the
 * ViewDataBinding constructor is the number of observable fields the subclass registers, ids 0 to
 * 7.
 */
package com.dallatia.smartcam.base.videoviewer.playback;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;

public abstract class PlaybackControlBinding extends ViewDataBinding {
    @Bindable
    protected PlaybackVideoViewModel viewModel;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;

    protected PlaybackControlBinding(DataBindingComponent bindingComponent, View root, ImageView imageFirst, ImageView imageSecond) {
        super(bindingComponent, root, 8);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    public abstract void setViewModel(@Nullable PlaybackVideoViewModel viewModel);
}
