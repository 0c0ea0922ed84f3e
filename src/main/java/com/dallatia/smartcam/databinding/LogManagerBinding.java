/*
 * Declares the view fields and bindable view-model slot for a log manager layout: a RecyclerView,
 * an RSToolBar and a placeholder View, with setViewModel left to a concrete subclass.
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
import com.dallatia.smartcam.ui.about.subpage.LogManagerViewModel;

public abstract class LogManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RSToolBar toolBar;

  @NonNull
  public final View placeholderView;

  @Bindable
  protected LogManagerViewModel mViewModel;

  protected LogManagerBinding(DataBindingComponent bindingComponent, View root,
      RecyclerView recyclerView, RSToolBar toolBar, View placeholderView) {
    // Passes 0 local observable fields, so this base reserves no registration slots.
    super(bindingComponent, root, 0);
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.placeholderView = placeholderView;
  }

  public abstract void setViewModel(@Nullable LogManagerViewModel viewModel);
}
