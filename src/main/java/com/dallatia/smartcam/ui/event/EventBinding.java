/*
 * Declares the data-binding holder for a layout with a content view, a RecyclerView and an
 * RSToolBar, plus a bindable EventViewModel that subclasses set through setViewModel.
 */
package com.dallatia.smartcam.ui.event;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.toolbar.RSToolBar;

public abstract class EventBinding extends ViewDataBinding {
    @Bindable
    protected EventViewModel viewModel;
    @NonNull
    public final View contentView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RSToolBar toolbar;

    protected EventBinding(DataBindingComponent bindingComponent, View root, View contentView,
                           RecyclerView recyclerView, RSToolBar toolbar) {
        // The 1 passed to ViewDataBinding is the count of observable local fields this binding
        // tracks.
        super(bindingComponent, root, 1);
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable EventViewModel viewModel);
}
