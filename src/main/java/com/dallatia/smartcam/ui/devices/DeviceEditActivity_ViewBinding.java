/*
 * Fills DeviceEditActivity's seven view fields from the given root view and wires the apply button
 * so a click calls bindDevice. unbind clears every field, removes the click listener and throws
 * IllegalStateException if called a second time.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;

public class DeviceEditActivity_ViewBinding implements Unbinder {
  private DeviceEditActivity target;

  private View viewBtnApply;

  @UiThread
  public DeviceEditActivity_ViewBinding(final DeviceEditActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mEtPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'mEtPort'", EditText.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", PasswordEditText.class);
    target.mTbtnPwdVisible = Utils.findRequiredViewAsType(source, R.id.tbtn_pwd_visible, "field 'mTbtnPwdVisible'", ToggleButton.class);
    // The apply button is looked up once and both stored in the activity field and kept here, so
    // unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'bindDevice'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
    viewBtnApply = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, which stops a double tap
    // from starting two bind chains.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevice(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtAddress = null;
    target.mEtPort = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mTbtnPwdVisible = null;
    target.mBtnApply = null;

    // Removing the listener drops the view's reference to the listener, which refers to the
    // activity.
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
  }
}
