/*
 * Abstract data-binding base for a dialog layout with a divider view, a RecyclerView and an
 * RSImageTextView, exposed as final fields. DialogRecyclerBindingImpl supplies the views from the
 * inflated layout, and the 0 passed to super means no observable local fields are tracked.
 */
package com.dallatia.smartcam.widget.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.widget.RSImageTextView;

public abstract class DialogRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RSImageTextView imageTextView;

  protected DialogRecyclerBinding(DataBindingComponent _bindingComponent, View _root,
      View lineView, RecyclerView recyclerView, RSImageTextView imageTextView) {
    super(_bindingComponent, _root, 0);
    this.lineView = lineView;
    this.recyclerView = recyclerView;
    this.imageTextView = imageTextView;
  }
}
