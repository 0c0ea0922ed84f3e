/*
 * Holds the views of a camera list item as public final fields, plus a bindable HomeDeviceNvrItem,
 * so that a subclass can fill the views from that model. The subclass locates each view and passes
 * it in through the constructor. It then reads mViewModel whenever it binds.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem;

public abstract class ItemCameraBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout offlineLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  /**
   * Set by the subclass's setVariable and read at the start of each of its executeBindings passes.
   * A null value makes that pass bind default values.
   */
  @Bindable
  protected HomeDeviceNvrItem mViewModel;

  protected ItemCameraBaseBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView actionIcon, Guideline guideline, ProgressBar progressBar, ImageView coverImage,
      ImageView statusIcon, ImageView thumbnailImage, ConstraintLayout offlineLayout,
      TextView titleText, TextView subtitleText, View overlayView) {
    // 12 is the number of observable sources ViewDataBinding tracks for this layout. The subclass
    // registers them as local field ids 0 to 11.
    super(_bindingComponent, _root, 12);
    this.actionIcon = actionIcon;
    this.coverImage = coverImage;
    this.guideline = guideline;
    this.offlineLayout = offlineLayout;
    this.progressBar = progressBar;
    this.overlayView = overlayView;
    this.statusIcon = statusIcon;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }
}
