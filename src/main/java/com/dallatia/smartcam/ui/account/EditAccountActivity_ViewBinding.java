/*
 * Looks up EditAccountActivity's toolbar and email label, then attaches debounced click listeners
 * that route four views to the activity's handlers. unbind detaches those listeners and clears
 * every reference, both in the activity and in this object.
 */
package com.dallatia.smartcam.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class EditAccountActivity_ViewBinding implements Unbinder {
  private EditAccountActivity target;

  /**
   * One field per clickable view, kept so that unbind can detach each listener.
   */
  private View modifyEmailView;

  private View changePasswordView;

  private View passwordLayoutView;

  private View deleteView;

  @UiThread
  public EditAccountActivity_ViewBinding(final EditAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the description names the
    // bound method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_modify_email, "method 'onModifyEmail'");
    modifyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyEmail(v);
      }
    });
    // The password icon and the password row both call onChangePassword, but each has its own
    // listener and field.
    view = Utils.findRequiredView(source, R.id.iv_change_password, "method 'onChangePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePassword(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_password_layout, "method 'onChangePassword'");
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePassword(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteAccount'");
    deleteView = view;
    // Debouncing drops a repeated tap that arrives before the first is handled, so one burst of
    // taps opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAccount(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAccountActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvEmail = null;

    // Listeners are removed so the views no longer call into the activity once it is released.
    modifyEmailView.setOnClickListener(null);
    modifyEmailView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
