/*
 * Wires MainActivity's drawer, navigation list, side menu, content frame and header views into the
 * activity's fields, and routes clicks on four header views to the activity's onClick. The
 * constructor must run with the inflated layout as source, and unbind reverses every assignment.
 */
package com.dallatia.smartcam.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.smartcam.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners later.
   */
  private View viewImgUser;

  private View viewTbtnPushon;

  private View viewTvUsername;

  private View viewImgLogout;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing from the source layout or the
    // view has another type, so a layout change breaks binding at once.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavListView = Utils.findRequiredViewAsType(source, R.id.nav_list, "field 'mNavListView'", ListView.class);
    target.mMenuLeftLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout_left, "field 'mMenuLeftLayout'", RelativeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'mContentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_user, "field 'mIvUserImg' and method 'onClick'");
    target.mIvUserImg = Utils.castView(view, R.id.img_user, "field 'mIvUserImg'", ImageView.class);
    viewImgUser = view;
    // The debouncing listener drops rapid repeat clicks. All four views share target.onClick,
    // which gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_username, "field 'mTvUserName'", TextView.class);
    viewTvUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbtn_pushon, "field 'mTbtnPushSwitch' and method 'onClick'");
    target.mTbtnPushSwitch = Utils.castView(view, R.id.tbtn_pushon, "field 'mTbtnPushSwitch'", ToggleButton.class);
    viewTbtnPushon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout image gets a click listener but no activity field.
    view = Utils.findRequiredView(source, R.id.img_logout, "method 'onClick'");
    viewImgLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavListView = null;
    target.mMenuLeftLayout = null;
    target.mContentLayout = null;
    target.mIvUserImg = null;
    target.mTvUserName = null;
    target.mTbtnPushSwitch = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it alive.
    viewImgUser.setOnClickListener(null);
    viewImgUser = null;
    viewTvUsername.setOnClickListener(null);
    viewTvUsername = null;
    viewTbtnPushon.setOnClickListener(null);
    viewTbtnPushon = null;
    viewImgLogout.setOnClickListener(null);
    viewImgLogout = null;
  }
}
