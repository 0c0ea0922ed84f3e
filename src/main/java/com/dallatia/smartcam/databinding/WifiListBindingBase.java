/*
 * Abstract base for the Wi-Fi list binding: it stores the back button, two rows, the list and the
 * toolbar passed in by a subclass, plus the bindable view model that the subclass's setViewModel
 * assigns.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.WifiManagerViewModel;

public abstract class WifiListBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout rlWifiFailedAdd;

  @NonNull
  public final RelativeLayout rlWifiSetting;

  @NonNull
  public final RecyclerView wifiList;

  @NonNull
  public final RSToolBar toolBar;

  /**
   * Read by the subclass when a click arrives, not pushed into any view.
   */
  @Bindable
  protected WifiManagerViewModel viewModel;

  protected WifiListBindingBase(DataBindingComponent _bindingComponent, View _root,
      ImageView backButton, RelativeLayout rlWifiFailedAdd,
      RelativeLayout rlWifiSetting,
      RecyclerView wifiList, RSToolBar toolBar) {
    // Zero local observable slots, so no view-model field can be registered for change callbacks
    // through this base.
    super(_bindingComponent, _root, 0);
    this.backButton = backButton;
    this.rlWifiFailedAdd = rlWifiFailedAdd;
    this.rlWifiSetting = rlWifiSetting;
    this.wifiList = wifiList;
    this.toolBar = toolBar;
  }

  public abstract void setViewModel(@Nullable WifiManagerViewModel viewModel);
}
