/*
 * Holds typed references to the views of the main screen's navigation drawer layout, so callers
 * can reach them without looking up ids. A subclass finds each view and passes it to the protected
 * constructor, which stores it in a final field; nothing here reads or changes the views.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class MainActivityBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout navBottomContainer;

  @NonNull
  public final View navBottom;

  @NonNull
  public final View navHeader;

  @NonNull
  public final ListView navList;

  protected MainActivityBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout contentFrame, View divider, DrawerLayout drawerLayout,
      RelativeLayout navBottomContainer, View navBottom, View navHeader, ListView navList) {
    // The last argument is zero because this layout watches no observable fields, so no change
    // listeners are ever registered for it.
    super(_bindingComponent, _root, 0);
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.navBottomContainer = navBottomContainer;
    this.navBottom = navBottom;
    this.navHeader = navHeader;
    this.navList = navList;
  }
}
