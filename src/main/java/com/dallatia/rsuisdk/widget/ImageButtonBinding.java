/*
 * Declares the binding for the image button layout, exposing its icon view and bottom line view as
 * final fields that its subclass fills from the inflated layout.
 */
package com.dallatia.rsuisdk.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View bottomLine;

  protected ImageButtonBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView imageView, View bottomLine) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.bottomLine = bottomLine;
  }
}
