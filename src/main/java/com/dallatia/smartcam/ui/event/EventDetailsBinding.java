/*
 * Declares the abstract binding for the event details layout. It holds non-null references to the
 * layout's container, divider, sticky header, event list, toolbar and six filter buttons, plus two
 * bindable variables that a subclass turns into view updates. The constructor only stores the
 * views it is given, so callers must pass them in this parameter order.
 */
package com.dallatia.smartcam.ui.event;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.stickyheader.StickyHeaderContainer;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.functions.RecordTypeMapper;

public abstract class EventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final StickyHeaderContainer stickyHeader;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final RSToolBar toolbar;

  @NonNull
  public final RSImageButton allEventsButton;

  @NonNull
  public final RSImageButton motionButton;

  @NonNull
  public final RSImageButton alarmInButton;

  @NonNull
  public final RSImageButton ioButton;

  @NonNull
  public final RSImageButton pirButton;

  @NonNull
  public final RSImageButton humanButton;

  /**
   * Stored by the subclass's setVariable under variable id 5.
   */
  @Bindable
  protected RecordTypeMapper.RecordTypeConstants presenter;

  /**
   * Read by the subclass on each binding pass and replaced through setViewModel.
   */
  @Bindable
  protected EventDetailsViewModel viewModel;

  protected EventDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout rootLayout, View divider, StickyHeaderContainer stickyHeader,
      RecyclerView eventList, RSToolBar toolbar, RSImageButton allEventsButton,
      RSImageButton motionButton, RSImageButton alarmInButton, RSImageButton ioButton,
      RSImageButton pirButton, RSImageButton humanButton) {
    // The 6 is the number of observable slots the subclass registers with updateRegistration, ids
    // 0 through 5.
    super(_bindingComponent, _root, 6);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.stickyHeader = stickyHeader;
    this.eventList = eventList;
    this.toolbar = toolbar;
    this.allEventsButton = allEventsButton;
    this.motionButton = motionButton;
    this.alarmInButton = alarmInButton;
    this.ioButton = ioButton;
    this.pirButton = pirButton;
    this.humanButton = humanButton;
  }

  public abstract void setViewModel(@Nullable EventDetailsViewModel viewModel);
}
