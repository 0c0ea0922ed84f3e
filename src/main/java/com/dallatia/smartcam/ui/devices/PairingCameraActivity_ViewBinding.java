/*
 * ButterKnife binding for PairingCameraActivity, built by ButterKnife.bind(this) in onCreate. It
 * finds the toolbar, countdown text and pair button in the source view, stores them in the
 * activity's fields, and routes pair-button clicks to onBtnPairClicked through ButterKnife's
 * debouncing listener. unbind, called from onDestroy, nulls those fields and detaches the click
 * listener.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class PairingCameraActivity_ViewBinding implements Unbinder {
  private PairingCameraActivity target;

  /**
   * Keeps the pair button so unbind can remove its click listener.
   */
  private View view2131296415;

  @UiThread
  public PairingCameraActivity_ViewBinding(final PairingCameraActivity target, View source) {
    this.target = target;

    // A required lookup throws when the layout lacks the id or the view has a different type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    target.mTvCountDownText = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDownText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pair, "field 'mBtnPair' and method 'onBtnPairClicked'");
    target.mBtnPair = Utils.castView(view, R.id.btn_pair, "field 'mBtnPair'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPairClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairingCameraActivity target = this.target;
    // target is cleared just below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvCountDownText = null;
    target.mBtnPair = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
