/*
 * Declares the share page's view references, including two layout guidelines, plus a bindable view
 * model. A subclass passes the located views to the constructor and implements setViewModel. The
 * value 1 given to the base constructor reserves one slot for watching an observable field of the
 * view model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.about.subpage.ShareViewModel;

public abstract class ShareBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final RSToolBar toolbar;

  @NonNull
  public final View divider;

  /**
   * Protected so an implementing subclass can read it; it starts as null.
   */
  @Bindable
  protected ShareViewModel mViewModel;

  protected ShareBinding(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, Guideline startGuideline, Guideline endGuideline, ImageView shareImage,
      RSToolBar toolbar, View divider) {
    super(_bindingComponent, _root, 1);
    this.titleText = titleText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.shareImage = shareImage;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable ShareViewModel viewModel);
}
