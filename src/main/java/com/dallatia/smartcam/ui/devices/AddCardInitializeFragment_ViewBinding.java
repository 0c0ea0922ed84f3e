/*
 * Binds AddCardInitializeFragment's image view and routes debounced clicks on the next button to
 * onNextStep; unbind clears the field and the listener and throws if called a second time.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.smartcam.R;

public class AddCardInitializeFragment_ViewBinding implements Unbinder {
  private AddCardInitializeFragment target;
  private View sourceView;

  @UiThread
  public AddCardInitializeFragment_ViewBinding(AddCardInitializeFragment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView'", ImageView.class);
    // The next button has no field, so only the view reference is kept, to detach its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextStep'");
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStep(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardInitializeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
