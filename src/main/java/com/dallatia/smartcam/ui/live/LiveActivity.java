/*
 * Runs the live-view screen for one device: a paged grid of live video tiles, PTZ control by
 * dragging on the video, and a set of pop-up panels (stream type, talk, alarm, alarm list, alarm
 * sound) shown one at a time. The device key and channel number from the launching intent select a
 * device from DeviceRepository, whose non-long-power channels become LiveVideoViewModel pages in a
 * LiveVideoAdapter. Selecting a tile makes its model the LiveViewModel's liveVideo and refreshes
 * rsChannel, which most later commands use. Commands arrive as named LifecycleEvents in
 * handleEvent and as EventBus messages in the two onEvent methods. viewModel.selectedWindow holds
 * the open panel's number (0 for none), and overlay opening, closing, rotation handling and
 * tap-outside dismissal all read or write it.
 */
package com.dallatia.smartcam.ui.live;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dovar.dtoast.DToast;
import com.dovar.dtoast.inner.IToast;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.rsuisdk.gridlayout.RSGridLayout;
import com.dallatia.rsuisdk.gridpage.RSGridViewPager;
import com.dallatia.rsuisdk.gridpage.RSViewPager;
import com.dallatia.rsuisdk.gridpage.drag.DragHelper;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;
import com.dallatia.sdkwrapper.callbacks.AsyncQueryJsonCallback;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.BaseSnapshotActivity;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.pager.BaseVideoTouchHandler;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoState;
import com.dallatia.smartcam.databinding.FragmentLiveBinding;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.functions.VideoControlListener;
import com.dallatia.smartcam.functions.livevideo.VideoSettingsPresenter;
import com.dallatia.smartcam.functions.livevideo.DialogDismissListener;
import com.dallatia.smartcam.functions.livevideo.InitDataObserver;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.bean.AlarmSoundInfoBean;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.event.IndexedValue;
import com.dallatia.smartcam.ui.help.tutorialview.TutorialHighlight;
import com.dallatia.smartcam.ui.help.tutorialview.TutorialView;
import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundBean;
import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundView;
import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundViewModel;
import com.dallatia.smartcam.ui.live.inject.ContextModule;
import com.dallatia.smartcam.ui.live.inject.LiveActivityComponent;
import com.dallatia.smartcam.ui.live.ptz.PresetController;
import com.dallatia.smartcam.ui.live.ptz.PresetEditListener;
import com.dallatia.smartcam.ui.live.ptz.PresetDialogs;
import com.dallatia.smartcam.ui.live.ptz.PtzControlViewModel;
import com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel;
import com.dallatia.smartcam.ui.live.streamdialog.StreamTypeView;
import com.dallatia.smartcam.ui.live.talk.TalkView;
import com.dallatia.smartcam.ui.live.talk.TalkViewModel;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewer;
import com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel;
import com.dallatia.smartcam.ui.live.widget.LiveAlarmListView;
import com.dallatia.smartcam.ui.live.widget.LiveAlarmView;
import com.dallatia.smartcam.ui.live.widget.LiveRecordDialogs;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayActivity;
import com.dallatia.smartcam.ui.remoteplayback.ValueHolder;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.ui.remotesetting.model.VideoGsonBean;
import com.dallatia.smartcam.util.AlarmSwitchHelper;
import com.dallatia.smartcam.util.AspectRatioUtils;
import com.dallatia.smartcam.util.DensityUtil;
import com.dallatia.smartcam.util.EventTitleFormatter;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.OrientationDetector;
import com.dallatia.smartcam.util.QualityLevels;
import com.dallatia.smartcam.util.ViewSlot;
import com.dallatia.smartcam.inject.AppComponent;
import com.dallatia.smartcam.inject.AppModule;
import com.dallatia.smartcam.inject.AppComponentImpl;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;
import com.dallatia.smartcam.widget.dialog.leveladjust.LevelAdjustDialogs;
import com.dallatia.smartcam.widget.dialog.leveladjust.LevelAdjustItemViewModel;
import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as a ViewSlot: getRootLayout, getContentView and getSlotIndex expose the root
 * layout, the selected video tile and a vertical position derived from the toolbar or screen
 * height.
 */
public class LiveActivity extends BaseSnapshotActivity<FragmentLiveBinding, LiveViewModel> implements ViewSlot {
    /**
     * Holds the alarm-sound query and alarm-switch subscriptions; all are disposed together in
     * onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * PTZ hint toast shown once in onCreate for PTZ-capable channels; kept so onDestroy can cancel
     * it if it is still up.
     */
    private IToast loadingToast;
    /**
     * Database key of the device from the intent extra "DevicePrimaryKey"; 0 when the extra is
     * missing, and both onCreate and buildVideoViewModels look the device up by it.
     */
    private long devicePrimaryKey;
    private int channelNo;
    /**
     * Channel of the selected tile; set in onCreate from the intent, then replaced whenever the
     * selected viewer changes. Many handlers dereference rsChannel.device without a null check, so
     * they need a resolved channel.
     */
    ChannelViewModel rsChannel;
    /**
     * First channel entry of the last getAlarmAudio reply, written from the device callback before
     * it is emitted.
     */
    AlarmSoundInfoBean.DataBean.ChannelInfoBean alarmChannelInfo;
    private FrameLayout videoContainer;
    private LiveVideoViewer currentVideoViewer;
    RSGridViewPager viewPager;
    /**
     * From the intent extra "isSplit1", defaulting to true; when true the adapter starts in layout
     * mode 0 and the pager jumps to the launching channel after the first layout.
     */
    boolean isSplitMode;
    private BaseVideoTouchHandler<LiveVideoViewer> viewerCallback;
    private LiveVideoAdapter pagerAdapter;
    private VideoSettingsPresenter volumeSetDialog;
    private SettingMenuManager settingMenu;
    private PresetController ptzSettingDialog;
    private TalkViewModel talkViewModel;
    private TalkView talkView;
    LiveAlarmSoundView alarmSoundView;
    private LiveAlarmView alarmView;
    private LiveAlarmListView alarmListView;
    private StreamTypeView streamTypeView;
    public StreamDialogViewModel streamTypeModel;
    public AlarmAudioViewModel alarmViewHelper;
    private LiveAudioDialogHelper dialogHolder;
    private ConstraintLayout toolbarLayout;
    private ConstraintLayout rootLayout;
    private OrientationDetector orientationListener;
    /**
     * Set when "alarm add custom view" forces portrait from landscape; onConfigurationChanged
     * consumes it to open the alarm list (window 9) once the rotation lands.
     */
    private boolean pendingPortraitSwitch = false;
    /**
     * Time of the last delayed portrait handling in onConfigurationChanged, used to ignore a
     * second run within 500 ms.
     */
    private long lastConfigChangeTime;
    /**
     * First reading seen by the orientation detector since it was enabled, or -1 before any
     * reading; compared against later readings to spot a turn of more than 90 degrees.
     */
    int lastOrientation = -1;

    @Override
    public Class<LiveViewModel> viewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initView() {
        // Builds the application component, then the activity component on top of it, and injects
        // this activity's members; anything injected is unusable until this runs.
        AppComponent appComponent = AppComponentImpl.builder().appModule(new AppModule(this)).build();
        LiveActivityComponent.Builder builder = new LiveActivityComponent.Builder((byte) 0);
        builder.appComponent = appComponent;
        builder.contextModule = new ContextModule(this);
        new LiveActivityComponent(builder.contextModule, builder.appComponent, (byte) 0).injectMembers(this);
        // Gives the data-bound layout the LiveViewModel so its observable fields drive the views.
        binding.setViewModel(viewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateStatusBar();

        host = this;
        viewPager = new RSGridViewPager(this);

        // Registers for the EventBus onEvent handlers below; onDestroy unregisters.
        registerEventBus();

        Intent intent = getIntent();
        // Missing extras fall back to channel 0 and device key 0; an unknown device leaves
        // rsChannel null, and later code that needs a channel then skips or stops.
        channelNo = intent.getIntExtra("ChannelNo", 0);
        devicePrimaryKey = intent.getLongExtra("DevicePrimaryKey", 0L);
        isSplitMode = intent.getBooleanExtra("isSplit1", true);

        DeviceViewModel deviceViewModel = DeviceRepository.INSTANCE.getDeviceById(devicePrimaryKey);
        if (deviceViewModel != null) {
            rsChannel = deviceViewModel.findChannelByNo(channelNo);
        }

        if (rsChannel != null) {
            Logger.i("LiveActivity", "onCreate, Device [%s] primaryKey %d, Channel [%d]"
                    , rsChannel.device.dbDevice.devName, rsChannel.device.dbDevice.id, rsChannel.channelRecord.type);
        }

        // Scoped to this activity through ViewModelProvider, so the same TalkViewModel survives
        // configuration changes; the talk event handlers toggle its talkAllowed flag.
        talkViewModel = new ViewModelProvider(LiveActivity.this).get(TalkViewModel.class);

        // bindViews must run before updateVideoContainer, which adds the pager to videoContainer.
        bindViews();

        updateVideoContainer();

        // Captured before the adapter is built, because selecting a viewer during setup can
        // replace rsChannel.
        ChannelViewModel pendingChannel = rsChannel;
        viewPager.setPagerAdapter(getPagerAdapter());
        // The jump to the launching channel waits for the first global layout, when the pager has
        // a size; the listener removes itself so later layouts do not move the page again.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isSplitMode) {
                    // channelList is filled by buildVideoViewModels, which getPagerAdapter has
                    // already run on the line above.
                    viewPager.setCurrentItem(viewModel.channelList.indexOf(pendingChannel));
                }
            }
        });
        // The drag helper limits dragging to the on-screen bounds of the video frame, read fresh
        // on each call.
        getPagerAdapter().bindPager(viewPager, new DragHelper.DragListener() {
            @NonNull
            @Override
            public Rect getVisibleRect() {
                Rect rect = new Rect();
                binding.videoFrame.getGlobalVisibleRect(rect);
                return rect;
            }
        });
        // getViewerCallback also registers itself as the pager's page listener and touch
        // interceptor the first time it is created.
        getViewerCallback().attachAdapter(viewPager, getPagerAdapter());
        // The talk control is visible only when there is at least one video page.
        viewModel.talkVisible.set(getPagerAdapter().getItemCount() > 0);
        //start ptz show tip
        if (rsChannel != null && rsChannel.isPtzSupported()) {
            // For PTZ channels a long, centred toast explains the drag-to-pan gesture; its text is
            // set only if the toast layout has the default content TextView.
            IToast toastBuilder = DToast.make(this);
            String tips = getString(R.string.IDS_LIVE_PTZ_ACTION_MSG);
            TextView tv = toastBuilder.getView().findViewById(R.id.tv_content_default);
            if(tv != null){
                tv.setText(tips);
            }
            loadingToast = toastBuilder.setGravity(Gravity.CENTER, 0, 0).setDuration(DToast.DURATION_LONG);
            loadingToast.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Overlays are laid out for the old orientation, so all of them are detached before the
        // new configuration applies; the ones that belong are re-added below.
        removeAllOverlays();
        super.onConfigurationChanged(newConfig);
        if (ScreenUtils.isPortrait()) {
            // Entering portrait after "alarm add custom view" asked for it: selecting window 9
            // here lets showAlarmListIfNeeded reopen the alarm list.
            if (pendingPortraitSwitch) {
                pendingPortraitSwitch = false;
                viewModel.selectedWindow.set(9);
            }
        } else if (viewModel.selectedWindow.get() == 9) {
            viewModel.selectedWindow.set(0);
            viewModel.alarmMenuOpen.set(false);
        }

        updateStatusBar();
        // Re-reads the container views from the binding and moves the pager into the current video
        // frame with size rules for the new orientation.
        bindViews();
        updateVideoContainer();

        if (ScreenUtils.isPortrait()) {
            // The portrait work is posted 10 ms later so it runs after the new layout pass.
            binding.controlLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long last = lastConfigChangeTime;
                    lastConfigChangeTime = System.currentTimeMillis();
                    // Debounce: a run within 500 ms of the previous one does nothing, for example
                    // runs at 1000 ms and 1300 ms leave only the first effective.
                    if ((lastConfigChangeTime - last) > 500L) {
                        showAlarmListIfNeeded();
                        // With the alarm list open in portrait, an orientation detector watches
                        // for the user physically turning the device.
                        if (viewModel.selectedWindow.get() == 9) {
                            if (orientationListener == null) {
                                orientationListener = new OrientationDetector(LiveActivity.this) {
                                    @Override
                                    public void onOrientationChanged(int orientation) {
                                        super.onOrientationChanged(orientation);
                                        if (orientation == -1) {
                                            return;
                                        }
                                        // Angular distance on a circle: readings 10 and 200 give
                                        // |10-200| = 190, then min(190, 170) = 170, which is more
                                        // than 90; readings 350 and 10 give 340, then min(340, 20)
                                        // = 20, which is not.
                                        int diff = Math.abs(orientation - lastOrientation);
                                        diff = Math.min(diff, 360 - diff);
                                        // A turn of more than 90 degrees from the first reading
                                        // stops the detector and, one second later, hands
                                        // orientation back to the sensor (value 4,
                                        // ActivityInfo.SCREEN_ORIENTATION_SENSOR), undoing the
                                        // forced portrait.
                                        if (diff > 90 && lastOrientation != -1) {
                                            disableOrientationListener();
                                            DelayedTask.delay(1000L, new DelayedTask.DelayedTaskCallback() {
                                                @Override
                                                public void doNext(long time) {
                                                    setRequestedOrientation(4);
                                                }
                                            });
                                        }
                                        if (lastOrientation == -1) {
                                            lastOrientation = orientation;
                                        }
                                    }
                                };
                            }
                            // Resetting to -1 makes the next reading the new baseline, so every
                            // enable starts a fresh comparison.
                            lastOrientation = -1;
                            orientationListener.enable();
                        }
                    }
                }
            }, 10L);
        } else {
            // In landscape, the alarm list is reopened only if still selected, and the toolbar
            // with its PTZ controls is shown again.
            showAlarmListIfNeeded();
            showPtzOverlay();
        }

        // The speaker/mic level dialog was built for the old orientation and is closed rather than
        // carried over.
        if (volumeSetDialog != null && volumeSetDialog.dialog != null && volumeSetDialog.dialog.isShowing()) {
            volumeSetDialog.dialog.dismiss();
        }

        // The tutorial, if one is pending, is shown 50 ms later so the rebuilt layout is measured
        // first.
        binding.rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTutorialIfPending();
            }
        }, 50L);
    }

    /**
     * Lazily creates the touch handler that tracks which tile is selected and tells the grid how
     * large each cell is; built once, then reused.
     */
    final BaseVideoTouchHandler<LiveVideoViewer> getViewerCallback() {
        if (viewerCallback == null) {
            viewerCallback = new BaseVideoTouchHandler<LiveVideoViewer>() {
                @Override
                public void onSelectedViewerChanged(LiveVideoViewer currentView, LiveVideoViewer prevView) {
                    super.onSelectedViewerChanged(currentView, prevView);
                    LiveVideoViewer curVideo = currentView;
                    currentVideoViewer = curVideo;
                    LiveViewModel liveVM = viewModel;
                    LiveVideoViewModel videoViewModel = (LiveVideoViewModel) curVideo.getViewModel();
                    //reset main video view model
                    if (liveVM.liveVideo != null) {
                        // Reselecting the same model only refreshes rsChannel, so the frame
                        // observer is not registered twice.
                        if (liveVM.liveVideo == videoViewModel) {
                            Logger.d("LiveViewModel", "set same live video view model");
                            //keep channel info up to date
                            rsChannel = ((LiveVideoState)((LiveVideoViewModel) curVideo.getViewModel()).playInfo).getRsChannel();
                            return;
                        }
                        liveVM.liveVideo.closeSound();
                        liveVM.releaseObserver();
                    }
                    // A tile without a model gets an empty LiveVideoViewModel and a null channel,
                    // so controls show no recording and no channel.
                    if (videoViewModel == null) {
                        liveVM.liveVideo = new LiveVideoViewModel();
                        liveVM.setChannel((ChannelViewModel) null);
                        liveVM.recordingOn.set(false);
                    } else {
                        liveVM.liveVideo = videoViewModel;
                        liveVM.recordingOn.set(((LiveVideoState) liveVM.liveVideo.playInfo).started);
                        // The screen-wide sound choice (soundOpen) follows the selection: opening
                        // or closing sound on the newly selected tile to match.
                        if (liveVM.soundOpen) {
                            liveVM.liveVideo.openSound();
                        } else {
                            liveVM.liveVideo.closeSound();
                        }
                        liveVM.setChannel(((LiveVideoState) liveVM.liveVideo.playInfo).getRsChannel());
                        // observeForever is not tied to a lifecycle; the releaseObserver call
                        // above, on the next selection change, is what detaches it.
                        liveVM.liveVideo.getPlayingLiveData().observeForever(liveVM.frameObserver);
                    }
                    //keep channel info up to date
                    if (videoViewModel != null) {
                        rsChannel = ((LiveVideoState) videoViewModel.playInfo).getRsChannel();
                    }
                }

                @Override
                public int getItemHeight(RSGridLayout.GridLayoutHelper helper) {
                    // Cell height is the frame height split evenly over the rows, with integer
                    // division: 900 px over 3 rows gives 300 px.
                    int heightStep = binding.videoFrame.getHeight() / helper.rowCount;
                    return heightStep;
                }

                @Override
                public int getItemWidth(RSGridLayout.GridLayoutHelper helper) {
                    // Cell width works the same way on columns: 1080 px over 4 columns gives 270
                    // px.
                    int widthStep = binding.videoFrame.getWidth() / helper.columnCount;
                    return widthStep;
                }

                @Override
                public ViewGroup getContainer() {
                    return binding.videoFrame;
                }
            };
            // The same object acts as page-change listener and touch interceptor, so the casts
            // depend on BaseVideoTouchHandler implementing both interfaces.
            viewPager.addPageListener((RSViewPager.OnPageChangeListener) viewerCallback);
            viewPager.addInterceptor((RSGridViewPager.TouchInterceptor) viewerCallback);
        }
        return viewerCallback;
    }

    /**
     * Builds the adapter once from the device's channels, using layout mode 0 in split mode or a
     * level chosen by QualityLevels from the number of tiles otherwise.
     */
    private LiveVideoAdapter getPagerAdapter() {
        if (pagerAdapter == null) {
            List<LiveVideoViewModel> viewModels = buildVideoViewModels();
            int splitMode;
            if (isSplitMode) {
                splitMode = 0;
            } else {
                splitMode = QualityLevels.getQualityLevel(viewModels.size());
            }
            pagerAdapter = new LiveVideoAdapter(LiveActivity.this) {
                @Override
                public void applyGesture(VideoViewer viewer, float scale, float transX, float transY, int count, boolean haveNext) {
                    // isDragging is true only on a gesture step with haveNext false and false on
                    // every step that has more to follow.
                    super.applyGesture((LiveVideoViewer) viewer, scale, transX, transY, count, haveNext);
                    if (haveNext) {
                        viewModel.isDragging = false;
                        return;
                    }
                    viewModel.isDragging = true;
                }

                @Override
                public void onPageChanged(int position) {
                    super.onPageChanged(position);
                    // Page label shown to the user as one-based position over total, for example
                    // position 0 of 3 pages gives "1/3".
                    String text = position + 1 + "/" + getItemCount();
                    viewModel.splitLabel.set(text);
                }

                @Override
                public int getStartPosition() {
                    // Converts the selected tile's index into the page that contains it and moves
                    // the pager there, so a layout change keeps the selected tile in view.
                    int targetPage = getPageForItem(getViewerCallback().currentIndex);
                    Logger.d("LiveActivity", " targetPage: " + targetPage);
                    viewPager.setCurrentItem(targetPage);
                    return targetPage;
                }

                @Override
                public void updateCacheRange(int splitMode, int deviceType) {
                    super.updateCacheRange(splitMode, deviceType);
                    if (viewModel != null) {
                        // Keeps LiveViewModel's split mode in step whenever the adapter
                        // recalculates its cache range.
                        viewModel.setSplitMode(splitMode);
                    }
                }

                @Override
                public boolean isLayoutChangeable() {
                    // The grid layout can be changed only when a channel is selected and its
                    // device is not an IPC.
                    return rsChannel != null && !rsChannel.device.deviceType.equals(DeviceEnums.DeviceType.IPC);
                }
            };
            pagerAdapter.setLayoutMode(splitMode);
            // Sets the view model's split mode from the start, before any updateCacheRange call.
            viewModel.setSplitMode(splitMode);
            pagerAdapter.setModels(viewModels);
        }
        return pagerAdapter;
    }

    /**
     * Creates one sub-stream, sound-off video model per channel that is not marked as
     * long-power-supply available, and stores those channels, sorted by ascending level, in
     * viewModel.channelList.
     */
    private List<LiveVideoViewModel> buildVideoViewModels() {
        List<LiveVideoViewModel> videoViewModels = new ArrayList<>();
        List<ChannelViewModel> channelSortList = new ArrayList<>();

        DeviceViewModel deviceViewModel = DeviceRepository.INSTANCE.getDeviceById(devicePrimaryKey);
        if (deviceViewModel == null) {
            // An unknown device gives an empty page list and leaves channelList unchanged.
            return Collections.emptyList();
        }
        List<ChannelViewModel> unsortedChannelList = deviceViewModel.channels;
        int count = unsortedChannelList.size();
        for (int i = 0; i < count; i++) {
            ChannelViewModel rsChannel = unsortedChannelList.get(i);
            Logger.d("LiveActivity", "  channel: " + rsChannel.toString());
            if (!rsChannel.isLongPowerSupplyAvailable()) {
                LiveVideoState playInfo = new LiveVideoState();
                playInfo.setRsChannel(rsChannel);
                playInfo.setStreamType(DeviceEnums.StreamType.SubStream);
                playInfo.setOpenSound(false);
                LiveVideoViewModel videoViewModel = new LiveVideoViewModel();
                // Each model follows this activity's lifecycle.
                videoViewModel.observeLifecycle(this);
                videoViewModel.setPlayInfo(playInfo);
                videoViewModels.add(videoViewModel);
                channelSortList.add(rsChannel);
            }
        }
        //sort channel list to show
        Collections.sort(channelSortList, new Comparator<ChannelViewModel>() {
            @Override
            public int compare(ChannelViewModel channelViewModel, ChannelViewModel t1) {
                return channelViewModel.channelRecord.level.intValue() - t1.channelRecord.level.intValue();
            }
        });
        // channelList is what onCreate searches for the launching channel and what the
        // remote-playback event hands on.
        viewModel.channelList = channelSortList;

        Logger.d("LiveActivity", "videoViewModels: " + videoViewModels.size());
        return videoViewModels;
    }

    private void updateStatusBar() {
        // Portrait uses the skin's top-bar drawable as the status bar background, when the theme
        // defines one; landscape clears it.
        if (ScreenUtils.isPortrait()) {
            Drawable bgDrawable = QMUIResHelper.getAttrDrawable(this, R.attr.qmui_skin_support_topbar_bg);
            if (bgDrawable != null) {
                StatusBarHelper.setStatusBar(this, bgDrawable, true);
            }
            return;
        }
        StatusBarHelper.setStatusBar(this, null, false);
    }

    private void updateVideoContainer() {
        // A view can have only one parent, so the pager is detached from wherever it sat before
        // being added to the current container.
        if (viewPager.getParent() != null) {
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
        }
        if (ScreenUtils.isPortrait()) {
            int mScreenWidth = ScreenUtils.getScreenWidth();
            // Portrait height comes from the saved aspect-ratio choice (default 1) and the screen
            // width, through AspectRatioUtils.
            int aspectRatioType = PreferenceHelper.getInt(this, "configVideoAspectRatio", 1);
            int videoHeight = AspectRatioUtils.getVideoHeight(aspectRatioType, mScreenWidth);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
            videoContainer.addView(viewPager, params);
            return;
        }
        // In landscape the pager fills its container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoContainer.addView(viewPager, params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so permission requests are only triggered while the
        // screen is in front.
        viewModel.statusMessage.addOnPropertyChangedCallback(propertyChangedCallback);
        // Refreshes the settings menu title from the current channel each time the screen returns.
        getSettingMenu().setTitle(EventTitleFormatter.formatTitle(viewModel.channel));
    }

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The view model asks for the record-audio permission by setting statusMessage to
            // "apply permission"; other values are ignored.
            if (observable == viewModel.statusMessage && "apply permission".equals(viewModel.statusMessage.get())) {
                LiveAudioPermissionHelper.requestRecordAudio(LiveActivity.this);
            }
        }
    };

    /**
     * Progress callbacks for the video-control query started by "query volume data": a spinner
     * runs while the query is in flight.
     */
    private VideoControlListener videoControlListener = new VideoControlListener() {
        @Override
        public void onRequestStart() {
            ProgressDialog.showProgress(LiveActivity.this);
        }

        @Override
        public void onRequestSuccess(String type) {
            ProgressDialog.dismissProgress();
            // 获取视频参数成功回调
            if ("getVideoControl".equals(type)) {
                // Only a successful "getVideoControl" reply opens the speaker/mic dialog; other
                // types just close the spinner.
                showVolumeDialog();
            }
        }

        @Override
        public void onRequestError() {
            ProgressDialog.dismissProgress();
        }
    };

    /**
     * Opens a two-row level dialog from the last video-control reply, needing a presenter and its
     * videoData first.
     */
    private void showVolumeDialog() {
        VideoSettingsPresenter presenter = volumeSetDialog;
        if (presenter == null) {
            Logger.e("LiveActivity", "RSLiveVideoSet is null");
            return;
        }
        if (presenter.videoData == null) {
            return;
        }

        // Reads the audio block of the first channel in the reply; the reply must list at least
        // one channel.
        VideoGsonBean.DataBean.ChannelBean.AudioBean audioBean = ((VideoGsonBean.DataBean.ChannelBean) presenter.videoData.getChannelList().get(0)).getAudio();
        List<LevelAdjustItemViewModel> items = new ArrayList<>();
        // Speaker row (id 1) and microphone row (id 0), each with its allowed range and current
        // level from the device.
        LevelAdjustItemViewModel speakerItem = new LevelAdjustItemViewModel(1, R.drawable.play_toolbar_volume_sm, audioBean.getAoRange(), audioBean.getAoVolume());
        LevelAdjustItemViewModel micItem = new LevelAdjustItemViewModel(0, R.drawable.play_toolbar_talk_sm, audioBean.getAiRange(), audioBean.getAiVolume());
        items.add(speakerItem);
        items.add(micItem);
        // The dialog is stored on the presenter, whose level listener applies changes and whose
        // dismiss listener receives the close.
        presenter.dialog = new LevelAdjustDialogs.LevelAdjustDialog(LiveActivity.this)
                .setTitle(R.string.IDS_REMOTE_SETTING_SPEAKER)
                .setItems(items)
                .setListener(presenter.levelListener)
                .setOnDismissListener(new DialogDismissListener(presenter))
                .show();
    }

    @Override
    public ViewGroup getRootLayout() {
        return binding.rootLayout;
    }

    @Override
    public View getContentView() {
        return currentVideoViewer;
    }

    @Override
    public int getSlotIndex() {
        // In landscape the slot sits 20 px above the top of the tool container; in portrait it is
        // the screen height less the status bar and 20 dp, e.g. 2340 - 80 - 60 = 2200 px at 3x
        // density.
        if (ScreenUtils.isLandscape()) {
            return (int) binding.toolContainer.getY() - 20;
        }
        return ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(20.0F);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes any panel and clears the selected window so nothing is left
        // half-open on return.
        removeAllOverlays();
        setSelectedWindow(0);
        LiveAudioDialogHelper dialogHolder = getDialogHolder();
        // Closes an open rename dialog and drops both its dialog and cached builder, so the next
        // rename builds them anew.
        if (dialogHolder.confirmDialog != null && dialogHolder.confirmDialog.isShowing()) {
            dialogHolder.confirmDialog.dismiss();
            dialogHolder.confirmDialog = null;
            dialogHolder.inputDialog = null;
        }
        LiveAudioDialogHelper dialogHolder2 = getDialogHolder();
        // Closes an open add-recording dialog; clearing audioMenu lets the next "addAudioEvent"
        // open one again.
        if (dialogHolder2.menuDialog != null && dialogHolder2.menuDialog.isShowing()) {
            dialogHolder2.menuDialog.dismiss();
            dialogHolder2.menuDialog = null;
            dialogHolder2.audioMenu = null;
        }
        viewModel.statusMessage.removeOnPropertyChangedCallback(propertyChangedCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Back Button Click Listener
     */
    @Override
    public void onBackPressed() {
        // While the snapshotEnabled flag is on, Back closes the PTZ panel instead of leaving the
        // screen.
        if (viewModel.dataState.snapshotEnabled.get()) {
            viewModel.closePtzPanel();
            return;
        }
        // Otherwise defer to system default behavior.
        super.onBackPressed();
    }

    /**
     * Caches the layout containers used by the overlay and pager code; called again after each
     * configuration change.
     */
    private void bindViews() {
        videoContainer = binding.videoFrame;
        toolbarLayout = binding.controlLayout;
        rootLayout = binding.rootLayout;
    }
	/*---------------------------------alarm list view---------------------------------*/
    private void showAlarmListView() {
        if (alarmListView == null) {
            alarmListView = new LiveAlarmListView(LiveActivity.this);
            // Events from the list's view model: loading spinner control plus rename, delete and
            // add-recording requests; the audio events use rsChannel.device, so they need a
            // selected channel.
            alarmListView.getViewModel().getEvents().observe(this, o -> {
                LifecycleEvent event = (LifecycleEvent) o;
                switch (event.name) {
                    case "showLoadingEvent":
                        ProgressDialog.showProgress(LiveActivity.this);
                        return;
                    case "dismissLoadingEvent":
                        ProgressDialog.dismissProgress();
                        return;
                    case "changeAudioEvent": {
                        AlarmAudioInfoBean.AudioListInfo info = (AlarmAudioInfoBean.AudioListInfo) event.payload;
                        LiveAudioDialogHelper dialogHolder = getDialogHolder();
                        DeviceViewModel device = rsChannel.device;
                        // The rename dialog builder is made once and cached in dialogHolder, and
                        // later shows reuse it; onPause clears the cache when it closes an open
                        // dialog.
                        if (dialogHolder.inputDialog == null) {
                            InputDialog.InputDialogBuilder inputDialogBuilder = new InputDialog.InputDialogBuilder(LiveActivity.this)
                                    .setTitle(R.string.IDS_LIVE_CHANGE_AUDIO_NAME)
                                    .setPasswordHint(R.string.IDS_LIVE_RECORD_NAME_LIMIT)
                                    .setPasswordTextInput()
                                    .setNegativeText()
                                    .setPositiveText(R.string.IDS_DIALOG_BTN_OK)
                                    .setShowUsername(false)
                                    .setPasswordToggleVisible(false)
                                    .setSelectedButton(-1)
                                    .setPassword(info.getName());
                            // The dialog stays open on button click so the rename listener can
                            // decide when to close it.
                            inputDialogBuilder.dismissOnClick = false;
                            // New names are capped at 16 characters.
                            InputDialog.InputDialogBuilder filteredBuilder = inputDialogBuilder.setPasswordFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(16)
                            });
                            filteredBuilder.listener = new LiveAudioDialogHelper.RenameListener(dialogHolder, LiveActivity.this, device, info);
                            dialogHolder.inputDialog = filteredBuilder;
                        }
                        dialogHolder.confirmDialog = dialogHolder.inputDialog.show();
                        dialogHolder.confirmDialog.setOnDismissListener(new LiveAudioDialogHelper.InputDismissListener(dialogHolder));
                        return;
                    }
                    case "deleteAudioEvent": {
                        AlarmAudioInfoBean.AudioListInfo info = (AlarmAudioInfoBean.AudioListInfo) event.payload;
                        LiveAudioDialogHelper dialogHolder = getDialogHolder();
                        DeviceViewModel device = rsChannel.device;
                        // A fresh, non-cancelable confirmation is built for each delete request.
                        Dialogs.AlertDialogBuilder dialogBuilder = new Dialogs.AlertDialogBuilder(LiveActivity.this)
                                .setTitle("")
                                .setMessageRes(R.string.IDS_LIVE_RECORD_DELETE_MESSAGE)
                                .setNegativeRes(R.string.IDS_DIALOG_BTN_CANCEL)
                                .setPositiveRes(R.string.IDS_DIALOG_BTN_CONFIRM)
                                .setCancelable(false)
                                .setButtonSelected(-1);
                        dialogBuilder.listener = new LiveAudioDialogHelper.DeleteListener(dialogHolder, LiveActivity.this, device, info);
                        dialogBuilder.show();
                        return;
                    }
                    case "addAudioEvent": {
                        LiveAudioDialogHelper dialogHolder = getDialogHolder();
                        LiveVideoViewModel liveVideoModel = (LiveVideoViewModel) currentVideoViewer.getViewModel();
                        DeviceViewModel device = rsChannel.device;
                        // A second add request while the add dialog is open is ignored; the
                        // dismiss listener clears the cached dialog.
                        if (dialogHolder.audioMenu == null) {
                            LiveRecordDialogs.AddRecordDialog dialog = new LiveRecordDialogs.AddRecordDialog(LiveActivity.this)
                                    .setGravity(17)
                                    .setCancelable(false);
                            dialog.liveVideoModel = liveVideoModel;
                            dialog.deviceInfo = device;
                            dialogHolder.audioMenu = dialog;
                            dialogHolder.menuDialog = dialogHolder.audioMenu.show();
                            dialogHolder.menuDialog.setOnDismissListener(new LiveAudioDialogHelper.MenuDismissListener(dialogHolder));
                        }
                        break;
                    }
                    default:
                        break;
                }
            });
        }

        // Toggle: if the list is not attached it is bound to the device and shown; otherwise the
        // click closes it with the exit animation.
        if (alarmListView.getParent() == null) {
            alarmListView.getViewModel().setDataSource(rsChannel.device);
            showOverlay(9);
            return;
        }
        hideOverlayWithAnimation();
    }

    /**
     * Opens or closes the stream-type panel (window 4), first updating which streams can be
     * picked.
     */
    private void showStreamTypeView() {
        if (streamTypeView == null) {
            streamTypeView = new StreamTypeView(this, streamTypeModel);
        }

        if (streamTypeView.getParent() == null) {
            StreamDialogViewModel settings = streamTypeModel;
            LiveViewModel liveViewModel = viewModel;
            if (liveViewModel != null) {
                // The panel works on the view model's current split mode and reports choices back
                // to the view model.
                settings.streamMode = liveViewModel.splitMode;
                settings.enabled.set(false);
                settings.settings.queryHandler = liveViewModel;
                settings.listener = liveViewModel;
                if (liveViewModel.channel != null) {
                    List<DeviceEnums.StreamType> streamTypes = liveViewModel.channel.getAvailableStreams();
                    // All stream options start disabled and are enabled only for the streams the
                    // channel offers.
                    settings.enableMain.set(false);
                    settings.enableSub.set(false);
                    settings.enableMobile.set(false);
                    for (DeviceEnums.StreamType streamType : streamTypes) {
                        if (streamType == DeviceEnums.StreamType.MainStream) {
                            // Main stream can be picked only in layout mode 0; for a channel
                            // offering main and sub streams in another split mode, only sub is
                            // enabled.
                            if (settings.streamMode == 0) {
                                settings.enableMain.set(true);
                            }
                        } else if (streamType == DeviceEnums.StreamType.SubStream) {
                            settings.enableSub.set(true);
                        } else if (streamType == DeviceEnums.StreamType.MobileStream) {
                            settings.enableMobile.set(true);
                        }
                    }
                    // Marks the channel's current primary stream as selected.
                    settings.updateStreamSelection(liveViewModel.channel.primaryStream.get());
                }
            }
            showOverlay(4);
            return;
        }
        hideOverlayWithAnimation();
    }

    /**
     * Plays the exit animation on the open panel and removes all panels once it ends.
     */
    final void hideOverlayWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(LiveActivity.this, R.anim.anim_channel_group_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it runs after the animation callback has returned; it also
                // resets the selected window to 0.
                rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        removeAllOverlays();
                        setSelectedWindow(0);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startOverlayAnimation(animation);
    }

    private void startOverlayAnimation(Animation animation) {
        // Picks the view to animate from selectedWindow; when no attached view matches, no
        // animation starts and nothing is removed.
        switch (viewModel.selectedWindow.get()) {
            case 4:
                if (streamTypeView != null && streamTypeView.getParent() != null) {
                    streamTypeView.startAnimation(animation);
                }
                return;
            case 5:
                if (talkView != null && talkView.getParent() != null) {
                    talkView.startAnimation(animation);
                }
                return;
            case 8:
                if (alarmView != null && alarmView.getParent() != null) {
                    alarmView.startAnimation(animation);
                }
                return;
            case 9:
                if (alarmListView != null && alarmListView.getParent() != null) {
                    alarmListView.startAnimation(animation);
                }
                return;
            case 10:
                if (alarmSoundView != null && alarmSoundView.getParent() != null) {
                    alarmSoundView.startAnimation(animation);
                }
                return;
            default:
        }
    }

    /**
     * Shows one panel by number, first removing any panel already shown.
     */
    private void showOverlay(int newLayoutId) {
        removeAllOverlays();

        ConstraintLayout.LayoutParams params;
        if (ScreenUtils.isPortrait()) {
            // Portrait panels span the width, wrap their height and are centred vertically in the
            // constraint layout.
            params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.bottomToBottom = R.id.constraint_layout;
            params.topToTop = R.id.constraint_layout;
        } else {
            int mScreenWidth = ScreenUtils.getScreenWidth();
            int mScreenHeight = ScreenUtils.getScreenHeight();
            // Landscape panels are centred and half the screen wide; the alarm list (9) is also
            // 60% tall: on a 2340 x 1080 screen that is 1170 x 648 px.
            if (newLayoutId == 9) {
                params = new ConstraintLayout.LayoutParams((int) (mScreenWidth * 0.5), (int) (mScreenHeight * 0.6));
            } else {
                params = new ConstraintLayout.LayoutParams((int) (mScreenWidth * 0.5), ConstraintLayout.LayoutParams.WRAP_CONTENT);
            }
            params.startToStart = R.id.constraint_layout;
            params.topToTop = R.id.constraint_layout;
            params.endToEnd = R.id.constraint_layout;
            params.bottomToBottom = R.id.constraint_layout;
        }

        Animation animation = AnimationUtils.loadAnimation(LiveActivity.this, R.anim.anim_channel_group_in);
        addOverlayView(newLayoutId, animation, params);
    }

    /**
     * Attaches the panel for the given number, records it as the selected window and starts its
     * entry animation.
     */
    private void addOverlayView(int layoutId, Animation animation, ConstraintLayout.LayoutParams params) {
        switch (layoutId) {
            case 4:
                if (ScreenUtils.isPortrait()) {
                    // Portrait stream panel gets 26 dp side margins and 16 dp top and bottom
                    // margins.
                    params.leftMargin = DensityUtil.dpToPx(this, 26);
                    params.topMargin = DensityUtil.dpToPx(LiveActivity.this, 16);
                    params.rightMargin = DensityUtil.dpToPx(LiveActivity.this, 26);
                    params.bottomMargin = DensityUtil.dpToPx(LiveActivity.this, 16);
                }
                // Stream, alarm, alarm-list and alarm-sound panels go into controlLayout; the talk
                // panel goes into rootLayout, matching where removeAllOverlays looks for each.
                binding.controlLayout.addView(streamTypeView, params);
                setSelectedWindow(4);
                Log.e("LiveActivity", "add stream type view");
                streamTypeView.startAnimation(animation);
                break;
            case 5:
                rootLayout.addView(talkView, params);
                setSelectedWindow(5);
                talkView.startAnimation(animation);
                break;
            case 8:
                if (ScreenUtils.isPortrait()) {
                    params.leftMargin = DensityUtil.dpToPx(this, 26);
                    params.rightMargin = DensityUtil.dpToPx(this, 26);
                    // The 16 dp vertical margins apply only while controlsEnabled is false.
                    if (!viewModel.controlsEnabled.get()) {
                        params.topMargin = DensityUtil.dpToPx(this, 16);
                        params.bottomMargin = DensityUtil.dpToPx(this, 16);
                    }
                    binding.controlLayout.addView(alarmView, params);
                    setSelectedWindow(8);
                } else {
                    binding.controlLayout.addView(alarmView, params);
                    setSelectedWindow(8);
                }

                alarmView.startAnimation(animation);
                break;
            case 9:
                if (ScreenUtils.isPortrait()) {
                    // In portrait the alarm list fills the control area.
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.controlLayout.addView(alarmListView, params);
                    setSelectedWindow(9);
                } else {
                    // In landscape the alarm list is attached but hidden, with no entry animation,
                    // though window 9 is still recorded.
                    alarmListView.setVisibility(View.GONE);
                    binding.controlLayout.addView(alarmListView, params);
                    setSelectedWindow(9);
                }

                break;
            case 10:
                if (ScreenUtils.isPortrait()) {
                    params.leftMargin = DensityUtil.dpToPx(this, 26);
                    params.rightMargin = DensityUtil.dpToPx(this, 26);
                    if (!viewModel.controlsEnabled.get()) {
                        params.topMargin = DensityUtil.dpToPx(this, 16);
                        params.bottomMargin = DensityUtil.dpToPx(this, 16);
                    }
                    binding.controlLayout.addView(alarmSoundView, params);
                    setSelectedWindow(10);
                } else {
                    binding.controlLayout.addView(alarmSoundView, params);
                    setSelectedWindow(10);
                }

                alarmSoundView.startAnimation(animation);
                break;
            default:
        }
    }

    /**
     * selectedWindow is the single record of the open panel, read by the touch, rotation and
     * animation code.
     */
    private void setSelectedWindow(int newLayoutId) {
        viewModel.selectedWindow.set(newLayoutId);
    }

    /**
     * Clears every panel and reopens the alarm list only when window 9 is selected; every other
     * value leaves no panel showing.
     */
    private void showAlarmListIfNeeded() {
        removeAllOverlays();
        int selectedWindow = viewModel.selectedWindow.get();
        if (selectedWindow != 1
                && selectedWindow != 4
                && selectedWindow != 5
                && selectedWindow != 8
                && selectedWindow == 9) {
            showAlarmListView();
        }
    }

    /**
     * Detaches each panel that has a parent, unbinds its model and clears the matching menu flag;
     * selectedWindow itself is left for the caller to reset.
     */
    private void removeAllOverlays() {
        if (streamTypeView != null && streamTypeView.getParent() != null) {
            binding.controlLayout.removeView(streamTypeView);
            viewModel.streamMenuOpen.set(false);
        }
        if (talkView != null && talkView.getParent() != null) {
            rootLayout.removeView(talkView);
        }
        if (alarmView != null && alarmView.getParent() != null) {
            binding.controlLayout.removeView(alarmView);
            alarmViewHelper.unbind();
            viewModel.alarmMenuOpen.set(false);
        }
        if (alarmSoundView != null && alarmSoundView.getParent() != null) {
            binding.controlLayout.removeView(alarmSoundView);
            viewModel.alarmMenuOpen.set(false);
            if (alarmSoundView.getViewModel() != null) {
                alarmSoundView.getViewModel().bind(null);
            }
            viewModel.alarmMenuOpen.set(false);
        }
        if (alarmListView != null && alarmListView.getParent() != null) {
            binding.controlLayout.removeView(alarmListView);
            if (alarmListView.getViewModel() != null) {
                alarmListView.getViewModel().setDataSource(null);
            }
            viewModel.alarmMenuOpen.set(false);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the onCreate registrations and subscriptions, cancels the PTZ hint toast, closes
        // the settings menu and stops the orientation detector.
        super.onDestroy();
        unregisterEventBus();
        disposables.dispose();
        if (loadingToast != null) {
            loadingToast.cancel();
        }
        getSettingMenu().dismiss();
        disableOrientationListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the application's appVersion field under the key "UserId".
        outState.putString("UserId", DallaTiaApplication.getInstance().appVersion);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved value back on the application object; when it is non-empty,
        // FileUtil.clearUserDirs is run with it.
        DallaTiaApplication.getInstance().appVersion = savedInstanceState.getString("UserId");
        String userId = DallaTiaApplication.getInstance().appVersion;
        if (!TextUtils.isEmpty(userId)) {
            FileUtil.clearUserDirs(userId);
            Logger.i("LiveActivity", "init DB");
        }
    }

    @Override
    public boolean handleEvent(LifecycleEvent event) {
        String eventName = event.name;
        Logger.d("LiveActivity", "handleEvent: " + eventName);

        switch (eventName) {
            case "start activity to remote playback": {
                // With no channels there is nothing to play back, so a device-offline toast is
                // shown instead.
                if (CollectionUtils.isEmpty(viewModel.channelList)) {
                    ToastUtils.showShort(R.string.IDS_EVENT_DEVICE_OFFLINE);
                    break;
                }
                // A copy of the channel list is posted as a sticky event so the playback screen
                // can read it after it starts.
                ValueHolder<List<ChannelViewModel>> valueHolder = new ValueHolder<>(5);
                List<ChannelViewModel> channels = new ArrayList<>();
                channels.addAll(viewModel.channelList);
                valueHolder.value = channels;
                EventBus.getDefault().postSticky(valueHolder);
                ActivityUtils.startActivity(new Intent(this, RemotePlayActivity.class));
                break;
            }
            case "show remote setting dialog":
                getSettingMenu().show(LiveActivity.this, viewModel.channel.device);
                break;
            case "show live help info":
                showTutorial();
                break;
            case "change split mode": {
                // The payload must be an Integer layout mode; the adapter applies it.
                int splitMode = (Integer) event.payload;
                getPagerAdapter().setLayoutMode(splitMode);
                break;
            }
            case "stream type view":
                showStreamTypeView();
                break;
            case "ptz setting dialog": {
                // The PTZ preset dialog toggles: it is rebuilt when needed, bound to the current
                // channel and shown, or dismissed if already showing.
                if (ptzSettingDialog == null) {
                    ptzSettingDialog = new PresetController();
                }
                PresetController ptzController = ptzSettingDialog;
                ChannelViewModel channel = rsChannel;
                PtzControlViewModel ptzViewModel = viewModel.previewViewModel;
                ptzController.device = channel;
                ptzController.viewModel = ptzViewModel;
                if (ptzController.callback == null) {
                    ptzController.callback = new PresetDialogs.Builder(this);
                    PresetDialogs.Builder presetDm = ptzController.callback.withNegative().withPositive().setCancelable(false);
                    // autoDismiss is off so the preset edit listener controls when the dialog
                    // closes.
                    presetDm.autoDismiss = false;
                    if (presetDm.getDialog() != null) {
                        throw new IllegalStateException("are you ok?");
                    }
                    presetDm.themeResId = R.style.TransparentDialogStyle;
                    // Gravity 17 is Gravity.CENTER.
                    presetDm.setGravity(17).bindDevice(channel).listener = new PresetEditListener(ptzController, this);
                } else {
                    ptzController.callback.bindDevice(channel);
                }
                // Closing also drops the builder, so the next open builds a fresh one.
                if (ptzController.dialog != null && ptzController.dialog.isShowing()) {
                    ptzController.callback = null;
                    ptzController.dialog.dismiss();
                    break;
                }
                if (ptzController.callback != null) {
                    ptzController.dialog = ptzController.callback.show();
                }
                break;
            }
            case "alarm type view":
                // A second press while the alarm-sound panel is open closes it.
                if (alarmSoundView != null && alarmSoundView.getParent() != null) {
                    hideOverlayWithAnimation();
                    break;
                }
                if (rsChannel != null) {
                    ProgressDialog.showProgress(this);
                    // Asks the device for its alarm-audio settings on the io scheduler and builds
                    // the panel on the main thread from the first channel entry of the reply.
                    io.reactivex.Observable.create(new ObservableOnSubscribe<AlarmSoundInfoBean.DataBean.ChannelInfoBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<AlarmSoundInfoBean.DataBean.ChannelInfoBean> emitter) throws JSONException {
                            //调用命令
                            JSONObject o = new JSONObject();
                            // The request is a JSON message with msgType "getAlarmAudio".
                            o.put("msgType", "getAlarmAudio");
                            String data = o.toString();

                            ParamHelper.invokeWithCallback(rsChannel.device, data, new AsyncQueryJsonCallback() {
                                @Override
                                public void async_query_json_callback(String jsonRet) {
                                    AlarmSoundInfoBean soundInfo = GsonUtils.fromJson(jsonRet, AlarmSoundInfoBean.class);
                                    if (soundInfo != null && soundInfo.getData() != null) {
                                        List<AlarmSoundInfoBean.DataBean.ChannelInfoBean> channelInfo = ((AlarmSoundInfoBean.DataBean) soundInfo.getData()).getChannelInfo();
                                        // Only the first channel entry is used; an empty channel
                                        // list in a reply with data is not checked here.
                                        alarmChannelInfo = channelInfo.get(0);
                                        emitter.onNext(alarmChannelInfo);
                                        emitter.onComplete();
                                        return;
                                    }
                                    // A reply that does not parse, or has no data, ends the stream
                                    // with an error, which shows the not-supported toast.
                                    emitter.onError(new Exception("alarm sound async_query_json_callback: getData failed"));
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AlarmSoundInfoBean.DataBean.ChannelInfoBean>() {
                        @Override
                        public void onNext(AlarmSoundInfoBean.DataBean.ChannelInfoBean channelInfoBean) {
                            if (alarmSoundView == null) {
                                alarmSoundView = new LiveAlarmSoundView(LiveActivity.this);
                            }
                            // Rebuilds the item list from the reply each time the panel opens; if
                            // the panel became attached meanwhile, the reply closes it instead.
                            if (alarmSoundView.getParent() == null) {
                                LiveAlarmSoundViewModel alarmSoundModel = alarmSoundView.getViewModel();
                                int channelNum = channelInfoBean.getChannel();
                                int alarmTimer = channelInfoBean.getPlayTime();
                                int alarmVoice = channelInfoBean.getVolume();
                                List<AlarmSoundInfoBean.DataBean.ChannelInfoBean.AlarmListInfoBean> jsonAllAlarmInfoList = channelInfoBean.getAlarmListInfo();
                                alarmSoundModel.items.clear();
                                Logger.e("LiveAlarmSoundViewModel", "Get Json Data ====>>>> : " + jsonAllAlarmInfoList.toString());
                                for (int i = 0; i < jsonAllAlarmInfoList.size(); i++) {
                                    AlarmSoundInfoBean.DataBean.ChannelInfoBean.AlarmListInfoBean alarmInfo = jsonAllAlarmInfoList.get(i);
                                    String alarmName = alarmInfo.getName();
                                    String itemKey = alarmInfo.getType();
                                    alarmInfo.getBuse();

                                    LiveAlarmSoundBean soundInfoBean;
                                    // "WarningAlarm" entries get the light icons; every other type
                                    // gets the music icons; all share the channel's play time and
                                    // volume.
                                    if (itemKey.equals("WarningAlarm")) {
                                        soundInfoBean = new LiveAlarmSoundBean(R.drawable.live_music_ic_light, R.drawable.live_music_ic_light_selected,
                                                channelNum, alarmName, itemKey, alarmTimer, alarmVoice, alarmName);
                                    } else {
                                        soundInfoBean = new LiveAlarmSoundBean(R.drawable.live_music_ic_music, R.drawable.live_music_ic_music_selected,
                                                channelNum, alarmName, itemKey, alarmTimer, alarmVoice, alarmName);
                                    }

                                    alarmSoundModel.items.add(soundInfoBean);
                                }

                                alarmSoundView.getViewModel().bind(rsChannel.device);

                                showOverlay(10);
                                return;
                            }
                            hideOverlayWithAnimation();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Tracked so onDestroy can cancel a query still in flight.
                            disposables.add(disposable);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialog.dismissProgress();
                            ToastUtils.showShort(R.string.IDS_LIVE_DEVICE_NOT_SUPPORT);
                            // Clears the alarm-menu flag so its toolbar button does not stay
                            // active after a failed query.
                            viewModel.alarmMenuOpen.set(false);
                        }

                        @Override
                        public void onComplete() {
                            ProgressDialog.dismissProgress();
                        }
                    });
                }
                break;
            case "alarm add custom view":
                // The alarm list works only in portrait; from landscape the screen is forced to
                // portrait (1 is SCREEN_ORIENTATION_PORTRAIT) and onConfigurationChanged opens the
                // list.
                if (ScreenUtils.isPortrait()) {
                    showAlarmListView();
                    break;
                }
                pendingPortraitSwitch = true;
                setRequestedOrientation(1);
                break;
            case "show loading":
                ProgressDialog.showProgress(this);
                break;
            case "dismiss loading":
                ProgressDialog.dismissProgress();
                break;
            case "finish activity":
                finish();
                break;
            case "show channel talk":
                // Channel talk closes any panel and turns off talk permission; device talk turns
                // it back on.
                removeAllOverlays();
                talkViewModel.talkAllowed.set(false);
                break;
            case "show device talk":
                talkViewModel.talkAllowed.set(true);
                break;
            case "record view":
                // "record view" also closes all panels and then falls through to the snapshot
                // case; both expect a String path payload.
                removeAllOverlays();
            case "get capture file path":
                takeSnapshot((String) event.payload);
                break;
            case "query volume data": {
                // Without a selected channel the video-control query is skipped.
                if (rsChannel == null) {
                    break;
                }
                if (volumeSetDialog == null) {
                    // The presenter is made once with videoControlListener, so its onRequestStart
                    // shows the spinner and a "getVideoControl" success opens the level dialog.
                    volumeSetDialog = new VideoSettingsPresenter(videoControlListener);
                }
                VideoSettingsPresenter presenter = volumeSetDialog;
                presenter.device = rsChannel;
                if (presenter.listener != null) {
                    presenter.listener.onRequestStart();
                }
                VideoGsonBean videoGsonBean = new VideoGsonBean();
                videoGsonBean.setMsgType("getVideoControl");
                // The video-control query runs on the io scheduler and delivers to the presenter's
                // InitDataObserver on the main thread.
                RemoteSettingQuery.getInstance().queryRemoteDataByJson(presenter.device.device, videoGsonBean, VideoGsonBean.DataBean.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new InitDataObserver(presenter));
                break;
            }
            default:
                break;
        }
        return true;
    }

	/*-----------------------ptz控制方法-----------------------*/
    private float touchDownX = -1.0F;
    private float touchDownY = -1.0F;
    /**
     * True from the moment a drag starts a PTZ move until stopPtz is sent.
     */
    private boolean ptzActive = false;
    /**
     * Set on a second finger; a pinch must not start PTZ and stops one already running.
     */
    private boolean multiTouchActive = false;
    /**
     * Minimum drag distance, in pixels, before a drag counts as a PTZ move.
     */
    private final int touchSlop = 30;

    private String ptzDirection;

    /**
     * Stops the orientation detector if it exists and clears the baseline so the next enable
     * starts fresh.
     */
    final void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
            lastOrientation = -1;
        }
    }

	/*------------------------------Talk events------------------------------*/
    final void toggleTalk() {
        // If the permission prompt is up, pressing talk dismisses it and posts "alarm add custom
        // view", which opens the alarm list.
        if (viewModel.showPermissionPrompt.get()) {
            LiveViewModel liveVM = viewModel;
            liveVM.showPermissionPrompt.set(false);
            liveVM.statusMessage.set("");
            liveVM.postEvent(new LifecycleEvent("alarm add custom view"));
            return;
        }
        removeAllOverlays();
        LiveViewModel liveVM = viewModel;
        // Talk starts only when it is not already active and the selected tile has play info; when
        // talk is already active only panels close and statusMessage is cleared.
        if (!liveVM.talkActive.get()) {
            if (liveVM.liveVideo.playInfo == null) {
                return;
            }
            DeviceViewModel device = liveVM.channel.device;
            if (device.connected.get() && device.deviceInfo != null) {
                device.deviceInfo.getDualtalkShowTag();

                if (device.deviceType == DeviceEnums.DeviceType.IPC) {
                    device.deviceInfo.getTalkMode();
                    if (device.deviceInfo != null) {
                        ((Long) device.deviceInfo.getDeviceLoginRsp().getControlBitArray().get(3)).longValue();
                    }
                }
            }
            // Half-duplex talk enables the controls, sets talk flags, forces sound on if the
            // volume is disabled, and shows the volume icon as unavailable.
            if (liveVM.channel.isHalfTalkSupported()) {
                liveVM.controlsEnabled.set(true);
                liveVM.channelTalkOn.set(true);
                liveVM.talkActive.set(true);
                if (!liveVM.volumeEnabled.get()) {
                    liveVM.toggleSound();
                }
                liveVM.volumeIcon.set(R.drawable.play_toolbar_volume_invalid);
                liveVM.volumeIconLand.set(R.drawable.play_toolbar_volume_invalid_md);
            } else {
                ToastUtils.showShort(R.string.IDS_LIVE_TALKER_NOT_SUPPORT_TALK);
            }
        }
        liveVM.statusMessage.set("");
    }
	
	/*------------------------------录音权限回调------------------------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the helper that made the record-audio request.
        LiveAudioPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
	
	/*------------------------------ptz触摸事件------------------------------*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent v) {
        // Watches every touch before children receive it for tap-outside dismissal and PTZ
        // dragging; the event is always passed on to super at the end.
        switch (v.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = v.getX();
                touchDownY = v.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouchActive = true;
                break;
            case MotionEvent.ACTION_UP: {
                float dx = Math.abs(v.getX() - touchDownX);
                float dy = Math.abs(v.getY() - touchDownY);
                // Straight-line distance from the down point: down at (0,0) and up at (12,15)
                // gives sqrt(144+225) = 19.2 px, under 20, so it counts as a tap.
                double d = Math.sqrt(dx * dx + dy * dy);
                // a tap (short movement) outside an open overlay closes it
                if (d < 20.0) {
                    // Alarm panel (8) closes unless the tap is on it, the music button or the play
                    // button.
                    if (viewModel.selectedWindow.get() == 8) {
                        Rect alarmRect = new Rect();
                        alarmView.getGlobalVisibleRect(alarmRect);
                        Rect alarmBtnRect = new Rect();
                        binding.toolBinding.musicButton.getGlobalVisibleRect(alarmBtnRect);
                        Rect streamBtnRect = new Rect();
                        binding.toolBinding.playButton.getGlobalVisibleRect(streamBtnRect);
                        int x = (int) v.getX();
                        int y = (int) v.getY();
                        if (!(alarmRect.contains(x, y) || alarmBtnRect.contains(x, y) || streamBtnRect.contains(x, y))) {
                            hideOverlayWithAnimation();
                        }
                    } else if (viewModel.selectedWindow.get() == 9) {
                        Rect alarmViewRect = new Rect();
                        alarmListView.getGlobalVisibleRect(alarmViewRect);
                        Rect streamBtnRect = new Rect();
                        binding.toolBinding.playButton.getGlobalVisibleRect(streamBtnRect);
                        Rect alarmBtnRect = new Rect();
                        binding.toolBinding.musicButton.getGlobalVisibleRect(alarmBtnRect);
                        Rect talkBtnRect = new Rect();
                        binding.toolBinding.talkButton.getGlobalVisibleRect(talkBtnRect);
                        Rect ptzBtnRect = new Rect();
                        binding.toolBinding.ptzButton.getGlobalVisibleRect(ptzBtnRect);
                        Rect videoRect = new Rect();
                        binding.videoFrame.getGlobalVisibleRect(videoRect);

                        int x = (int) v.getX();
                        int y = (int) v.getY();
                        if (!(alarmViewRect.contains(x, y)
                                || alarmBtnRect.contains(x, y)
                                || streamBtnRect.contains(x, y)
                                || talkBtnRect.contains(x, y)
                                || ptzBtnRect.contains(x, y)
                                || videoRect.contains(x, y))
                        ) {
                            hideOverlayWithAnimation();
                        }
                    } else if (viewModel.selectedWindow.get() == 10) {
                        Rect alarmViewRect = new Rect();
                        alarmSoundView.getGlobalVisibleRect(alarmViewRect);
                        Rect alarmBtnRect = new Rect();
                        binding.toolBinding.musicButton.getGlobalVisibleRect(alarmBtnRect);
                        Rect streamBtnRect = new Rect();
                        binding.toolBinding.playButton.getGlobalVisibleRect(streamBtnRect);
                        int x = (int) v.getX();
                        int y = (int) v.getY();
                        if (!(alarmViewRect.contains(x, y) || alarmBtnRect.contains(x, y) || streamBtnRect.contains(x, y))) {
                            hideOverlayWithAnimation();
                        }
                    } else if (viewModel.selectedWindow.get() == 4) {
                        Rect streamViewRect = new Rect();
                        streamTypeView.getGlobalVisibleRect(streamViewRect);
                        Rect streamBtnRect = new Rect();
                        binding.toolBinding.playButton.getGlobalVisibleRect(streamBtnRect);
                        Rect alarmBtnRect = new Rect();
                        binding.toolBinding.musicButton.getGlobalVisibleRect(alarmBtnRect);
                        int x = (int) v.getX();
                        int y = (int) v.getY();
                        if (!(streamViewRect.contains(x, y) || streamBtnRect.contains(x, y) || alarmBtnRect.contains(x, y))) {
                            hideOverlayWithAnimation();
                        }
                    } else if (ScreenUtils.isLandscape()) {
                        if (binding.toolContainer.getVisibility() == View.VISIBLE) {
                            if (viewModel.dataState.snapshotEnabled.get()) {
                                if (!isTouchInAlarmArea(v)) {
                                    binding.toolContainer.setVisibility(View.GONE);
                                    resetPtzState();
                                    binding.ptzArrowBinding.rootLayout.setVisibility(View.GONE);
                                    binding.splitToolsBinding.rootLayout.setVisibility(View.GONE);
                                }
                            } else if (!isTouchInPtzArea(v)) {
                                binding.toolContainer.setVisibility(View.GONE);
                                resetPtzState();
                                if (viewModel.dataState.snapshotEnabled.get()) {
                                    binding.ptzArrowBinding.rootLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showPtzOverlay();
                        }
                    }
                }

                // Lifting the finger ends any running PTZ move and clears multi-touch.
                if (ptzActive) {
                    stopPtz();
                    ptzActive = false;
                }
                multiTouchActive = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                boolean inBlockArea;
                // The protected area differs by mode: with snapshotEnabled on, the toolbar, stream
                // button and PTZ arrows; otherwise the toolbar, split buttons and split tools.
                if (viewModel.dataState.snapshotEnabled.get()) {
                    inBlockArea = isTouchInAlarmArea(v);
                } else {
                    inBlockArea = isTouchInPtzArea(v);
                }
                // A PTZ drag may start only with one finger, no move running, channel audio off,
                // channel talk off unless the environment lifts that limit, and the finger outside
                // the protected area.
                if (!ptzActive
                        && !multiTouchActive
                        && (rsChannel == null || !rsChannel.audioEnabled.get())
                        && (EnvironmentHolder.current.isPtzUnrestricted() || rsChannel == null || !rsChannel.talkEnabled.get())
                        && !inBlockArea) {
                    boolean startPtz;
                    ChannelViewModel channel = rsChannel;
                    // A channel known to lack PTZ never starts a move; a null channel passes this
                    // check.
                    if (channel != null && !channel.isPtzSupported()) {
                        startPtz = false;
                    } else {
                        Rect videoFrame = new Rect();
                        videoContainer.getGlobalVisibleRect(videoFrame);
                        // The drag must have begun inside the video container.
                        if (!videoFrame.contains((int) touchDownX, (int) touchDownY)) {
                            startPtz = false;
                        } else {
                            float dx = Math.abs(v.getX() - touchDownX);
                            float dy = Math.abs(v.getY() - touchDownY);
                            double d = Math.sqrt(dx * dx + dy * dy);
                            // Below 30 px no move starts; for example a drag of dx 20 and dy 20 is
                            // about 28.3 px and is ignored until it goes further.
                            if (d < touchSlop) {
                                startPtz = false;
                            } else {
                                Logger.i("LiveActivity", "ptz start");
                                ptzDirection = getPtzDirection(touchDownX, touchDownY, v.getX(), v.getY());
                                // Sends the start command for the chosen direction once per drag;
                                // the direction is kept for the matching stop.
                                viewModel.previewViewModel.moveDirection(ptzDirection, true);
                                startPtz = true;
                            }
                        }
                    }
                    if (startPtz) {
                        ptzActive = true;
                    }
                }
                // A second finger during a PTZ move stops it at once.
                if (multiTouchActive && ptzActive) {
                    stopPtz();
                    ptzActive = false;
                }
                break;
            }
            default:
                break;
        }

        return super.dispatchTouchEvent(v);
    }

    // Direction of the dominant axis of the drag; a drag towards the top of the screen gives "down"
    private String getPtzDirection(float startX, float startY, float endX, float endY) {
        // Start (100,200) and end (110,120) give dx 10 and dy -80; |dy| is the larger axis and dy
        // is negative, so the result is "down". Equal axes, e.g. dx 50 and dy 50, give "none".
        float dx = endX - startX;
        float absX = Math.abs(dx);
        float dy = endY - startY;
        float absY = Math.abs(dy);
        return dy < 0.0F && absY > absX ? "down"
                : dy > 0.0F && absY > absX ? "up"
                : dx > 0.0F && absX > absY ? "right"
                : dx < 0.0F && absX > absY ? "left" : "none";
    }

    private void stopPtz() {
        Logger.i("LiveActivity", "ptz stop");
        // Repeats the direction that was started, with false, to end the move.
        viewModel.previewViewModel.moveDirection(ptzDirection, false);
    }

    /**
     * True when the touch lies on the toolbar, three split buttons or the split tools; rects are
     * reused fields refilled on each call.
     */
    private boolean isTouchInPtzArea(MotionEvent v) {
        binding.toolContainer.getGlobalVisibleRect(menuRect);
        binding.toolBarBinding.splitButton1.getGlobalVisibleRect(playbackRect);
        binding.toolBarBinding.splitButton2.getGlobalVisibleRect(talkRect);
        binding.toolBarBinding.splitButton6.getGlobalVisibleRect(soundRect);
        binding.splitToolsBinding.rootLayout.getGlobalVisibleRect(privacyRect);

        int vx = (int) v.getX();
        int vy = (int) v.getY();
        return menuRect.contains(vx, vy) ||
                playbackRect.contains(vx, vy) ||
                soundRect.contains(vx, vy) ||
                talkRect.contains(vx, vy) ||
                privacyRect.contains(vx, vy);
    }

    /**
     * Reusable rects filled by the hit tests on each touch, so no new rect is made per event.
     */
    private Rect menuRect = new Rect();
    private Rect streamRect = new Rect();
    private Rect ptzUpRect = new Rect(),
            ptzDownRect = new Rect(),
            ptzLeftRect = new Rect(),
            ptzRightRect = new Rect();
    private Rect talkRect = new Rect();
    private Rect soundRect = new Rect();
    private Rect playbackRect = new Rect();
    private Rect privacyRect = new Rect();

    /**
     * True when the touch lies on the toolbar, the stream button or any of the four PTZ arrow
     * buttons.
     */
    private boolean isTouchInAlarmArea(MotionEvent v) {
        binding.toolContainer.getGlobalVisibleRect(menuRect);
        binding.toolBarBinding.splitButton3.getGlobalVisibleRect(streamRect);
        binding.ptzArrowBinding.firstButton.getGlobalVisibleRect(ptzUpRect);
        binding.ptzArrowBinding.secondButton.getGlobalVisibleRect(ptzDownRect);
        binding.ptzArrowBinding.thirdButton.getGlobalVisibleRect(ptzLeftRect);
        binding.ptzArrowBinding.fourthButton.getGlobalVisibleRect(ptzRightRect);
        int vx = (int) v.getX();
        int vy = (int) v.getY();
        return menuRect.contains(vx, vy) ||
                streamRect.contains(vx, vy) ||
                ptzUpRect.contains(vx, vy) ||
                ptzDownRect.contains(vx, vy) ||
                ptzLeftRect.contains(vx, vy) ||
                ptzRightRect.contains(vx, vy);
    }

    /**
     * Hides the toolbar groups and disables the controls; showPtzOverlay sets the same four fields
     * back.
     */
    private void resetPtzState() {
        viewModel.visibilityA.set(View.GONE);
        viewModel.talkVisible.set(false);
        viewModel.visibilityB.set(View.GONE);
        viewModel.controlsEnabled.set(false);
    }

    private void showPtzOverlay() {
        // The PTZ arrows are shown only while snapshotEnabled is on.
        binding.toolContainer.setVisibility(View.VISIBLE);
        viewModel.visibilityA.set(View.VISIBLE);
        viewModel.talkVisible.set(true);
        viewModel.visibilityB.set(View.VISIBLE);
        viewModel.controlsEnabled.set(true);
        if (viewModel.dataState.snapshotEnabled.get()) {
            binding.ptzArrowBinding.rootLayout.setVisibility(View.VISIBLE);
        }
    }

	/*-----------------------事件-----------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveMessage message) {
        // EventBus counterpart of several named commands: 1 and 2 close panels (1 also disables
        // talk), 3 enables talk, 4 and 5 control the spinner, 6 and 7 switch the alarm.
        switch (message.code) {
            case 1:
                removeAllOverlays();
                talkViewModel.talkAllowed.set(false);
                return;
            case 2:
                removeAllOverlays();
                return;
            case 3:
                talkViewModel.talkAllowed.set(true);
                return;
            case 4:
                ProgressDialog.showProgress(this);
                return;
            case 5:
                ProgressDialog.dismissProgress();
                return;
            case 6:
                // Code 6 calls subscribeDeviceData with true.
                subscribeDeviceData(true);
                break;
            case 7:
                // Code 7 with payload true asks for confirmation first; payload false switches
                // immediately; both call subscribeDeviceData with false.
                if ((Boolean) message.payload) {
                    Dialogs.AlertDialogBuilder dialogBuilder = new Dialogs.AlertDialogBuilder(this)
                            .setMessageRes(R.string.IDS_LIVE_FLOODALERT_DIALOG_MSG)
                            .setPositiveRes(R.string.IDS_DIALOG_BTN_CONFIRM)
                            .setNegativeRes(R.string.IDS_DIALOG_BTN_CANCEL)
                            .setButtonSelected(-2);
                    dialogBuilder.listener = new Dialogs.ButtonClickListener() {
                        @Override
                        public void onPositive(android.app.Dialog dialog) {
                            subscribeDeviceData(false);
                        }

                        @Override
                        public void onNegative(android.app.Dialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    dialogBuilder.show();
                    return;
                }
                subscribeDeviceData(false);
                return;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedValue event) {
        Logger.i("LiveActivity", "onEvent <<RSDeviceEvent>>, type: %d", Integer.valueOf(event.index));
        // Device events 4, 6 and 7 close the screen when their tag, which must be a Long device
        // id, matches the current device.
        if ((event.index == 4 || event.index == 6 || event.index == 7)
                && rsChannel != null
                && ((Long) event.tag).longValue() == rsChannel.device.dbDevice.id.longValue()) {
            finish();
        }
    }

    /**
     * Sends the alarm switch for rsChannel with a spinner from subscription until the result
     * arrives on the main thread; the subscription is tracked for onDestroy.
     */
    private void subscribeDeviceData(boolean disableAlarm) {
        final LiveActivity activity = this;
        Disposable alarmSwitchTask = AlarmSwitchHelper.toggleAlarmSwitch(rsChannel, disableAlarm)
                .doOnSubscribe(disposable -> activity.startLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> activity.dismissLoading(rs));
        disposables.add(alarmSwitchTask);
    }

    /**
     * Created on first use and kept, so the cached rename and add-recording dialogs survive
     * between events.
     */
    private LiveAudioDialogHelper getDialogHolder() {
        if (dialogHolder == null) {
            dialogHolder = new LiveAudioDialogHelper();
        }
        return dialogHolder;
    }

	/*-----------------------SettingMenuManager-----------------------*/
    private SettingMenuManager getSettingMenu() {
        if (settingMenu == null) {
            settingMenu = new SettingMenuManager();
        }
        return settingMenu;
    }

	/*-----------------------tutorial-----------------------*/
    @Override
    public void showTutorial() {
        // Builds a twelve-step tutorial over the toolbar icons; portrait and landscape use the
        // same targets and texts with their own layout numbers.
        if (ScreenUtils.isPortrait()) {
            tutorialView = new TutorialView.TutorialViewBuilder(this)
                    .addViewTargets(
                            new TutorialHighlight(R.id.iv_menu, this, R.string.IDS_HELP_LIVE_IMAGE_MENU_TEXT, 4, 50, 14),
                            new TutorialHighlight(R.id.iv_ptz_auto_trace, this, R.string.IDS_HELP_LIVE_IMAGE_TRACE_TEXT, 5, 40, 13),
                            new TutorialHighlight(R.id.iv_ptz_privacy, this, R.string.IDS_HELP_LIVE_IMAGE_PRIVACY_TEXT, 8, 40, 13),
                            new TutorialHighlight(R.id.iv_setting, this, R.string.IDS_HELP_LIVE_IMAGE_SETTING_TEXT, 5, 60, 13),
                            new TutorialHighlight(R.id.iv_capture, this, R.string.IDS_HELP_LIVE_IMAGE_CAPTURE_TEXT, 0, 50, 13),
                            new TutorialHighlight(R.id.iv_record, this, R.string.IDS_HELP_LIVE_IMAGE_RECORD_TEXT, 0, 70, 13),
                            new TutorialHighlight(R.id.iv_talk, this, R.string.IDS_HELP_LIVE_IMAGE_TALK_TEXT, 0, 35, 14),
                            new TutorialHighlight(R.id.iv_ptz, this, R.string.IDS_HELP_LIVE_IMAGE_PTZ_TEXT, 0, 70, 14),
                            new TutorialHighlight(R.id.iv_stream, this, R.string.IDS_HELP_LIVE_IMAGE_STREAM_TEXT, 0, 35, 14),
                            new TutorialHighlight(R.id.iv_alarm_type, this, R.string.IDS_HELP_LIVE_IMAGE_ALARM_SOUND_TEXT, 0, 90, 14),
                            new TutorialHighlight(R.id.iv_sound, this, R.string.IDS_HELP_LIVE_IMAGE_SOUND_TEXT, 0, 50, 13),
                            new TutorialHighlight(R.id.iv_playback, this, R.string.IDS_HELP_LIVE_IMAGE_PLAYBACK_TEXT, 4, 40, 14)
                    )
                    .show();
            return;
        }
        // Only landscape is checked here, so neither branch runs when the screen reports neither
        // orientation.
        if (ScreenUtils.isLandscape()) {
            tutorialView = new TutorialView.TutorialViewBuilder(this)
                    .addViewTargets(
                            new TutorialHighlight(R.id.iv_menu, this, R.string.IDS_HELP_LIVE_IMAGE_MENU_TEXT, 4, 50, 14),
                            new TutorialHighlight(R.id.iv_ptz_auto_trace, this, R.string.IDS_HELP_LIVE_IMAGE_TRACE_TEXT, 5, 40, 13),
                            new TutorialHighlight(R.id.iv_ptz_privacy, this, R.string.IDS_HELP_LIVE_IMAGE_PRIVACY_TEXT, 8, 40, 13),
                            new TutorialHighlight(R.id.iv_setting, this, R.string.IDS_HELP_LIVE_IMAGE_SETTING_TEXT, 5, 60, 13),
                            new TutorialHighlight(R.id.iv_capture, this, R.string.IDS_HELP_LIVE_IMAGE_CAPTURE_TEXT, 0, 40, 13),
                            new TutorialHighlight(R.id.iv_record, this, R.string.IDS_HELP_LIVE_IMAGE_RECORD_TEXT, 0, 60, 13),
                            new TutorialHighlight(R.id.iv_talk, this, R.string.IDS_HELP_LIVE_IMAGE_TALK_TEXT, 0, 30, 14),
                            new TutorialHighlight(R.id.iv_ptz, this, R.string.IDS_HELP_LIVE_IMAGE_PTZ_TEXT, 0, 60, 14),
                            new TutorialHighlight(R.id.iv_stream, this, R.string.IDS_HELP_LIVE_IMAGE_STREAM_TEXT, 0, 30, 14),
                            new TutorialHighlight(R.id.iv_alarm_type, this, R.string.IDS_HELP_LIVE_IMAGE_ALARM_SOUND_TEXT, 0, 70, 14),
                            new TutorialHighlight(R.id.iv_sound, this, R.string.IDS_HELP_LIVE_IMAGE_SOUND_TEXT, 0, 40, 13),
                            new TutorialHighlight(R.id.iv_playback, this, R.string.IDS_HELP_LIVE_IMAGE_PLAYBACK_TEXT, 0, 80, 14)
                    )
                    .show();
        }
    }

	/*-----------------------other-----------------------*/
    private void dismissLoading(DeviceEnums.ResultCode rs) {
        // The result code is ignored; any result just closes the spinner.
        ProgressDialog.dismissProgress();
    }

    private void startLoading(Disposable disposable) {
        ProgressDialog.showProgress(this);
    }

    @Override
    public boolean needsRebinding() {
        // Always asks the base class to rebind.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_activity;
    }

}
