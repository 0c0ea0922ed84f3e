/*
 * Base binding for a date item layout: it holds the date TextView passed in by a subclass and a
 * bindable DateItemViewMode, and the 0 given to ViewDataBinding reserves no observable field
 * slots.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.event.entity.DateItemViewMode;

public abstract class DateItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @Bindable
  protected DateItemViewMode viewModel;

  protected DateItemBindingBase(DataBindingComponent _bindingComponent, View _root,
      TextView dateText) {
    super(_bindingComponent, _root, 0);
    this.dateText = dateText;
  }
}
