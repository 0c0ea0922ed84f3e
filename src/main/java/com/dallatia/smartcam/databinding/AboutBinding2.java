/*
 * Holds typed references to the about screen's recycler list, toolbar and divider, plus a bindable
 * view model slot that a subclass fills through setViewModel.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.about.AboutViewModel;

public abstract class AboutBinding2 extends ViewDataBinding {

    /**
     * Protected so the subclass's setViewModel can store the model here.
     */
    @Bindable
    protected AboutViewModel mViewModel;
    @NonNull
    public final RecyclerView aboutRecycle;
    @NonNull
    public final RSToolBar aboutToolbar;
    @NonNull
    public final View divider;

    protected AboutBinding2(DataBindingComponent _bindingComponent, View _root, RecyclerView aboutRecycle,
                            RSToolBar aboutToolbar, View divider) {
        // Zero observed fields: nothing here watches an observable, so no field change can mark
        // the binding dirty.
        super(_bindingComponent, _root, 0);
        this.aboutRecycle = aboutRecycle;
        this.aboutToolbar = aboutToolbar;
        this.divider = divider;
    }

    /**
     * The subclass decides whether storing a model also schedules a rebind.
     */
    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

}
