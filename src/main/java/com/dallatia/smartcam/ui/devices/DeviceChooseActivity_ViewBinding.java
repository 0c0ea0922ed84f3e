/*
 * Fills DeviceChooseActivity's toolbar and list fields from the given root view, and unbind sets
 * them back to null. Because unbind clears target before the fields, a second unbind call throws
 * IllegalStateException instead of running twice.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class DeviceChooseActivity_ViewBinding implements Unbinder {
  private DeviceChooseActivity target;

  @UiThread
  public DeviceChooseActivity_ViewBinding(DeviceChooseActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error thrown when the id is missing or the
    // view has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
