package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleTypeItem;
import com.dallatia.smartcam.widget.SchedulesTabView;

/**
 * Base of the schedule tab binding (SchedulesTabItemBinding): the tab's text view and the schedule
 * type it shows.
 */
public abstract class ScheduleTabBinding extends ViewDataBinding {
    @NonNull
    public final SchedulesTabView tabView;

    @Bindable
    protected ScheduleTypeItem viewModel;

    protected ScheduleTabBinding(DataBindingComponent _bindingComponent, View _root, SchedulesTabView tabView) {
        // SchedulesTabItemBinding registers title, checked state and color, slots 0 to 2.
        super(_bindingComponent, _root, 3);
        this.tabView = tabView;
    }

    public abstract void setViewModel(@Nullable ScheduleTypeItem viewModel);
}
