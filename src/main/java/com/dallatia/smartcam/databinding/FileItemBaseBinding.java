/*
 * Holds the views of a file row layout as final public references, together with the two variables
 * a subclass binds: a FileItemViewModel and the row's item view. VideoFileItemBinding maps its
 * views, passes them into the constructor, and then reads and writes these fields while binding.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FileItemBaseBinding extends ViewDataBinding {

    protected FileItemBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , androidx.constraintlayout.widget.Group grp
        , android.widget.ImageView ivCover
        , android.widget.ImageView ivSelect
        , android.widget.ImageView ivThumb
        , android.widget.RelativeLayout rlFileMessage
        , android.widget.TextView tvName
        , android.widget.TextView tvSize
        , android.view.View viewDivider
    ) {
        // The third argument reserves one local observer slot. VideoFileItemBinding registers the
        // item's selected flag in slot 0.
        super(_bindingComponent, _root, 1);
        this.group = grp;
        this.ivCover = ivCover;
        this.ivSelect = ivSelect;
        this.ivThumb = ivThumb;
        this.messageLayout = rlFileMessage;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.divider = viewDivider;
    }

    @NonNull
    public final androidx.constraintlayout.widget.Group group;

    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.ImageView ivSelect;

    @NonNull
    public final android.widget.ImageView ivThumb;

    @NonNull
    public final android.widget.RelativeLayout messageLayout;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvSize;

    @NonNull
    public final android.view.View divider;

    /**
     * Both variables are assigned through a subclass's setVariable and are protected so that
     * subclass can reach them directly.
     */
    @Bindable
    protected com.dallatia.smartcam.ui.filelist.FileItemViewModel viewModel;
    @Bindable
    protected View itemView;

}
