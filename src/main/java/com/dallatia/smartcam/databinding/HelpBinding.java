/*
 * Gives typed handles to the help screen's divider, content frame, progress bar, no-internet view
 * and toolbar. It declares no bindable variables.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;

/**
 * A subclass must supply every view as non-null, as the annotations declare.
 */
public abstract class HelpBinding extends ViewDataBinding {

    // 布局绑定
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout helpContent;
    @NonNull
    public final ProgressBar helpProcessBar;
    @NonNull
    public final View noInternetLayout;
    @NonNull
    public final RSToolBar toolbar;

    protected HelpBinding(DataBindingComponent _bindingComponent, View _root, View divider, FrameLayout helpContent,
                          ProgressBar helpProcessBar, View noInternetLayout, RSToolBar toolbar) {
        // Zero observed fields, which matches the absence of any bindable variable.
        super(_bindingComponent, _root, 0);

        this.divider = divider;
        this.helpContent = helpContent;
        this.helpProcessBar = helpProcessBar;
        this.noInternetLayout = noInternetLayout;
        this.toolbar = toolbar;
    }
}
