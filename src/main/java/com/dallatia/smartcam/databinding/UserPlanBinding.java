/*
 * Base binding for the user-plan screen, exposing its enable switch, join text, separator line,
 * toolbar and divider views plus a bindable UserPlanViewModel. It passes 1 to ViewDataBinding as
 * the number of observable fields the subclass registers. setViewModel is left abstract so the
 * subclass can store the view model and schedule a rebind.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.about.subpage.UserPlanViewModel;

public abstract class UserPlanBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat enableSwitch;
    @NonNull
    public final TextView joinText;
    @NonNull
    public final View shapeLine;
    @NonNull
    public final RSToolBar toolbar;
    @NonNull
    public final View divider;
    /**
     * Read by the subclass during binding; change it through setViewModel so that a rebind is
     * requested.
     */
    @Bindable
    protected UserPlanViewModel viewModel;

    protected UserPlanBinding(DataBindingComponent bindingComponent, View root
            , SwitchCompat enableSwitch, TextView joinText, View shapeLine, RSToolBar toolbar
            , View divider) {
        super(bindingComponent, root, 1);
        this.enableSwitch = enableSwitch;
        this.joinText = joinText;
        this.shapeLine = shapeLine;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    public abstract void setViewModel(@Nullable UserPlanViewModel ViewModel);
}
