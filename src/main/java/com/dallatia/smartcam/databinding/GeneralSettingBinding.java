/*
 * Declares the view references and two bindable variables, a GeneralSettingViewModel and a page
 * handler, for the general settings screen. A concrete subclass maps the views, passes them to the
 * constructor and implements the two setters that bind the variables.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.remotesetting.GeneralSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.GeneralSettingViewModel;

/**
 * Views are public and final, so callers reach them directly once the binding is built.
 */
public abstract class GeneralSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RelativeLayout rowEight;

  @NonNull
  public final RelativeLayout rowFive;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final RelativeLayout rowSeven;

  @NonNull
  public final RelativeLayout rowSix;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final RSToolBar toolBar;

  /**
   * Protected so a subclass's setter can store it; the Bindable mark gives it a property id for
   * change notifications.
   */
  @Bindable
  protected GeneralSettingViewModel viewModel;

  @Bindable
  protected GeneralSettingActivity.SettingHandler pageHandler;

  /**
   * The parameter order differs from the field order, with the four labels and dividerView at the
   * end, so a subclass must pass views in exactly this order. Two views of the same type swapped
   * by mistake would still compile.
   */
  protected GeneralSettingBinding(DataBindingComponent _bindingComponent, View _root,
      Button actionButton, ImageView iconLeft, ImageView iconRight, RelativeLayout rowEight,
      RelativeLayout rowFive, RelativeLayout rowFour, RelativeLayout rowOne, RelativeLayout rowSeven,
      RelativeLayout rowSix, RelativeLayout rowThree, RelativeLayout rowTwo, SwitchCompat switchOne,
      SwitchCompat switchTwo, RSToolBar toolBar, TextView labelOne, TextView labelTwo,
      TextView labelThree, TextView labelFour, View dividerView) {
    // Reserves nine local field slots for the observables a subclass registers for change
    // tracking.
    super(_bindingComponent, _root, 9);
    this.actionButton = actionButton;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.rowEight = rowEight;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowSeven = rowSeven;
    this.rowSix = rowSix;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.toolBar = toolBar;
    this.dividerView = dividerView;
  }

  public abstract void setViewModel(@Nullable GeneralSettingViewModel viewModel);

  /**
   * Both setters take nullable arguments, so a subclass must cope with either variable being
   * absent when it binds.
   */
  public abstract void setPageHandler(@Nullable GeneralSettingActivity.SettingHandler pageHandler);
}
