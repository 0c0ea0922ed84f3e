/*
 * Connects AddCardCameraSetupFragment's annotated fields and click handlers to the views of its
 * inflated layout. The constructor looks up each required view by id, casts it into the matching
 * fragment field, and gives the rules text and Apply button click listeners that call
 * showPasswordRules and onApply. unbind nulls those fields, removes the listeners and clears the
 * target, so a second call throws IllegalStateException.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;

public class AddCardCameraSetupFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private AddCardCameraSetupFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View rulesView;

  private View applyView;

  @UiThread
  public AddCardCameraSetupFragment_ViewBinding(final AddCardCameraSetupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUserName'", EditText.class);
    target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_device_password, "field 'mEtPassword'", PasswordEditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_device_confirm_password, "field 'mEtConfirmPassword'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_rules, "field 'mTvRules' and method 'showPasswordRules'");
    target.mTvRules = Utils.castView(view, R.id.tv_rules, "field 'mTvRules'", TextView.class);
    rulesView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap cannot start two apply requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPasswordRules(v);
      }
    });
    target.mTbtnPwdVisible = Utils.findRequiredViewAsType(source, R.id.tbtn_pwd_visible, "field 'mTbtnPwdVisible'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onApply'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApply(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardCameraSetupFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUserName = null;
    target.mEtDeviceName = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mTvRules = null;
    target.mTbtnPwdVisible = null;
    target.mBtnApply = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    rulesView.setOnClickListener(null);
    rulesView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
