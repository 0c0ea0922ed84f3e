/*
 * Declares the view holder for the event-selection layout. It keeps direct references to the
 * title, list, mode buttons, divider and guideline, plus the bound view model, and leaves the
 * layout-specific wiring to subclasses. The two subclasses differ in whether a close button
 * exists, which is why closeImage may be null.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.smartcam.ui.remoteplayback.widget.EventSelViewModel;

public abstract class EventSelBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView listImage;

  /**
   * Null in the list variant, whose constructor passes null here, so callers must check it before
   * use.
   */
  @Nullable
  public final ImageView closeImage;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final View divider;

  @Bindable
  protected EventSelViewModel viewModel;

  protected EventSelBinding(DataBindingComponent _bindingComponent, View _root, ImageView closeImage,
      ImageView listImage, ImageView gridImage, RecyclerView eventList, TextView titleText,
      Guideline guideline, View divider) {
    // The 1 tells the base class there is one observed field slot. Subclasses use that slot,
    // number 0, for the view model's thumbnailSupported.
    super(_bindingComponent, _root, 1);
    this.guideline = guideline;
    this.eventList = eventList;
    this.titleText = titleText;
    this.closeImage = closeImage;
    this.listImage = listImage;
    this.gridImage = gridImage;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable EventSelViewModel viewModel);
}
