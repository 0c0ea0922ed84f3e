/*
 * Base binding for the notification settings screen. It holds final references to the layout's
 * views and two bindable slots, one for a NotificationSettingViewModel and one for a
 * NotificationSettingActivity.NotificationClickHandler. The subclass implements the two setters
 * and decides how these values reach the views. Callers read the views through the public fields
 * and pass in the view model and click handler through setViewModel and setPresenter.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.remotesetting.NotificationSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.NotificationSettingViewModel;

public abstract class NotificationSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emailImage;

  @NonNull
  public final ImageView scheduleImage;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final RelativeLayout scheduleLayout;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final RSToolBar toolBar;

  @Bindable
  protected NotificationSettingViewModel mViewModel;

  @Bindable
  protected NotificationSettingActivity.NotificationClickHandler mPresenter;

  protected NotificationSettingBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView emailImage, ImageView scheduleImage, RelativeLayout emailLayout,
      RelativeLayout scheduleLayout, RelativeLayout switchLayout, SwitchCompat enableSwitch,
      RSToolBar toolBar) {
    // The last argument tells ViewDataBinding to keep one observable slot. The subclass uses slot
    // 0 to watch the view model's pushEnabled value.
    super(_bindingComponent, _root, 1);
    this.emailImage = emailImage;
    this.scheduleImage = scheduleImage;
    this.emailLayout = emailLayout;
    this.scheduleLayout = scheduleLayout;
    this.switchLayout = switchLayout;
    this.enableSwitch = enableSwitch;
    this.toolBar = toolBar;
  }

  public abstract void setViewModel(@Nullable NotificationSettingViewModel viewModel);

  public abstract void setPresenter(
      @Nullable NotificationSettingActivity.NotificationClickHandler presenter);
}
