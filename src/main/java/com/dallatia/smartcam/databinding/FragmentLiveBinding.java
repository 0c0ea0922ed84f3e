/*
 * Declares the live-view fragment's views, its six nested layout bindings and the LiveViewModel
 * slot, and leaves setViewModel to a subclass. The constructor receives every view already
 * resolved. It stores each one in a final field and registers each nested binding as contained, so
 * they are managed together with this binding. FragmentLiveBindingImpl supplies the views and then
 * drives all of them from the model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveViewModel;

public abstract class FragmentLiveBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final LiveOverlayBinding channelTalkBinding;

  @NonNull
  public final SplitSelectorBaseBinding splitToolsBinding;

  @NonNull
  public final LiveToolbarBinding2 toolBinding;

  @NonNull
  public final LiveControlBarBinding ptzArrowBinding;

  @NonNull
  public final LiveToolbarBinding ptzViewBinding;

  @NonNull
  public final LiveLayoutBinding toolBarBinding;

  @Nullable
  public final ImageView playbackButton;

  @Nullable
  public final ImageView secondaryButton;

  @Nullable
  public final Guideline lineGuideline;

  @Nullable
  public final View lineView;

  @NonNull
  public final FrameLayout toolContainer;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final TextView secondaryText;

  @NonNull
  public final FrameLayout videoFrame;

  @Bindable
  protected LiveViewModel mViewModel;

  protected FragmentLiveBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout rootLayout, ConstraintLayout controlLayout,
      LiveOverlayBinding channelTalkBinding, SplitSelectorBaseBinding splitToolsBinding,
      LiveToolbarBinding2 toolBinding, LiveControlBarBinding ptzArrowBinding,
      LiveToolbarBinding ptzViewBinding, LiveLayoutBinding toolBarBinding,
      ImageView playbackButton, ImageView secondaryButton, Guideline lineGuideline, View lineView,
      FrameLayout toolContainer, TextView titleText, TextView secondaryText,
      FrameLayout videoFrame) {
    // 14 is the number of observable slots this binding can watch; it must match the local field
    // ids 0 to 13 used by onFieldChange and updateRegistration in the subclass.
    super(_bindingComponent, _root, 14);
    this.rootLayout = rootLayout;
    this.controlLayout = controlLayout;
    this.channelTalkBinding = channelTalkBinding;
    // Marking each nested binding as contained ties it to this binding, so its rebinds are
    // coordinated with this one's.
    setContainedBinding(this.channelTalkBinding);
    this.splitToolsBinding = splitToolsBinding;
    setContainedBinding(this.splitToolsBinding);
    this.toolBinding = toolBinding;
    setContainedBinding(this.toolBinding);
    this.ptzArrowBinding = ptzArrowBinding;
    setContainedBinding(this.ptzArrowBinding);
    this.ptzViewBinding = ptzViewBinding;
    setContainedBinding(this.ptzViewBinding);
    this.toolBarBinding = toolBarBinding;
    setContainedBinding(this.toolBarBinding);
    this.playbackButton = playbackButton;
    this.secondaryButton = secondaryButton;
    this.lineGuideline = lineGuideline;
    this.lineView = lineView;
    this.toolContainer = toolContainer;
    this.titleText = titleText;
    this.secondaryText = secondaryText;
    this.videoFrame = videoFrame;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; a null model makes every
   * derived value fall back to its default.
   */
  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
