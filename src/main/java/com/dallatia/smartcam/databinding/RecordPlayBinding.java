/*
 * Declares final references to sixteen views of a layout: an overlay, panels, preview and status
 * images, a toolbar, an info text, a seek bar, and previous, play, next and control buttons. It
 * also declares a bindable RecordPlayViewModel. A subclass passes the views to the constructor,
 * which stores each one once, and the subclass must implement setViewModel. Unlike a base that
 * passes a fixed zero, this one takes the count of observed local fields from the subclass.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

public abstract class RecordPlayBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;

  @Nullable
  public final RelativeLayout controlLayout;

  @NonNull
  public final RSImageButton controlButton;

  @NonNull
  public final FrameLayout centerPanel;

  @Nullable
  public final FrameLayout leftPanel;

  @Nullable
  public final ImageView previewImage;

  @Nullable
  public final LinearLayout bottomPanel;

  @Nullable
  public final LinearLayout topPanel;

  @NonNull
  public final RSImageButton nextButton;

  @NonNull
  public final RSImageButton playButton;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final RSImageButton previousButton;

  @Nullable
  public final ImageView statusImage;

  @Nullable
  public final RSToolBar toolBar;

  @NonNull
  public final TextView infoText;

  @Bindable
  protected RecordPlayViewModel viewModel;

  protected RecordPlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View overlayView, RelativeLayout controlLayout, RSImageButton controlButton, FrameLayout centerPanel,
      FrameLayout leftPanel, ImageView previewImage, LinearLayout bottomPanel, LinearLayout topPanel,
      RSImageButton nextButton, RSImageButton playButton, RelativeLayout playerLayout, SeekBar progressBar,
      RSImageButton previousButton, ImageView statusImage, RSToolBar toolBar, TextView infoText) {
    // _localFieldCount sizes ViewDataBinding's set of observed local fields, so it must cover
    // every local field id the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.overlayView = overlayView;
    this.controlLayout = controlLayout;
    this.controlButton = controlButton;
    this.centerPanel = centerPanel;
    this.leftPanel = leftPanel;
    this.previewImage = previewImage;
    this.bottomPanel = bottomPanel;
    this.topPanel = topPanel;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.playerLayout = playerLayout;
    this.progressBar = progressBar;
    this.previousButton = previousButton;
    this.statusImage = statusImage;
    this.toolBar = toolBar;
    this.infoText = infoText;
  }

  public abstract void setViewModel(@Nullable RecordPlayViewModel viewModel);
}
