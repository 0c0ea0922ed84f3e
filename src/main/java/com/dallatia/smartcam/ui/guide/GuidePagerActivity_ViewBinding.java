/*
 * Connects GuidePagerActivity's annotated fields to views found in the given source view and
 * routes skip-button clicks to onNextActivity. Each lookup throws if its id is missing or the view
 * has another type. unbind clears those fields and the click listener; a second unbind throws
 * because the target was already cleared.
 */
package com.dallatia.smartcam.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.smartcam.R;

public class GuidePagerActivity_ViewBinding implements Unbinder {
  private GuidePagerActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View skipView;

  @UiThread
  public GuidePagerActivity_ViewBinding(final GuidePagerActivity target, View source) {
    this.target = target;

    View view;
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mGuideViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'mBtnSkip' and method 'onNextActivity'");
    target.mBtnSkip = Utils.castView(view, R.id.btn_skip, "field 'mBtnSkip'", Button.class);
    skipView = view;
    // The debouncing listener drops quick repeat clicks, so one burst of taps does not call
    // onNextActivity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextActivity(clickedView);
      }
    });
    target.mCbNowShow = Utils.findRequiredViewAsType(source, R.id.cb_not_show_again, "field 'mCbNowShow'", CheckBox.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.ll_indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideViewPager = null;
    target.mBtnSkip = null;
    target.mCbNowShow = null;
    target.mIndicatorLayout = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
