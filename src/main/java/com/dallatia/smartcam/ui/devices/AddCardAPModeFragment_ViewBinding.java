/*
 * Connects AddCardAPModeFragment's views for ButterKnife. The constructor fills the three TextView
 * fields with required views from the source layout and routes taps on the copy-password icon to
 * onCopyPassword. unbind clears those fields and the listener again.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.smartcam.R;

public class AddCardAPModeFragment_ViewBinding implements Unbinder {
  private AddCardAPModeFragment target;

  private View copyPasswordButton;

  @UiThread
  public AddCardAPModeFragment_ViewBinding(final AddCardAPModeFragment target, View source) {
    this.target = target;

    target.mTvWiFiSSID = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'mTvWiFiSSID'", TextView.class);
    target.mTvWiFiPassword = Utils.findRequiredViewAsType(source, R.id.tv_wifi_password, "field 'mTvWiFiPassword'", TextView.class);
    target.mTvAPWiFiComment = Utils.findRequiredViewAsType(source, R.id.tv_ap_wifi_comment, "field 'mTvAPWiFiComment'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_copy_password, "method 'onCopyPassword'");
    copyPasswordButton = view;
    // DebouncingOnClickListener ignores further taps until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyPassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardAPModeFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWiFiSSID = null;
    target.mTvWiFiPassword = null;
    target.mTvAPWiFiComment = null;

    // Removing the listener drops the view's reference back to the fragment.
    copyPasswordButton.setOnClickListener(null);
    copyPasswordButton = null;
  }
}
