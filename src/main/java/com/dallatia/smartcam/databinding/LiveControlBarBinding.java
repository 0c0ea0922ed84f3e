/*
 * Abstract base for a control bar binding. It holds final references to four image buttons and
 * their ConstraintLayout root, plus a bindable LiveViewModel that subclasses store through
 * setViewModel. It passes 0 observed local fields to ViewDataBinding, so this binding watches no
 * observables.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveViewModel;

public abstract class LiveControlBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final ImageButton thirdButton;

  @NonNull
  public final ImageButton fourthButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected LiveViewModel viewModel;

  protected LiveControlBarBinding(DataBindingComponent _bindingComponent, View _root,
      ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton,
      ImageButton fourthButton, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
