/*
 * Abstract data-binding base for a four-icon split selector. It holds the ConstraintLayout root
 * and four ImageViews as public final fields, and the LiveSplitModeViewModel in a bindable field.
 * A concrete binding passes the views through this constructor and implements setViewModel.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveSplitModeViewModel;

public abstract class SplitSelectorBaseBinding extends ViewDataBinding {
    @Bindable
    protected LiveSplitModeViewModel mViewModel;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView split1Icon;
    @NonNull
    public final ImageView split4Icon;
    @NonNull
    public final ImageView split6Icon;
    @NonNull
    public final ImageView split9Icon;

    protected SplitSelectorBaseBinding(DataBindingComponent _bindingComponent, View _root
        , ConstraintLayout rootLayout
        , ImageView split1Icon
        , ImageView split4Icon
        , ImageView split6Icon
        , ImageView split9Icon
        ) {
        // 1 is the number of observable slots a subclass may register with updateRegistration;
        // SplitSelectorBinding uses slot 0 for splitMode.
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.split1Icon = split1Icon;
        this.split4Icon = split4Icon;
        this.split6Icon = split6Icon;
        this.split9Icon = split9Icon;
    }
    public abstract void setViewModel(@Nullable LiveSplitModeViewModel ViewModel);
}
