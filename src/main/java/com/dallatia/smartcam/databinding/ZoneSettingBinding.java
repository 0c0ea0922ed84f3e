/*
 * Base binding for the zone setting screen. It holds final references to the two button rows, the
 * video container, the preview image and the DragAreaSelectView, and bindable slots for a
 * ZoneSettingViewModel and a ZoneSettingActivity.RegionActions. The subclass implements the
 * setters and pushes the view model's region list and two float values into the select view.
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

import com.dallatia.smartcam.ui.remotesetting.ZoneSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.ZoneSettingViewModel;
import com.dallatia.smartcam.widget.areaselectview.DragAreaSelectView;

public abstract class ZoneSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final FrameLayout videoView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final DragAreaSelectView selectView;

  @Bindable
  protected ZoneSettingViewModel mViewModel;

  @Bindable
  protected ZoneSettingActivity.RegionActions mPresenter;

  protected ZoneSettingBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout leftLayout, LinearLayout rightLayout, FrameLayout videoView,
      ImageView previewImage, DragAreaSelectView selectView) {
    // Three observable slots, which the subclass registers at 0, 1 and 2 for the region list and
    // the two float values.
    super(_bindingComponent, _root, 3);
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.videoView = videoView;
    this.previewImage = previewImage;
    this.selectView = selectView;
  }

  public abstract void setViewModel(@Nullable ZoneSettingViewModel viewModel);

  public abstract void setPresenter(@Nullable ZoneSettingActivity.RegionActions presenter);
}
