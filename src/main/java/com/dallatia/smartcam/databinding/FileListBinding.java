/*
 * Base binding for the file-list screen. It exposes the spacer, search field, four image views,
 * container, file RecyclerView and toolbar as final fields set once in the constructor. It
 * declares two bindable variables, a FileListViewModel and a FileListActions presenter, whose
 * setters a concrete subclass must implement.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FileListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.view.View spacer;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.ImageView ivFirst;
    @NonNull
    public final android.widget.ImageView ivSecond;
    @NonNull
    public final android.widget.ImageView ivThird;
    @NonNull
    public final android.widget.ImageView ivFourth;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvFiles;
    @NonNull
    public final com.dallatia.rsuisdk.toolbar.RSToolBar toolbar;
    // variables
    @Bindable
    protected com.dallatia.smartcam.ui.filelist.FileListViewModel viewModel;
    @Bindable
    protected com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions presenter;

    protected FileListBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root_,
            android.view.View spacer,
            android.widget.EditText etSearch,
            android.widget.ImageView ivFirst,
            android.widget.ImageView ivSecond,
            android.widget.ImageView ivThird,
            android.widget.ImageView ivFourth,
            androidx.constraintlayout.widget.ConstraintLayout container,
            androidx.recyclerview.widget.RecyclerView rvFiles,
            com.dallatia.rsuisdk.toolbar.RSToolBar toolbar) {
        // Reserves two slots for observable fields the implementation may register.
        super(bindingComponent, root_, 2);
        this.spacer = spacer;
        this.etSearch = etSearch;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.ivFourth = ivFourth;
        this.container = container;
        this.rvFiles = rvFiles;
        this.toolbar = toolbar;
    }

    /**
     * Implemented by the concrete binding; the parameter is annotated as accepting null.
     */
    public abstract void setViewModel(@Nullable com.dallatia.smartcam.ui.filelist.FileListViewModel ViewModel);

    /**
     * Like setViewModel, this is implemented by the concrete binding and may be given null.
     */
    public abstract void setPresenter(@Nullable com.dallatia.smartcam.ui.filelist.FileListFragment.FileListActions Presenter);
}
