/*
 * Holds the views of a file row, made of a frame, a cover image, a select icon and two text views,
 * as final public references. It also holds the FileItemViewModel and item view variables that a
 * subclass binds.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoFileItemBinding extends ViewDataBinding {

    protected PhotoFileItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , android.widget.FrameLayout frame
        , android.widget.ImageView ivCover
        , android.widget.ImageView ivSelect
        , android.widget.TextView tvName
        , android.widget.TextView tvSize
    ) {
        // One local observer slot is reserved for a subclass to register an observable with during
        // binding.
        super(_bindingComponent, _root, 1);
        this.frame = frame;
        this.ivCover = ivCover;
        this.ivSelect = ivSelect;
        this.tvName = tvName;
        this.tvSize = tvSize;
    }

    @NonNull
    public final android.widget.FrameLayout frame;

    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.ImageView ivSelect;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvSize;

    /**
     * Protected so that a subclass's setVariable and executeBindings can assign and read them.
     */
    @Bindable
    protected com.dallatia.smartcam.ui.filelist.FileItemViewModel viewModel;
    @Bindable
    protected View itemView;

}
