/*
 * Connects PrivacyActivity's content frame, no-internet panel and refresh button to the layout.
 * Refresh clicks are routed to onViewClicked through a debouncing listener, and unbind undoes all
 * of it. The constructor throws if any of the three views is missing.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.smartcam.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * The button is kept here so unbind can remove the listener installed on it.
   */
  private View refreshInternetView;

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.mAboutPrivacyContent = Utils.findRequiredViewAsType(source, R.id.about_privacy_content, "field 'mAboutPrivacyContent'", FrameLayout.class);
    target.mAboutPrivacyNoInternet = Utils.findRequiredViewAsType(source, R.id.about_privacy_no_internet, "field 'mAboutPrivacyNoInternet'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_internet, "method 'onViewClicked'");
    refreshInternetView = view;
    // The debouncing listener drops clicks that follow too quickly, so a burst of taps starts a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutPrivacyContent = null;
    target.mAboutPrivacyNoInternet = null;

    refreshInternetView.setOnClickListener(null);
    refreshInternetView = null;
  }
}
