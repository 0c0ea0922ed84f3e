/*
 * Plays back recorded events of one channel. It hosts an EventVideoView in the video container,
 * shares that view's EventVideoViewModel with EventPlayViewModel, and fills the EventPipelineView
 * timeline from HistoryEventManager records. Pipeline scrolls and selections become seeks on the
 * view model. Playback time, the selected record position and next/previous requests come back as
 * EventBus TaggedValue messages, told apart only by tag. Status bar, top bar, video size, pipeline
 * and toolbar visibility are set up on create and redone on each configuration change, and in
 * landscape single taps above the function bar show or hide the toolbar.
 */
package com.dallatia.smartcam.ui.event;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;
import com.dallatia.rsuisdk.widget.eventpipeline.EventPipelineView;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseSnapshotActivity;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.ui.event.video.EventVideoView;
import com.dallatia.smartcam.ui.event.video.EventVideoViewModel;
import com.dallatia.smartcam.util.AspectRatioUtils;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.util.ViewSlot;
import com.qmuiteam.qmui.util.QMUIResHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventPlayActivity extends BaseSnapshotActivity<EventPlayBinding, EventPlayViewModel> implements ViewSlot {

    //视频显示控件
    private EventVideoView historyVideoViewer;
    private GestureDetector gestureDetector;
    private boolean touchActive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar();

        host = this;

        // gestureListener is a field initializer, so it already exists when onCreate builds the
        // detector.
        gestureDetector = new GestureDetector(gestureListener);
        historyVideoViewer = new EventVideoView(this);
        // The viewer takes its model from its owner.
        historyVideoViewer.setViewModel(new EventVideoViewModel());
        // The screen's view model and the video view must share one EventVideoViewModel, since
        // every playback action in EventPlayViewModel goes through videoViewModel and returns
        // early while it is null. This has to happen before the pipeline listener or any bus
        // message can trigger a seek.
        viewModel.videoViewModel = (EventVideoViewModel) historyVideoViewer.getViewModel();
        ((EventVideoViewModel) historyVideoViewer.getViewModel()).settings = this;

        setupTopBar();

        resetToolbarVisibility();

        // Layout and pipeline setup use binding and viewModel from super.onCreate.
        // registerEventBus comes last, after the pipeline has its event list, because the bus
        // handlers index into that list.
        adjustVideoLayout();
        attachVideoView();
        setupEventPipeline();
        registerEventBus();
    }

    private void applyStatusBar() {
        if (ScreenUtils.isPortrait()) {
            // Portrait tints the status bar with the top bar background and leaves it untouched if
            // the theme attribute does not resolve; landscape passes no drawable.
            Drawable topBarBg = QMUIResHelper.getAttrDrawable(this, com.dallatia.smartcam.R.attr.qmui_skin_support_topbar_bg);
            if (topBarBg != null) {
                StatusBarHelper.setStatusBar(this, topBarBg, true);
            }
        } else {
            StatusBarHelper.setStatusBar(this, null, false);
        }
    }

    private void setupTopBar() {

        if (ScreenUtils.isPortrait()) {
            // Only the portrait toolbar gets a back action and title; in landscape the status
            // image closes the screen instead.
            binding.toolBar.setLeftLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            binding.toolBar.setTitle(viewModel.title.get());

        } else {
            binding.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterEventBus();
    }

    private void adjustVideoLayout() {
        if (!ScreenUtils.isLandscape()) {
            int screenWidth = ScreenUtils.getScreenWidth();
            // Portrait height comes from the stored aspect ratio setting, defaulting to 1 when
            // unset, applied to the full screen width. -1 is MATCH_PARENT, so the width fills the
            // parent.
            int configVideoAspectRatio = PreferenceHelper.getInt(getApplicationContext(),
                    "configVideoAspectRatio", 1);
            int videoHeight = AspectRatioUtils.getVideoHeight(configVideoAspectRatio, screenWidth);
            ViewGroup.LayoutParams layoutParams = binding.videoContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(-1, videoHeight);
            } else {
                layoutParams.width = -1;
                layoutParams.height = videoHeight;
            }

            binding.videoContainer.setLayoutParams(layoutParams);
        } else {
            // Landscape fills both dimensions, but only when the container already has layout
            // params.
            ViewGroup.LayoutParams layoutParams = binding.videoContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = -1;
                layoutParams.height = -1;
                binding.videoContainer.setLayoutParams(layoutParams);
            }
        }
    }

    private void attachVideoView() {
        // A View may have only one parent, and addView throws for a view that still has one, so
        // the viewer is detached first; this lets rotation run the attach again.
        if (historyVideoViewer.getParent() != null) {
            ((ViewGroup) historyVideoViewer.getParent()).removeView(historyVideoViewer);
        }

        binding.videoContainer.addView(historyVideoViewer, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_eventplay;
    }

    @Override
    public final Class<EventPlayViewModel> viewModelClass() {
        return EventPlayViewModel.class;
    }

    @Override
    public final void initView() {
        binding.setEventPlayViewModel(viewModel);
        binding.setVideoViewModel(viewModel);
    }

    public final boolean isSnapshotEnabled() {
        return true;
    }

    @Override
    public final ViewGroup getRootLayout() {

        return binding.bottomBarLayout;
    }

    @Override
    public final View getContentView() {
        return historyVideoViewer;
    }

    @Override
    public final int getSlotIndex() {
        // The result is a vertical pixel position. In landscape it is the function bar's top while
        // the bar is shown, or 20 px above the screen bottom when it is hidden. In portrait it is
        // the screen height minus the status bar height; for example, 2400 and 80 give 2320.
        int slotIndex;
        if (ScreenUtils.isLandscape()) {
            if (binding.functionBarInclude.getRoot().getVisibility() == View.VISIBLE) {
                slotIndex = binding.functionBarInclude.getRoot().getTop();
            } else {
                slotIndex = ScreenUtils.getScreenHeight() - 20;
            }
        } else {
            slotIndex = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
        }

        return slotIndex;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-runs the orientation-dependent setup so layout, listeners and pipeline match the new
        // orientation. resetToolbarVisibility comes last so landscape starts with the toolbar
        // shown.
        super.onConfigurationChanged(newConfig);

        applyStatusBar();
        setupTopBar();

        adjustVideoLayout();
        attachVideoView();
        setupEventPipeline();

        resetToolbarVisibility();
    }

    private void resetToolbarVisibility() {
        // Only landscape forces the toolbar visible; portrait keeps whatever value the view model
        // holds.
        if (ScreenUtils.isLandscape()) {
            viewModel.toolbarVisibility.set(View.VISIBLE);
        }
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // In landscape, a tap while the toolbar is hidden only shows it. While it is shown, a
            // tap in the area from the screen's top-left to the function bar's right edge and top
            // hides it. For example, a bar at left 0, top 900, right 1920, bottom 1080 gives the
            // area 0,0 to 1920,900, so a tap at 500,400 hides the toolbar and a tap at 500,950 on
            // the bar does not.
            if (ScreenUtils.isLandscape()) {
                if (viewModel.toolbarVisibility.get() != View.VISIBLE) {
                    viewModel.toolbarVisibility.set(View.VISIBLE);
                    return true;
                }

                Rect rc = new Rect();
                binding.functionBarInclude.getRoot().getGlobalVisibleRect(rc);

                Rect fullscreenRc = new Rect();
                fullscreenRc.left = 0;
                fullscreenRc.top = 0;
                fullscreenRc.right = rc.right;
                fullscreenRc.bottom = rc.top;
                if (fullscreenRc.contains((int) e.getX(), (int) e.getY())) {
                    viewModel.toolbarVisibility.set(View.GONE);
                    return true;
                }
            }

            return false;
        }
    };

    private void setupEventPipeline() {
        // 初始化EventPipelineView
        binding.pipelineView.setOnEventPipeStatueListener(new EventPipelineView.EventPipelineListener() {

            @Override
            public void onScrolling(EventPipelineView.EventItem event, long timeOffset) {
                // While dragging, seeking stays true so player time reports stop overwriting the
                // labels, and the labels follow the dragged position without moving playback.
                viewModel.seeking = true;
                viewModel.updateTimeLabels(event.startTime + timeOffset);
            }

            // Selection, change, highlight and settle all seek to the start of the event.
            private void handleEvent(EventPipelineView.EventItem event) {
                viewModel.seeking = false;
                viewModel.seekToTime(event.startTime);
            }

            @Override
            public void onScrollFinished(EventPipelineView.EventItem event, long timeOffset) {
                // The drag ends with a real seek to the event start plus the drag offset, and
                // clearing seeking lets player time drive the labels again.
                viewModel.seeking = false;
                viewModel.seekToTime(event.startTime + timeOffset);
            }

            @Override
            public void onEventSelected(EventPipelineView.EventItem event) {
                handleEvent(event);
            }

            @Override
            public void onEventChanged(EventPipelineView.EventItem event) {
                handleEvent(event);
            }

            @Override
            public void onEventHighlighted(EventPipelineView.EventItem event) {
                handleEvent(event);
            }

            @Override
            public void onScrollSettled(EventPipelineView.EventItem event) {
                handleEvent(event);
            }
        });

        // Each record's time text is split at " - " into start and end, which are trimmed and
        // parsed, so every time text must contain that separator. Null records are skipped.
        List<EventPipelineView.EventItem> records = new ArrayList<>();
        for (RecordInfo info : viewModel.eventRepository.records) {
            if (info == null) {
                continue;
            }

            String[] timeStrs = info.getTime().split(" - ");
            long startTime = TimeUtils.parseDateTime(timeStrs[0].trim());
            long endTime = TimeUtils.parseDateTime(timeStrs[1].trim());
            records.add(new EventPipelineView.EventItem(startTime, endTime));
        }

        binding.pipelineView.setEvent(records);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPosition(TaggedValue<Integer> value) {
        // EventBus routes by event class, so every TaggedValue reaches all three handlers whatever
        // its type argument. The tag check must come before value.value is cast, because that
        // value holds an Integer only for tag 3.
        if (value.tag != 3) {
            return;
        }

        // Emitting on the io scheduler and observing on the main thread defers the work to a later
        // main-thread pass instead of running it inside the sticky delivery.
        io.reactivex.Observable.just(Integer.valueOf(1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(integer -> {
            EventPipelineView pipelineView = binding.pipelineView;
            // Positions are mirrored against the record count: with 5 records, value 1 selects
            // pipeline event 3. A position outside the events list is logged, and playback is
            // still attempted.
            int pos = viewModel.eventRepository.records.size() - 1 - (Integer) (value.value);

            try {
                pipelineView.selectedEvent = pipelineView.events.get(pos);
                pipelineView.scrollToEvent(pipelineView.selectedEvent);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // restart playback from the start time of the selected event
            try {
                // Playback restarts from the untrimmed start text of the record at the unmirrored
                // position; any failure there, such as a bad index, is only logged.
                viewModel.playFromTime(viewModel.eventRepository.records.get((Integer) (value.value)).getTime().split(" - ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * for updating pipeline with the current playback time
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTime(TaggedValue<Long> value) {
        if (value.tag != 4) {
            return;
        }

        // Tag 4 carries the player's current time from the view model's time listener, and the
        // pipeline follows it only while its scrollState is 0.
        EventPipelineView pipelineView = binding.pipelineView;
        long time = value.value;
        if (pipelineView.scrollState == 0) {
            pipelineView.scrollToTime(time);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Landscape only: a first finger starts tracking and a second finger stops it, so
        // multi-touch never reaches the tap detector. Touches inside the status image are withheld
        // so closing the screen does not also toggle the toolbar. The event always continues to
        // super, so child views still receive it.
        if (ScreenUtils.isLandscape()) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchActive = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchActive = false;
                    break;
            }

            if (touchActive) {
                Rect rc = new Rect();
                binding.statusImage.getGlobalVisibleRect(rc);
                if (!rc.contains((int) ev.getX(), (int) ev.getY())) {
                    gestureDetector.onTouchEvent(ev);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToobarTimer(TaggedValue msg) {
        // Tags 3 and 4 also arrive here and match no case.
        switch (msg.tag) {
            case 1:
                if (ScreenUtils.isLandscape()) {
                    break;
                }
                break;

            case EventPlayViewModel.EVENT_NEXT:
                binding.pipelineView.selectNextEvent();
                break;

            // Steps back one event. The current selection is resolved in events, and the event one
            // index earlier is selected, scrolled to and reported as highlighted, so the listener
            // seeks there. From index 2 this selects index 1; from index 0, or when no match is
            // found (-1), the index is negative and nothing changes.
            case EventPlayViewModel.EVENT_PREV: {
                // select the event before the current one
                EventPipelineView pipelineView = binding.pipelineView;
                if (pipelineView.selectedEvent == null) {
                    break;
                }
                // Setting scrollState back to 0 lets onTime scroll the pipeline again.
                pipelineView.scrollState = 0;
                EventPipelineView.EventItem current = pipelineView.findMatchingEvent(pipelineView.selectedEvent);
                int prevIndex = pipelineView.events.indexOf(current) - 1;
                if (prevIndex >= 0) {
                    EventPipelineView.EventItem previous = pipelineView.events.get(prevIndex);
                    if (previous != null) {
                        pipelineView.selectedEvent = previous;
                        pipelineView.scrollToEvent(pipelineView.selectedEvent);
                        if (pipelineView.listener != null) {
                            pipelineView.listener.onEventHighlighted(pipelineView.selectedEvent);
                        }
                    }
                }
                break;
            }
        }
    }
}
