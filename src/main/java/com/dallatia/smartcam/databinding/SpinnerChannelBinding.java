/*
 * Holds the list and channel-toolbar views of a channel screen together with a bindable
 * EventSettingViewModel. A subclass supplies the views and implements setViewModel.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.toolbar.SpinnerChannelToolBar;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.EventSettingViewModel;

public abstract class SpinnerChannelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpinnerChannelToolBar spinnerToolBar;

  @Bindable
  protected EventSettingViewModel viewModel;

  protected SpinnerChannelBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView, SpinnerChannelToolBar spinnerToolBar) {
    // One local field slot is reserved; ChannelListBinding registers the model's saveEnabled in
    // slot 0.
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.spinnerToolBar = spinnerToolBar;
  }

  public abstract void setViewModel(@Nullable EventSettingViewModel viewModel);
}
