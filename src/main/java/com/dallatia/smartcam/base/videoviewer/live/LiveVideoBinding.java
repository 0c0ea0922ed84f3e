/*
 * Data-binding base class for the live video layout. It holds the views for the play, sound,
 * record, stream and snapshot controls and the info text, plus the bindable LiveVideoViewModel.
 * Concrete subclasses implement setViewModel to supply the model that the layout binds to. Fields
 * are final and set once by the constructor.
 */
package com.dallatia.smartcam.base.videoviewer.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;

public abstract class LiveVideoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivSound;
    @NonNull
    public final ImageView ivRecord;
    @NonNull
    public final ImageView ivStream;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final ImageView ivSnapshot;

    @Bindable
    protected LiveVideoViewModel viewModel;

    protected LiveVideoBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivPlay, ImageView ivSound, ImageView ivRecord,
                               ImageView ivStream, TextView tvInfo, ImageView ivSnapshot) {
        // The view references are stored after the base constructor runs, in the same order as the
        // parameters.
        super(_bindingComponent, _root, 12);
        this.ivPlay = ivPlay;
        this.ivSound = ivSound;
        this.ivRecord = ivRecord;
        this.ivStream = ivStream;
        this.tvInfo = tvInfo;
        this.ivSnapshot = ivSnapshot;
    }

    public abstract void setViewModel(@Nullable LiveVideoViewModel viewModel);

}
