/*
 * Wires AddCardWifiQRCodeFragment's ButterKnife fields and click handlers to views found in a
 * given layout, and undoes that on unbind. The constructor looks up the image, the countdown text,
 * the AP-mode link and the Next button by id. It keeps the two clickable views so unbind can
 * remove their listeners. Clicks go through DebouncingOnClickListener, which ignores rapid
 * repeated taps.
 */
package com.dallatia.smartcam.ui.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.smartcam.R;

public class AddCardWifiQRCodeFragment_ViewBinding implements Unbinder {
  private AddCardWifiQRCodeFragment target;

  private View changeApModeView;

  private View nextStepView;

  @UiThread
  public AddCardWifiQRCodeFragment_ViewBinding(AddCardWifiQRCodeFragment target, View source) {
    this.target = target;

    // The findRequired calls throw if the layout lacks the id or the view has another type, and
    // the quoted text names the field in that error.
    target.mIvQRcodeView = Utils.findRequiredViewAsType(source, R.id.iv_wifi_qrcode, "field 'mIvQRcodeView'", ImageView.class);
    target.mTvCountDownText = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDownText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ap_mode, "field 'mTvSwitchToApMode' and method 'changeToAPMode'");
    target.mTvSwitchToApMode = Utils.castView(view, R.id.tv_ap_mode, "field 'mTvSwitchToApMode'", TextView.class);
    changeApModeView = view;
    // The AP-mode view is both assigned to a field and bound to changeToAPMode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToAPMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStep(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardWifiQRCodeFragment target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQRcodeView = null;
    target.mTvCountDownText = null;
    target.mTvSwitchToApMode = null;

    // Listeners are removed so the views no longer hold the fragment.
    changeApModeView.setOnClickListener(null);
    changeApModeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
