/*
 * Abstract data-binding base for a dialog layout holding one RSImageTextView; the constructor
 * passes 0 as the count of observed local fields and keeps the view for direct access.
 */
package com.dallatia.smartcam.widget.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.RSImageTextView;

public abstract class DialogImageTextBinding extends ViewDataBinding {
  @NonNull
  public final RSImageTextView imageTextView;

  protected DialogImageTextBinding(DataBindingComponent bindingComponent, View root,
      RSImageTextView imageTextView) {
    super(bindingComponent, root, 0);
    this.imageTextView = imageTextView;
  }
}
