/*
 * Declares the activity's binding, which exposes only the FrameLayout container and observes no
 * fields, as the 0 passed to the base constructor says.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RemotePlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected RemotePlayBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout container) {
    super(_bindingComponent, _root, 0);
    this.container = container;
  }
}
