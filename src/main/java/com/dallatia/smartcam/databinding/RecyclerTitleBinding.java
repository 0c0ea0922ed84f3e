/*
 * Gives typed access to the title text and recycler view of a titled list layout; with no bindable
 * variables it passes zero observed fields to ViewDataBinding.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTitleBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    protected RecyclerTitleBinding(DataBindingComponent bindingComponent, View root,
                                   RecyclerView recyclerView
            , TextView titleView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
