/*
 * Abstract base for the schedule screen binding: it holds the schedules view, tab layout and
 * channel toolbar passed in by a subclass, plus the bindable view model that the subclass's
 * setViewModel assigns.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dallatia.rsuisdk.toolbar.SpinnerChannelToolBar;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleSettingViewModel;
import com.dallatia.smartcam.widget.schedulesview.SchedulesView;

public abstract class ScheduleViewBindingBase extends ViewDataBinding {
  @NonNull
  public final SchedulesView schedulesView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SpinnerChannelToolBar channelToolBar;

  @Bindable
  protected ScheduleSettingViewModel scheduleViewModel;

  protected ScheduleViewBindingBase(DataBindingComponent _bindingComponent, View _root,
      SchedulesView schedulesView, TabLayout tabLayout,
      SpinnerChannelToolBar channelToolBar) {
    // The 3 reserves three local observable slots, so the ids a subclass passes to
    // updateRegistration must stay within 0 to 2.
    super(_bindingComponent, _root, 3);
    this.schedulesView = schedulesView;
    this.tabLayout = tabLayout;
    this.channelToolBar = channelToolBar;
  }

  public abstract void setViewModel(@Nullable ScheduleSettingViewModel viewModel);
}
