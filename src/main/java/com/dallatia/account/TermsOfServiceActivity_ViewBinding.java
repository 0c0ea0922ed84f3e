/*
 * Connects TermsOfServiceActivity to its layout: finds each required view by id, stores it in the
 * activity's fields and attaches click listeners. The listeners forward both buttons to
 * onViewClicked and the refresh control to refreshWebView. unbind undoes all of this and may be
 * called only once.
 */
package com.dallatia.account;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class TermsOfServiceActivity_ViewBinding implements Unbinder {
  private TermsOfServiceActivity target;

  /**
   * Clicked views are kept separately because the refresh control has no activity field, yet its
   * listener still has to be removed.
   */
  private View viewBtnAgree;

  private View viewBtnDisagree;

  private View viewRefreshInternet;

  @UiThread
  public TermsOfServiceActivity_ViewBinding(final TermsOfServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTermsServiceContent = Utils.findRequiredViewAsType(source, R.id.terms_service_content, "field 'mTermsServiceContent'", FrameLayout.class);
    target.mTermsServiceNoInternet = Utils.findRequiredViewAsType(source, R.id.terms_service_no_internet, "field 'mTermsServiceNoInternet'", ConstraintLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
    // The required lookups fail with a message naming the field or method if the layout lacks the
    // id, and castView also checks the view's type.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mBtnAgree' and method 'onViewClicked'");
    target.mBtnAgree = Utils.castView(view, R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    viewBtnAgree = view;
    // The debouncing listener filters out rapid repeated taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'mBtnDisagree' and method 'onViewClicked'");
    target.mBtnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'mBtnDisagree'", Button.class);
    viewBtnDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_internet, "method 'refreshWebView'");
    viewRefreshInternet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshWebView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsOfServiceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsServiceContent = null;
    target.mTermsServiceNoInternet = null;
    target.mToolBar = null;
    target.mBtnAgree = null;
    target.mBtnDisagree = null;

    // Listeners are removed so the views no longer forward clicks to the activity.
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewBtnDisagree.setOnClickListener(null);
    viewBtnDisagree = null;
    viewRefreshInternet.setOnClickListener(null);
    viewRefreshInternet = null;
  }
}
