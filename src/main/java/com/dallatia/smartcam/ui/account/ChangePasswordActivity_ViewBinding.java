/*
 * Looks up each view of ChangePasswordActivity by id, assigns it to the activity's fields, and
 * routes clicks on the rules label to showPasswordRules. unbind reverses all of it: it clears the
 * fields and detaches the listener.
 */
package com.dallatia.smartcam.ui.account;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the rules label.
   */
  private View rulesView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPassword'", PasswordEditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPassword'", PasswordEditText.class);
    target.mEtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmNewPassword'", PasswordEditText.class);
    // The rules label is looked up once and used both for the field and for the click method, as
    // the combined description says.
    view = Utils.findRequiredView(source, R.id.tv_rules, "field 'mTvRules' and method 'showPasswordRules'");
    target.mTvRules = Utils.castView(view, R.id.tv_rules, "field 'mTvRules'", TextView.class);
    rulesView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap opens the rules screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPasswordRules(v);
      }
    });
    target.mTbtnOldPwdVisible = Utils.findRequiredViewAsType(source, R.id.tbtn_old_pwd_visible, "field 'mTbtnOldPwdVisible'", ToggleButton.class);
    target.mTbtnNewPwdVisible = Utils.findRequiredViewAsType(source, R.id.tbtn_new_pwd_visible, "field 'mTbtnNewPwdVisible'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmNewPassword = null;
    target.mTvRules = null;
    target.mTbtnOldPwdVisible = null;
    target.mTbtnNewPwdVisible = null;

    rulesView.setOnClickListener(null);
    rulesView = null;
  }
}
