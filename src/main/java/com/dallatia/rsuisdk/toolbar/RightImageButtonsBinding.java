/*
 * Declares a data-binding base that exposes a layout's two image buttons as final fields set once
 * by a subclass constructor; it passes zero observable local fields to ViewDataBinding, so no
 * fields are tracked.
 */
package com.dallatia.rsuisdk.toolbar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RightImageButtonsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView rightButton1;
    @NonNull
    public final ImageView rightButton2;

    protected RightImageButtonsBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivButton1, ImageView ivButton2) {
        super(_bindingComponent, _root, 0);
        this.rightButton1 = ivButton1;
        this.rightButton2 = ivButton2;
    }
}
