/*
 * Shows recorded video in a grid of swipeable viewer pages, with a day timeline, an event list, a
 * calendar popup for choosing the day and a popup for filtering by record type. onCreate builds
 * the grid pager and the touch handler, and creating the adapter starts loading records from the
 * activity-scoped RemoteViewModel. When the touch handler reports a newly selected viewer, this
 * fragment's view model is switched to that viewer's PlaybackVideoViewModel and all shared state
 * is re-synced from it. onViewCreated and onConfigurationChanged run the same setup sequence,
 * because layout, toolbar and status bar differ between portrait and landscape. Messages arriving
 * through handleEvent feed results back into the timeline, event list, calendar and snapshot host.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout;
import com.dallatia.rsuisdk.gridpage.RSGridViewPager;
import com.dallatia.rsuisdk.gridpage.RSViewPager;
import com.dallatia.rsuisdk.scalebar.ScalableScaleBar;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseSnapshotActivity;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleFragment;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.pager.BaseVideoTouchHandler;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.functions.playback.MonthSearchInfo;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.remoteplayback.widget.EventSelView;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewer;
import com.dallatia.smartcam.util.AspectRatioUtils;
import com.dallatia.smartcam.util.EventTitleFormatter;
import com.dallatia.smartcam.util.SearchDate;
import com.dallatia.smartcam.util.TimeUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.dallatia.smartcam.util.ViewSlot;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.widget.dialog.ViewDialogBuilder;
import com.dallatia.smartcam.widget.dialog.calendar.CalendarDialog;
import com.dallatia.smartcam.widget.dialog.eventtype.EventTypeDialog;
import com.dallatia.smartcam.widget.dialog.eventtype.EventTypeItemViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemotePlayFragment
    extends BaseLifecycleFragment<RemotePlayBindingBase, RemotePlayViewModel>
    implements FragmentUtils.OnBackClickListener, ViewSlot, EventTypeDialog.EventTypeListener {
  /**
   * Created lazily by getCalendarDialog and reused, so the calendar keeps its selected day and
   * month between popups.
   */
  private CalendarDialog calendarDialog;
  /**
   * Non-null only while the calendar popup is showing; its dismiss listener sets it back to null.
   */
  Dialog2 calendarPopup;
  /**
   * Non-null only while the record type popup is showing; its dismiss listener clears it.
   */
  Dialog2 recordTypePopup;

  private PlaybackViewerAdapter pagerAdapter;
  private RSGridViewPager viewPager;
  /**
   * Pending auto-hide of the landscape record bar; replaced each time startToolbarTimer runs.
   */
  private io.reactivex.disposables.Disposable timerDisposable;

  private BaseSnapshotActivity snapshotActivity;
  private EventTypeDialog eventTypeDialog;

  /**
   * Kept in a field so the same observer instance is registered on the tip LiveData in initView.
   */
  final Observer<String> titleObserver = t -> updateTitle();
  private BaseVideoTouchHandler<PlaybackVideoViewer> gridLayoutCallback;
  /**
   * Viewer selected by the touch handler; stays null until the first selection callback.
   */
  private PlaybackVideoViewer currentViewer;
  private RemotePlayCallback hostListener;
  /**
   * Bit flags for the month shown in the calendar, OR-ed together from each "month search over"
   * message and reset to 0 before every new month request.
   */
  private int monthEventFlags = 0;

  public RemotePlayFragment() {}

  public static RemotePlayFragment newInstance() {
    return new RemotePlayFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.remoteplay_fragment;
  }

  @Override
  public Class<RemotePlayViewModel> viewModelClass() {
    return RemotePlayViewModel.class;
  }

  @Override
  public void initView() {
    // Observation is bound to this fragment's lifecycle, so title updates stop once the fragment
    // is destroyed.
    viewModel.getTipLiveData().observe(this, titleObserver);

    binding.setViewModel(viewModel);
    binding.setVideoModel(viewModel);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Called before any view exists, so only the activity window's status bar is touched here.
    updateStatusBar();

    if (getActivity() instanceof BaseSnapshotActivity) {
      snapshotActivity = (BaseSnapshotActivity) getActivity();
      // Registers this fragment as the activity's host only when the activity supports snapshots;
      // otherwise snapshotActivity stays null.
      snapshotActivity.host = this;
    }

    // The pager is created once here and survives rotation; attachPager moves it into whichever
    // videoContainer the current layout has.
    viewPager = new RSGridViewPager(getContext());
    viewPager.setPagerAdapter(getPagerAdapter());
    // The casts require the lazily built touch handler to implement both pager interfaces,
    // otherwise a ClassCastException is thrown while the fragment is being created.
    viewPager.addPageListener((RSViewPager.OnPageChangeListener) gridLayoutCallback());
    viewPager.addInterceptor((RSGridViewPager.TouchInterceptor) gridLayoutCallback());
    // The supplied lambda reports the container's on-screen rectangle at the moment it is called,
    // so it follows layout changes instead of caching one size.
    getPagerAdapter()
        .bindPager(
            viewPager,
            () -> {
              Rect globalRect = new Rect();
              binding.videoContainer.getGlobalVisibleRect(globalRect);
              return globalRect;
            });
    gridLayoutCallback().attachAdapter(viewPager, getPagerAdapter());

    // getPagerAdapter has already run loadRecordData, so the item count reflects the loaded
    // channels: the timeline shows only when more than one item exists, for example 4 items give
    // VISIBLE and 1 gives GONE.
    viewModel.timelineVisibility.set(getPagerAdapter().getItemCount() > 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Lazily creates one touch handler and returns that same instance on every later call, so pager
   * listener, interceptor and adapter all share its currentIndex and currentView.
   */
  BaseVideoTouchHandler<PlaybackVideoViewer> gridLayoutCallback() {
    if (gridLayoutCallback == null) {
      gridLayoutCallback =
          new BaseVideoTouchHandler<PlaybackVideoViewer>() {
            @Override
            public void onSelectedViewerChanged(
                PlaybackVideoViewer newViewer, PlaybackVideoViewer oldViewer) {
              super.onSelectedViewerChanged(newViewer, oldViewer);
              currentViewer = newViewer;

              RemotePlayViewModel vm = viewModel;
              PlaybackVideoViewModel viewModel = newViewer.getViewModel();

              // Any recording still running on the previously selected model is stopped before the
              // shared playbackVideoModel field is replaced.
              if (vm.volumeOn2) {
                vm.playbackVideoModel.getPlaybackController().getSoundController().stopRecord();
              }

              // Observers must be detached while playbackVideoModel still points at the old model,
              // or the old viewer would keep pushing events, time and playing state into this
              // screen.
              vm.unregisterObservers();

              // A viewer without a model gets a fresh PlaybackVideoViewModel with no playback
              // listener attached; otherwise the viewer's own model is adopted and the shared
              // listener is added to it.
              if (viewModel == null) {
                vm.playbackVideoModel = new PlaybackVideoViewModel();
              } else {
                vm.playbackVideoModel = viewModel;
                vm.playbackVideoModel.addListener(vm.playbackListener);
              }

              // The timeline and state are moved to the new viewer's current playback time, parsed
              // from its PlaybackInfo.
              vm.seekTo(TimeUtils.parseDateTime(((PlaybackInfo) vm.playbackVideoModel.playInfo).getCurrentTime()));

              if (vm.playbackVideoModel.isPlayerActive()) {
                vm.updateVolumeIcon();
              }

              vm.isRecording.set(
                  vm.playbackVideoModel.getPlaybackController().getRecordController().getSoundData()
                      .getValue());
              // Anything other than the speed value "normal" counts as paused.
              vm.isPaused.set(
                  !"normal"
                      .equals(vm.playbackVideoModel.getPlaybackController().getReplayController()
                          .getSpeed()
                          .getValue()));
              vm.getTipLiveData()
                  .setValue(
                      EventTitleFormatter.formatTitle(
                          ((PlaybackInfo) vm.playbackVideoModel.playInfo).getRsChannel()));

              // observeForever is not tied to a lifecycle, so these three stay attached until
              // removed; unregisterObservers runs at the top of every selection change before they
              // are added again.
              vm.playbackVideoModel.getRecordList().observeForever(vm.eventsObserver);
              vm.playbackVideoModel.getCurrentTime().observeForever(vm.timeObserver);
              vm.playbackVideoModel.getPlayingLiveData().observeForever(vm.volumeObserver);

              updateThumbnail();
            }

            @Override
            public void onItemLongClick(PlaybackVideoViewer viewer, int pageIndex) {
              // Captured before super runs, since currentIndex is compared against the page index
              // before the base handler acts on it.
              final boolean isSelected = pageIndex == currentIndex;
              super.onItemLongClick(viewer, pageIndex);

              // When ScreenUtils.isLandscape() is true, a tap first hides a visible toolbar. Otherwise a tap on the
              // selected page hides the record bar and seek bar; any other tap shows both and
              // restarts the hide timer.
              if (ScreenUtils.isLandscape()) {
                if (viewModel.toolbarVisibility.get() == View.VISIBLE) {
                  viewModel.toolbarVisibility.set(View.GONE);
                } else {
                  if (isSelected && viewModel.recordVisibility.get() == View.VISIBLE) {
                    viewModel.recordVisibility.set(View.GONE);

                    if (currentViewer != null) {
                      currentViewer.getViewModel().updateSeekVisibility(View.GONE);
                    }
                  } else {
                    viewModel.recordVisibility.set(View.VISIBLE);

                    if (currentViewer != null) {
                      currentViewer.getViewModel().updateSeekVisibility(View.VISIBLE);
                    }

                    startToolbarTimer();
                  }
                }
              } else {
                // In portrait, only the current viewer's seek bar toggles; the record bar and
                // toolbar are left as they are and no hide timer starts.
                if (isSelected
                    && currentViewer.getViewModel().uiState.seekVisibility.get() == View.VISIBLE) {
                  if (currentViewer != null) {
                    currentViewer.getViewModel().updateSeekVisibility(View.GONE);
                  }
                } else {
                  if (currentViewer != null) {
                    currentViewer.getViewModel().updateSeekVisibility(View.VISIBLE);
                  }
                }
              }
            }

            @Override
            public int getItemHeight(RSGridLayout.GridLayoutHelper gridLayoutHelper) {
              // Integer division splits the container evenly by rows, for example a 900 px tall
              // container with 2 rows gives 450 px per item.
              return binding.videoContainer.getHeight() / gridLayoutHelper.rowCount;
            }

            @Override
            public int getItemWidth(RSGridLayout.GridLayoutHelper gridLayoutHelper) {
              // Same split across columns, for example 1080 px wide with 3 columns gives 360 px;
              // any remainder pixels are dropped.
              return binding.videoContainer.getWidth() / gridLayoutHelper.columnCount;
            }

            @Override
            public ViewGroup getContainer() {
              return binding.videoContainer;
            }
          };
    }

    return gridLayoutCallback;
  }

  /**
   * Lazily creates the adapter and loads record data exactly once, on first creation; later calls
   * return the same adapter.
   */
  PlaybackViewerAdapter getPagerAdapter() {
    if (pagerAdapter == null) {
      pagerAdapter =
          new PlaybackViewerAdapter(getActivity()) {
            @Override
            public void onViewerSwapped(
                VideoViewer fViewer, int fPos, VideoViewer sViewer, int sPos) {
              final PlaybackVideoViewer firstViewer = (PlaybackVideoViewer) fViewer;
              final PlaybackVideoViewer secondViewer = (PlaybackVideoViewer) sViewer;

              // When two viewers trade positions, currentIndex follows the selected viewer. For
              // example, if the selected viewer moves from slot 0 to slot 3, currentIndex becomes
              // 3.
              if (gridLayoutCallback().currentView == firstViewer) {
                gridLayoutCallback().currentIndex = fPos;
              } else if (gridLayoutCallback().currentView == secondViewer) {
                gridLayoutCallback().currentIndex = sPos;
              }
            }

            @Override
            public void onPageChanged(int index) {
              super.onPageChanged(index);
              // The page index is zero-based while the label is one-based; because the additions
              // run left to right before the string join, index 0 of 4 items gives "1/4", not
              // "01/4".
              viewModel.speedText.set(index + 1 + "/" + getItemCount());
            }

            @Override
            public int getStartPosition() {
              // Maps the selected item to its page; a negative result (item not found) falls back
              // to page 0, and the pager is moved to that page as a side effect before the
              // position is returned.
              int position = getPageForItem(gridLayoutCallback().currentIndex);
              position = position > 0 ? position : 0;
              viewPager.setCurrentItem(position);
              return position;
            }
          };

      loadRecordData();
    }
    return pagerAdapter;
  }

  private void loadRecordData() {
    // The RemoteViewModel is scoped to the activity, so the channels, source type and search date
    // come from whatever the activity placed there before this fragment was created.
    RemoteViewModel remoteViewModel = ViewModelProviders.of(getActivity()).get(RemoteViewModel.class);
    List<ChannelViewModel> channels = remoteViewModel.items;
    int remoteType = remoteViewModel.sourceType;
    SearchDate callback = remoteViewModel.callback;

    // The adapter and the view model both start on the date stored in the activity's search
    // callback.
    viewModel.setDate(callback.year, callback.month, callback.day);
    // The expression is true for every source type except 7, since 5 already satisfies the second
    // test.
    boolean isPlayOneChannel = 5 == remoteType || 7 != remoteType;

    pagerAdapter.loadRecords(channels, callback, isPlayOneChannel, this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Order matters: the toolbar and event list are wired first, then the container is sized, the
    // pager is placed in it, and finally the time bar gets its range.
    setupToolbar();
    setupEventList();
    updateVideoLayout();
    attachPager();
    setupScaleBar();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The help buttons in setupToolbar call hostListener, which is only set when the host activity
    // implements RemotePlayCallback.
    if (context instanceof RemotePlayCallback) {
      hostListener = (RemotePlayCallback) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    if (hostListener != null) {
      hostListener = null;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Rotation reruns the same setup as onViewCreated, since layout and toolbar depend on ScreenUtils.isLandscape()
    // and ScreenUtils.isPortrait().
    updateStatusBar();
    // Open popups are closed afterwards because the record type popup width was computed from the
    // old screen width.
    setupToolbar();
    setupEventList();
    updateVideoLayout();
    attachPager();
    setupScaleBar();

    // After a change where ScreenUtils.isLandscape() is true, the record bar starts visible and hides again after the
    // timer.
    if (ScreenUtils.isLandscape()) {
      viewModel.recordVisibility.set(View.VISIBLE);
      startToolbarTimer();
    }
    ViewDialogBuilder.dismissDialog(calendarPopup);
    ViewDialogBuilder.dismissDialog(this.recordTypePopup);
  }

  /**
   * Only portrait resizes the container: the height comes from the screen width and the saved
   * aspect-ratio preference (default 1), while the width always fills the parent.
   */
  private void updateVideoLayout() {
    if (ScreenUtils.isLandscape()) {
      return;
    }

    final int screenWidth = ScreenUtils.getScreenWidth();
    final int type =
        PreferenceHelper.getInt(
            getContext().getApplicationContext(), "configVideoAspectRatio", 1);
    final int screenHeight = AspectRatioUtils.getVideoHeight(type, screenWidth);

    ViewGroup.LayoutParams params = binding.videoContainer.getLayoutParams();

    // A container without layout params gets new ones; otherwise the existing params are updated
    // in place before being set again so the change is applied.
    if (params == null) {
      params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
    } else {
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = screenHeight;
    }

    binding.videoContainer.setLayoutParams(params);
  }

  private void updateStatusBar() {
    // Portrait tints the status bar with the skin's top-bar drawable and leaves it unchanged when
    // that attribute has no drawable; landscape clears it.
    if (ScreenUtils.isPortrait()) {
      Drawable drawable =
          QMUIResHelper.getAttrDrawable(getContext(), R.attr.qmui_skin_support_topbar_bg);
      if (drawable != null) {
        StatusBarHelper.setStatusBar(getActivity(), drawable, true);
      }
    } else {
      StatusBarHelper.setStatusBar(getActivity(), null, false);
    }
  }

  /**
   * Both orientations refresh the title and wire back and help actions, but to different views:
   * the toolbar in portrait, backButton and infoIcon in landscape.
   */
  private void setupToolbar() {
    if (ScreenUtils.isPortrait()) {
      updateTitle();
      binding
          .toolbar
          .setLeftBackImageClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  getActivity().finish();
                }
              });
      binding
          .toolbar
          .setLeftHelpImageClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  hostListener.showTutorial2();
                }
              });
    } else {
      updateTitle();
      binding
          .backButton
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  getActivity().finish();
                }
              });
      binding
          .infoIcon
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // In landscape, touching the info icon also restarts the auto-hide countdown so
                  // the bar stays visible while the tutorial opens.
                  startToolbarTimer();
                  hostListener.showTutorial2();
                }
              });
    }
  }

  @Override
  public ViewGroup getRootLayout() {
    return binding.rootLayout;
  }

  @Override
  public View getContentView() {
    // Returns null until the touch handler has reported a first selected viewer.
    return currentViewer;
  }

  /**
   * Returns a vertical pixel position, not an index; for example in portrait a 1920 px screen with
   * a 72 px status bar gives 1920 - 72 - 50 = 1798.
   */
  @Override
  public int getSlotIndex() {
    if (ScreenUtils.isLandscape()) {
      // With the function bar showing, the slot sits at its top edge; when it is hidden the slot
      // is 20 px above the bottom of the screen.
      if (binding.functionBarBinding.rootLayout.getVisibility() == View.VISIBLE) {
        return binding.functionBarBinding.rootLayout.getTop();
      } else {
        return ScreenUtils.getScreenHeight() - 20;
      }
    } else {
      return ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - 50;
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // Stopping cancels any pending auto-hide so it cannot fire while the fragment is not visible.
    cancelToolbarTimer();
  }

  private void cancelToolbarTimer() {
    if (timerDisposable != null) {
      timerDisposable.dispose();
    }
  }

  /**
   * Any earlier countdown is cancelled first, so at most one is pending; in portrait nothing is
   * scheduled, and in landscape the record bar hides 5000 ms after the latest call.
   */
  private void startToolbarTimer() {
    cancelToolbarTimer();
    if (ScreenUtils.isLandscape()) {
      timerDisposable =
          DelayedTask.schedule(
              5000L,
              TimeUnit.MILLISECONDS,
              new DelayedTask.DelayedTaskCallback() {
                @Override
                public void doNext(long number) {
                  viewModel.recordVisibility.set(View.GONE);
                }
              });
    }
  }

  /**
   * Dispatches on the message name; each handled name returns true, and any other name is passed
   * to the base class.
   */
  @Override
  public boolean handleEvent(LifecycleEvent msg) {
    if ("init timebar".equals(msg.name)) {
      initTimeBar();

      return true;
    } else if ("event callback".equals(msg.name)) {
      binding.eventSelView.setNewData(viewModel.eventItems.values());
      return true;
    } else if ("timebar changed".equals(msg.name)) {
      // The payload must be a Long holding the cursor time, or the unboxing cast throws a
      // ClassCastException.
      long value = (long) msg.payload;
      binding.timeBar.setCursorValue(value);
      return true;
    } else if ("start toolbar timer".equals(msg.name)) {
      if (ScreenUtils.isLandscape()) {
        startToolbarTimer();
      }
      return true;
    } else if ("show record type".equals(msg.name)) {
      ViewDialogBuilder.dismissDialog(recordTypePopup);
      // The dialog is built once and reused, but its item list is rebuilt on every show because
      // the available types depend on the currently selected channel.
      if (eventTypeDialog == null) {
        eventTypeDialog = new EventTypeDialog(getActivity());
        eventTypeDialog.listener = this;
      }

      eventTypeDialog.setItems(buildTypeItems(viewModel));

      final View root = eventTypeDialog.binding.getRoot();

      // Popup width is a fraction of ScreenUtils.getScreenWidth(). For example, 1080 gives 918 when ScreenUtils.isPortrait() is true and 648
      // otherwise.
      recordTypePopup =
          wrapInDialog(root)
              .setWidth(
                  (int)
                      (ScreenUtils.isPortrait() ? ScreenUtils.getScreenWidth() * 0.85f : ScreenUtils.getScreenWidth() * 0.6f))
              .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
              .show();
      recordTypePopup.dismissListeners.add(
          new Dialog2.OnDismissListener() {
            @Override
            public void onDismiss(Dialog2 dialog) {
              // The dialog's root view is detached on dismiss so that wrapInDialog can attach the
              // same view to the next popup.
              if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
              }
              recordTypePopup = null;
            }
          });
      return true;
    } else if ("snapshot succeed".equals(msg.name)) {
      snapshotActivity.takeSnapshot((String) msg.payload);
      return true;
    } else if ("month search over".equals(msg.name)) {
      MonthSearchInfo monthSearchInfo = (MonthSearchInfo) msg.payload;
      // Results for one month may arrive in several messages, so their flags accumulate: 0b0101
      // followed by 0b0010 leaves 0b0111 shown in the calendar.
      monthEventFlags |= (int) msg.extra;
      Logger.d("TAG", "monthData: " + monthEventFlags);
      getCalendarDialog()
          .setDate(monthSearchInfo.year, monthSearchInfo.month, monthEventFlags);
      return true;
    }
    return super.handleEvent(msg);
  }

  /**
   * Reads the tip LiveData's current value; portrait shows it as the toolbar title and landscape
   * in cameraNameText.
   */
  private void updateTitle() {
    if (ScreenUtils.isPortrait()) {
      binding.toolbar.setTitle(viewModel.tipLiveData.getValue());
    } else {
      binding.cameraNameText.setText(viewModel.tipLiveData.getValue());
    }
  }

  /**
   * The time bar always spans one whole day, from 00:00:00.000 to 23:59:59.999 in the device time
   * zone.
   */
  private void initTimeBar() {
    List<PlaybackVideoViewModel.RecordSegment> segments = viewModel.getEvents();
    // With events, the day is taken from the first segment's start time; without events, it falls
    // back to the adapter's year, month and day.
    if (CollectionUtils.isNotEmpty(segments)) {
      final long timeFirst = segments.get(0).startTime;
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(timeFirst);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      final long startTime = cal.getTimeInMillis();

      cal.set(Calendar.HOUR_OF_DAY, 23);
      cal.set(Calendar.MINUTE, 59);
      cal.set(Calendar.SECOND, 59);
      cal.set(Calendar.MILLISECOND, 999);
      final long endTime = cal.getTimeInMillis();

      binding.timeBar.setRange(startTime, endTime);
    } else {
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.YEAR, getPagerAdapter().year);
      // The adapter's month is one-based while Calendar.MONTH is zero-based, so an adapter month
      // of 3 is stored as 2.
      cal.set(Calendar.MONTH, getPagerAdapter().month - 1);
      cal.set(Calendar.DAY_OF_MONTH, getPagerAdapter().day);

      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      final long startTime = cal.getTimeInMillis();

      cal.set(Calendar.HOUR_OF_DAY, 23);
      cal.set(Calendar.MINUTE, 59);
      cal.set(Calendar.SECOND, 59);
      cal.set(Calendar.MILLISECOND, 999);
      final long endTime = cal.getTimeInMillis();

      binding.timeBar.setRange(startTime, endTime);
    }
  }

  private void setupScaleBar() {
    binding.timeBar.setMode("scale unit 10 minute");
    binding.timeBar.setColorScale(new TimeBarDataProvider(viewModel));
    // Moving the cursor seeks playback to the reported time; the value is passed straight to
    // seekTo.
    binding.timeBar.setOnCursorListener(
        new ScalableScaleBar.OnCursorListener() {
          @Override
          public void onCursorChanged(long oldValue) {
            viewModel.seekTo(oldValue);
          }
        });
    // The range is set last, after the mode and color provider are in place.
    initTimeBar();
  }

  private void setupEventList() {
    binding.eventSelView.setInteractionListener(
        new EventSelView.InteractionListener() {
          @Override
          public void onClose() {
            viewModel.toolbarVisibility.set(View.GONE);
          }

          @Override
          public void onVisibleItemsChanged(boolean hasItem, List<Long> events) {
            if (hasItem) {
              viewModel.updateThumbnail(events);
            }
          }
        });
    // The event list is refilled from the view model's current items, since this also runs after
    // rotation when the layout's views are new.
    binding.eventSelView.setNewData(viewModel.eventItems.values());
    updateThumbnail();

    binding.infoText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startToolbarTimer();
            ViewDialogBuilder.dismissDialog(calendarPopup);

            CalendarDialog calendarDialog = getCalendarDialog();
            final View root = calendarDialog.binding.getRoot();

            calendarPopup = wrapInDialog(root).show();
            calendarPopup.dismissListeners.add(
                new Dialog2.OnDismissListener() {
                  @Override
                  public void onDismiss(Dialog2 dialog) {
                    if (root.getParent() != null) {
                      ((ViewGroup) root.getParent()).removeView(root);
                    }
                    calendarPopup = null;
                  }
                });

            // Opening the calendar clears the accumulated month flags and requests event data for
            // the month it currently shows; the results come back through "month search over".
            int mYear = getCalendarDialog().getYear();
            int mMonth = getCalendarDialog().getMonth();
            monthEventFlags = 0;
            getCalendarDialog().setDate(mYear, mMonth, monthEventFlags);

            getPagerAdapter().loadRecords(mYear, mMonth, viewModel.getMonthSearchListener());
          }
        });
  }

  /**
   * Every link of the chain is checked before use; if any is null, the event list keeps its
   * previous thumbnail setting.
   */
  private void updateThumbnail() {
    if (viewModel.playbackVideoModel != null
        && viewModel.playbackVideoModel.playInfo != null
        && ((PlaybackInfo) viewModel.playbackVideoModel.playInfo).getRsChannel() != null) {
      binding.eventSelView.setSupportThumbnail(
          ((PlaybackInfo) viewModel.playbackVideoModel.playInfo)
              .getRsChannel()
              .isThumbnailSupported());
    }
  }

  /**
   * Lazily creates the calendar dialog and its listener once; the listener itself calls back into
   * this method, which returns the same instance.
   */
  private CalendarDialog getCalendarDialog() {
    if (calendarDialog == null) {
      calendarDialog = new CalendarDialog(getActivity());
      calendarDialog.listener =
          new CalendarDialog.CalendarListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth, boolean hasEvent) {
              // Days without events are ignored, so the popup stays open and nothing reloads.
              if (!hasEvent) {
                return;
              }
              CalendarDialog dialog = getCalendarDialog();
              dialog.binding.calendarView.getPlayCalendar().set(year, month, dayOfMonth);
              dialog.binding.calendarView.refresh();

              // The calendar's month is zero-based while the view model and adapter use one-based
              // months, for example month 4 becomes 5.
              viewModel.setDate(year, month + 1, dayOfMonth);
              PlaybackViewerAdapter adapter = getPagerAdapter();

              // The adapter reloads only when the chosen day differs from its current day; picking
              // the same day just closes the popup.
              if (adapter.year != year || adapter.month != month + 1 || adapter.day != dayOfMonth) {
                adapter.year = year;
                adapter.month = month + 1;
                adapter.day = dayOfMonth;

                // The day string is built without zero padding, for example month 4 and day 9 give
                // "-5-9 00:00:00" after the year, and both day bounds are derived from it.
                String start = String.format("%d-%d-%d 00:00:00", year, month + 1, dayOfMonth);
                adapter.beginTime = SearchDate.startOfDay(start);
                adapter.endTime = SearchDate.endOfDay(start);
                // Playback for a newly chosen day starts at the beginning of that day.
                adapter.currentTime = adapter.beginTime;
                adapter.notifyDataSetChanged();
              }

              ViewDialogBuilder.dismissDialog(calendarPopup);
            }

            @Override
            public void onMonthChanged(int year, int month) {
              // Flags from the previous month are cleared before requesting the new one, so marks
              // from two months never mix.
              monthEventFlags = 0;
              getCalendarDialog().setDate(year, month, monthEventFlags);
              getPagerAdapter().loadRecords(year, month, viewModel.getMonthSearchListener());
            }
          };
    }

    return calendarDialog;
  }

  /**
   * The single pager is moved from whatever container held it into the current layout's container,
   * filling it (-1 is MATCH_PARENT).
   */
  private void attachPager() {
    if (viewPager.getParent() != null) {
      ((ViewGroup) viewPager.getParent()).removeView(viewPager);
    }

    binding.videoContainer.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
  }

  /**
   * Builds the filter entries in a fixed order: human detection when the environment supports it,
   * motion, audio when the channel has at least one audio input, normal, and PIR when the device
   * supports it.
   */
  private List<EventTypeItemViewModel> buildTypeItems(RemotePlayViewModel vm) {
    List<EventTypeItemViewModel> list = new ArrayList<>();

    if (EnvironmentHolder.current.isHumanDetectionSupported()) {
      list.add(
          new EventTypeItemViewModel(
              4096,
              R.drawable.recordtype_ic_human_detection,
              R.string.IDS_PLAYBACK_RECORDTYPE_HUMMAN));
    }

    list.add(
        new EventTypeItemViewModel(
            4,
            R.drawable.recordtype_ic_motion_detection,
            R.string.IDS_PLAYBACK_RECORDTYPE_MOTION));

    // The channel comes from the currently selected playback model; when it is null, the audio and
    // PIR entries are left out.
    final ChannelViewModel channel = ((PlaybackInfo) vm.playbackVideoModel.playInfo).getRsChannel();
    if (channel != null && channel.device.deviceInfo.getAudioNum() > 0) {
      list.add(
          new EventTypeItemViewModel(
              131072,
              R.drawable.recordtype_ic_audio_detection,
              R.string.IDS_PLAYBACK_RECORDTYPE_AUDIO));
    }

    list.add(
        new EventTypeItemViewModel(
            1,
            R.drawable.recordtype_ic_normal_detection,
            R.string.IDS_PLAYBACK_RECORDTYPE_NORMAL));

    if (channel != null && channel.device.deviceInfo.isSupportPIR()) {
      list.add(
          new EventTypeItemViewModel(
              65536,
              R.drawable.recordtype_ic_pir_detection,
              R.string.IDS_PLAYBACK_RECORDTYPE_PIR));
    }

    return list;
  }

  /**
   * Returns null for a null view; otherwise the view is detached from any earlier parent and given
   * WRAP_CONTENT size (-2) before being wrapped in a dialog builder.
   */
  private ViewDialogBuilder<Dialog2.RsDialogListener> wrapInDialog(View view) {
    if (view == null) {
      return null;
    }

    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }

    view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    return ViewDialogBuilder.create(getActivity(), view);
  }

  /**
   * Each type code gets a matching pair of portrait and landscape icons; a code not listed in the
   * switch leaves the icons unchanged.
   */
  @Override
  public void onTypeSelected(int type) {
    ViewDialogBuilder.dismissDialog(recordTypePopup);

    switch (type) {
      case -1:
        {
          viewModel.recordTypeIcon.set(R.drawable.recordtype_ic_all);
          viewModel.recordTypeIconLand.set(R.drawable.recordtype_ic_all_land);
          break;
        }
      case 1:
        {
          viewModel.recordTypeIcon.set(R.drawable.recordtype_ic_normal);
          viewModel.recordTypeIconLand.set(R.drawable.recordtype_ic_normal_land);
          break;
        }
      case 4096:
        {
          viewModel.recordTypeIcon.set(R.drawable.recordtype_ic_human);
          viewModel.recordTypeIconLand.set(R.drawable.recordtype_ic_human_land);
          break;
        }
      case 131072:
        {
          viewModel.recordTypeIcon.set(R.drawable.recordtype_ic_audio);
          viewModel.recordTypeIconLand.set(R.drawable.recordtype_ic_audio_land);
          break;
        }
      case 4:
        {
          viewModel.recordTypeIcon.set(R.drawable.recordtype_ic_motion);
          viewModel.recordTypeIconLand.set(R.drawable.recordtype_ic_motion_land);
          break;
        }
      case 65536:
        {
          viewModel.recordTypeIcon.set(R.drawable.recordtype_ic_pir);
          viewModel.recordTypeIconLand.set(R.drawable.recordtype_ic_pir_land);
          break;
        }
    }

    // Records are reloaded only when the filter actually changes, so choosing the current type
    // again does no work.
    if (pagerAdapter.recordType != type) {
      pagerAdapter.recordType = type;
      pagerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Returns true only after hiding a visible toolbar when ScreenUtils.isLandscape() is true, and false otherwise.
   */
  @Override
  public boolean onBackClick() {
    if (ScreenUtils.isLandscape()) {
      if (viewModel.toolbarVisibility.get() == View.VISIBLE) {
        viewModel.toolbarVisibility.set(View.GONE);
        return true;
      }
    }

    return false;
  }

  @Override
  public String getFragmentTag() {
    // Constant tag used to identify this fragment.
    return "RemotePlayFragment";
  }
}
