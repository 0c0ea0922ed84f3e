/*
 * Exposes the local screen's divider, recycler list and toolbar as typed fields. It also reserves
 * a bindable view model slot that a subclass fills.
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
import com.dallatia.smartcam.ui.local.LocalViewModel;

public abstract class LocalBinding extends ViewDataBinding {

    // 布局绑定
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView localRecycler;
    @NonNull
    public final RSToolBar localToolbar;

    /**
     * Filled by the subclass's setViewModel.
     */
    @Bindable
    protected LocalViewModel mViewModel;

    protected LocalBinding(DataBindingComponent _bindingComponent, View _root, View divider,
                           RecyclerView localRecycler, RSToolBar localToolbar) {
        // Zero observed fields: the layout watches no observable values.
        super(_bindingComponent, _root, 0);

        this.divider = divider;
        this.localRecycler = localRecycler;
        this.localToolbar = localToolbar;
    }

    /**
     * The subclass decides whether storing the model also triggers a rebind.
     */
    public abstract void setViewModel(@Nullable LocalViewModel viewModel);

}
