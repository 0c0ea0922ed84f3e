/*
 * Declares the view holder for the live screen layout. It keeps six split buttons, a control bar
 * and a divider as final references set once in the constructor. It also holds two bindable
 * variables, which a concrete subclass stores and binds through the abstract setters. The binding
 * component, root view and count of observed fields all come from whoever builds the subclass, and
 * pass straight to the superclass.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveToolbarViewModel;
import com.dallatia.smartcam.ui.live.LiveViewModel;

public abstract class LiveLayoutBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView splitButton1;
    @NonNull
    public final ImageView splitButton2;
    @NonNull
    public final ImageView splitButton3;
    @NonNull
    public final ImageView splitButton4;
    @NonNull
    public final ImageView splitButton5;
    @NonNull
    public final ImageView splitButton6;
    @NonNull
    public final LinearLayout controlBar;
    @NonNull
    public final View divider;
    // variables
    @Bindable
    protected LiveViewModel mViewModel;
    @Bindable
    protected LiveToolbarViewModel mPresenter;

    /**
     * _localFieldCount goes unchanged to the superclass, which sizes its table of observable
     * registrations from it, so it bounds how many observable slots a subclass may register.
     */
    protected LiveLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView splitButton1
            , ImageView splitButton2
            , ImageView splitButton3
            , ImageView splitButton4
            , ImageView splitButton5
            , ImageView splitButton6
            , LinearLayout controlBar
            , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splitButton1 = splitButton1;
        this.splitButton2 = splitButton2;
        this.splitButton3 = splitButton3;
        this.splitButton4 = splitButton4;
        this.splitButton5 = splitButton5;
        this.splitButton6 = splitButton6;
        this.controlBar = controlBar;
        this.divider = divider;
    }

    /**
     * Implemented by the concrete subclass; null is accepted.
     */
    public abstract void setViewModel(@Nullable LiveViewModel viewModel);

    /**
     * Implemented by the concrete subclass; null is accepted, as with the view model.
     */
    public abstract void setPresenter(@Nullable LiveToolbarViewModel presenter);

}
