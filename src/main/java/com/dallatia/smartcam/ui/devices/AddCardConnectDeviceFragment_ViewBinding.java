/*
 * Binds AddCardConnectDeviceFragment's annotated fields to views in an inflated layout and routes
 * clicks on the retry button to onRetry. The constructor looks up each view by id, failing if it
 * is missing or of the wrong type, and keeps the button so unbind can detach its listener. unbind
 * clears each field and that listener, and only works once.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.widget.DialProgressBar;
import com.dallatia.smartcam.R;

public class AddCardConnectDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddCardConnectDeviceFragment target;
  private View sourceView;

  @UiThread
  public AddCardConnectDeviceFragment_ViewBinding(AddCardConnectDeviceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view can't be cast; the quoted
    // text names the field in that error.
    target.mDialProgressBar = Utils.findRequiredViewAsType(source, R.id.dpb_progress_bar, "field 'mDialProgressBar'", DialProgressBar.class);
    target.mTvConnectingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_connecting_tip1, "field 'mTvConnectingTips1'", TextView.class);
    target.mTvConnectingTips2 = Utils.findRequiredViewAsType(source, R.id.tv_connecting_tip2, "field 'mTvConnectingTips2'", TextView.class);
    target.mTvConnectFailedTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_failed, "field 'mTvConnectFailedTips'", TextView.class);
    target.mIvConnectFailed = Utils.findRequiredViewAsType(source, R.id.iv_connect_failed, "field 'mIvConnectFailed'", ImageView.class);
    // The button backs both a field and a click method, so it is found once and then cast, and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onRetry'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    sourceView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onRetry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardConnectDeviceFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialProgressBar = null;
    target.mTvConnectingTips1 = null;
    target.mTvConnectingTips2 = null;
    target.mTvConnectFailedTips = null;
    target.mIvConnectFailed = null;
    target.mBtnRetry = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
