/*
 * Connects LoginActivity's layout to its fields and click handlers. The constructor looks up each
 * required view in source, assigns the email, password, toggle and reset-link fields, and sets
 * debouncing click listeners that call resetPassword, loginAndSyncData and createAccount. The
 * clicked views are kept so unbind can remove their listeners and null every field.
 */
package com.dallatia.account;

import android.view.View;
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private LoginActivity target;

  private View resetPasswordView;

  private View loginView;

  private View createAccountView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", PasswordEditText.class);
    target.mTbtnPwdVisible = Utils.findRequiredViewAsType(source, R.id.tbtn_pwd_visible, "field 'mTbtnPwdVisible'", ToggleButton.class);
    // The reset link serves as both a field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'mTvResetPsw' and method 'resetPassword'");
    target.mTvResetPsw = Utils.castView(view, R.id.tv_reset_password, "field 'mTvResetPsw'", TextView.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginAndSyncData'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginAndSyncData(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_account, "method 'createAccount'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mTbtnPwdVisible = null;
    target.mTvResetPsw = null;

    // Listeners are removed before the kept views are dropped, so no click reaches the activity
    // after unbinding.
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
  }
}
