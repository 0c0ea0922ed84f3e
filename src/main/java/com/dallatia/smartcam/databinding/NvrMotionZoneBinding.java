/*
 * Base binding for the motion zone screen. It holds the layout's two button rows, the video
 * container, the preview image and the GridRegionSetView, plus bindable slots for an
 * NvrMotionZoneViewModel and an NvrMotionZoneActivity.MotionZoneHandler. The subclass supplies the
 * setters and turns the handler into click listeners.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remotesetting.NvrMotionZoneActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.NvrMotionZoneViewModel;
import com.dallatia.smartcam.widget.GridRegionSetView;

public abstract class NvrMotionZoneBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final GridRegionSetView regionSetView;

  @Bindable
  protected NvrMotionZoneViewModel mViewModel;

  @Bindable
  protected NvrMotionZoneActivity.MotionZoneHandler mPresenter;

  protected NvrMotionZoneBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout leftLayout, LinearLayout rightLayout, FrameLayout videoView,
      ImageView previewImage, GridRegionSetView regionSetView) {
    // Zero observable slots: nothing in this layout watches an observable field, so the subclass's
    // onFieldChange has nothing to handle.
    super(_bindingComponent, _root, 0);
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.videoView = videoView;
    this.previewImage = previewImage;
    this.regionSetView = regionSetView;
  }

  public abstract void setViewModel(@Nullable NvrMotionZoneViewModel viewModel);

  public abstract void setPresenter(@Nullable NvrMotionZoneActivity.MotionZoneHandler presenter);
}
