/*
 * Connects SignUpActivity to its inflated layout. The constructor finds each required view by id,
 * casts it to the declared type and stores it in the activity's package-visible fields. It also
 * attaches click listeners to the four clickable views, which forward to the activity's handler
 * methods. unbind undoes this by nulling those fields and removing the listeners, and it may run
 * once per binding.
 */
package com.dallatia.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SignUpActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewGetValidateCode;

  private View viewCreateAccount;

  private View viewRules;

  private View viewCancel;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtUserName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", PasswordEditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", PasswordEditText.class);
    target.mEtValidateCode = Utils.findRequiredViewAsType(source, R.id.tv_validate_code, "field 'mEtValidateCode'", EditText.class);
    // This view backs both a field and a click handler, so it is found once and then cast. A
    // missing id or wrong type fails here with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetValidateCode' and method 'getValidateCode'");
    target.mBtnGetValidateCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetValidateCode'", Button.class);
    viewGetValidateCode = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not send two code
    // or registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.getValidateCode(clickedView);
      }
    });
    target.mTbtnPwdVisible = Utils.findRequiredViewAsType(source, R.id.tbtn_pwd_visible, "field 'mTbtnPwdVisible'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnCreateAccount' and method 'signUp'");
    target.mBtnCreateAccount = Utils.castView(view, R.id.btn_ok, "field 'mBtnCreateAccount'", Button.class);
    viewCreateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.signUp(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rules, "field 'mTvRules' and method 'showPasswordRules'");
    target.mTvRules = Utils.castView(view, R.id.tv_rules, "field 'mTvRules'", TextView.class);
    viewRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.showPasswordRules(clickedView);
      }
    });
    target.mCbServiceTerms = Utils.findRequiredViewAsType(source, R.id.cb_service_terms, "field 'mCbServiceTerms'", CheckBox.class);
    target.mCbCollectPersonalInfo = Utils.findRequiredViewAsType(source, R.id.cb_collect_personal_info, "field 'mCbCollectPersonalInfo'", CheckBox.class);
    // The cancel button has only a click handler and no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onCancel(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second call finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mEtValidateCode = null;
    target.mBtnGetValidateCode = null;
    target.mTbtnPwdVisible = null;
    target.mBtnCreateAccount = null;
    target.mTvRules = null;
    target.mCbServiceTerms = null;
    target.mCbCollectPersonalInfo = null;

    viewGetValidateCode.setOnClickListener(null);
    viewGetValidateCode = null;
    viewCreateAccount.setOnClickListener(null);
    viewCreateAccount = null;
    viewRules.setOnClickListener(null);
    viewRules = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
