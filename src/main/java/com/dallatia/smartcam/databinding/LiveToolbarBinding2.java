/*
 * Holds the live toolbar's root layout and its image buttons as final public fields, together with
 * the bound view model. A concrete subclass finds the views, passes them to the constructor and
 * implements setViewModel. The constructor hands the binding component, root view and observable
 * slot count to ViewDataBinding, then stores each view exactly as given.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.ui.live.LiveViewModel;

public abstract class LiveToolbarBinding2 extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RSImageButton musicButton;

  @NonNull
  public final RSImageButton captureButton;

  @Nullable
  public final RSImageButton secondaryButton;

  @NonNull
  public final RSImageButton ptzButton;

  @NonNull
  public final RSImageButton recordButton;

  @Nullable
  public final RSImageButton tertiaryButton;

  @NonNull
  public final RSImageButton playButton;

  @NonNull
  public final RSImageButton talkButton;

  /**
   * The subclass assigns this in setViewModel and reads it when rebinding and when a button is
   * clicked.
   */
  @Bindable
  protected LiveViewModel viewModel;

  protected LiveToolbarBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RSImageButton musicButton, RSImageButton captureButton,
      RSImageButton secondaryButton, RSImageButton ptzButton, RSImageButton recordButton,
      RSImageButton tertiaryButton, RSImageButton playButton, RSImageButton talkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.musicButton = musicButton;
    this.captureButton = captureButton;
    this.secondaryButton = secondaryButton;
    this.ptzButton = ptzButton;
    this.recordButton = recordButton;
    this.tertiaryButton = tertiaryButton;
    this.playButton = playButton;
    this.talkButton = talkButton;
  }

  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
