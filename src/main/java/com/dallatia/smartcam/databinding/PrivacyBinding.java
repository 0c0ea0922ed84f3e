/*
 * Declares the privacy page's view references and its single bindable view model. A subclass
 * passes the located buttons, toolbar, content frame and placeholder views to the constructor and
 * implements setViewModel, which is where a rebind gets scheduled. The one observable slot given
 * to the base constructor lets the subclass watch one field of the view model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.about.subpage.PrivacyViewModel;

public abstract class PrivacyBinding extends ViewDataBinding {

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View noInternetView;

  @NonNull
  public final RSToolBar toolbar;

  @NonNull
  public final View divider;

  /**
   * Protected so the implementing subclass can read it; it stays null until setViewModel is
   * called.
   */
  @Bindable
  protected PrivacyViewModel mViewModel;

  protected PrivacyBinding(DataBindingComponent _bindingComponent, View _root,
      Button agreeButton, Button disagreeButton, FrameLayout contentFrame, View noInternetView,
      RSToolBar toolbar, View divider) {
    super(_bindingComponent, _root, 1);
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.contentFrame = contentFrame;
    this.noInternetView = noInternetView;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable PrivacyViewModel viewModel);
}
