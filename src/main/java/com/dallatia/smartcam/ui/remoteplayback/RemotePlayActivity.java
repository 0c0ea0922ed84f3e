/*
 * Starts one RemotePlayFragment inside fragment_container and stays subscribed to the event bus
 * from onCreate to onDestroy. Sticky channel-selection events are turned into a call to
 * RemoteViewModel.setItems with a SearchDate, which pairs the chosen channels with a start date.
 * Back presses go to the fragment first and fall back to the default action only when it declines.
 * The help overlay highlights the playback controls one after another, and is re-checked shortly
 * after each configuration change.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseSnapshotActivity;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.help.tutorialview.TutorialHighlight;
import com.dallatia.smartcam.ui.help.tutorialview.TutorialView;
import com.dallatia.smartcam.util.SearchDate;
import com.dallatia.smartcam.util.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the single playback fragment and receives channel selections posted as sticky events. The
 * tutorial content depends on which branch of ScreenUtils.isPortrait() is taken.
 */
public class RemotePlayActivity extends BaseSnapshotActivity<RemotePlayBinding, RemoteViewModel> implements RemotePlayCallback {
    /**
     * Set once in onCreate. onBackPressed and dispatchTouchEvent read it and assume onCreate has
     * already run.
     */
    private Fragment playbackFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Because onChannel is sticky, a selection
        // posted before this point is still delivered once this object is registered.
        registerEventBus();
        playbackFragment= RemotePlayFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = playbackFragment;
        // These checks throw a NullPointerException naming the argument if either value is null,
        // before FragmentUtils.add runs.
        if (fragmentManager == null) {
            throw new NullPointerException("Argument 'fm' of type FragmentManager (#0 out of 3, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        if (fragment == null) {
            throw new NullPointerException("Argument 'fragment' of type Fragment (#1 out of 3, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        // Passes null as the tag; the activity reaches the fragment through its own
        // playbackFragment reference.
        FragmentUtils.add(fragmentManager, fragment, R.id.fragment_container, (String) null);
    }
    @Override
    public final Class<RemoteViewModel> viewModelClass() {
        return RemoteViewModel.class;
    }
    @Override
    public final void showTutorial2() {
        showTutorial();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted 50 ms later on the container's queue, so showTutorialIfPending runs after this
        // callback has returned rather than during the configuration change.
        binding.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTutorialIfPending();
            }
        }, 50);
    }

    /**
     * Builds the tutorial, shows it and keeps it in tutorialView. When ScreenUtils.isPortrait() holds,
     * left_back_image is the back target and the list and grid mode buttons are added, giving
     * eleven targets instead of nine.
     */
    @Override
    public final void showTutorial() {
        // Targets appear in the order given. iv_capture through iv_audio, remoteplay_notifications
        // and remoteplay_timebar appear in both branches but with different trailing numbers. For
        // example, iv_capture gets 35 here and 40 in landscape, and iv_audio gets 80 here and 75
        // there.
        if (ScreenUtils.isPortrait()) {
            tutorialView = new TutorialView.TutorialViewBuilder(this)
                    .addViewTargets(
                            new TutorialHighlight(
                                    R.id.left_back_image,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_BACK_LIVE_TEXT,
                                    4,
                                    40,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_capture,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_CAPTURE_TEXT,
                                    0,
                                    35,
                                    13),
                            new TutorialHighlight(
                                    R.id.iv_record,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_RECORD_TEXT,
                                    0,
                                    70,
                                    13),
                            new TutorialHighlight(
                                    R.id.iv_slow,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_SLOW_TEXT,
                                    0,
                                    30,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_play,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_PLAY_PAUSE_TEXT,
                                    0,
                                    50,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_fast,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_FAST_TEXT,
                                    0,
                                    25,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_audio,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_SOUND_TEXT,
                                    0,
                                    80,
                                    14),
                            new TutorialHighlight(
                                    R.id.remoteplay_notifications,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_ALARM_TYPE_TEXT,
                                    6,
                                    10,
                                    14),
                            new TutorialHighlight(
                                    R.id.remoteplay_timebar,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_TIME_BAR_TEXT,
                                    9,
                                    60,
                                    14),
                            new TutorialHighlight(
                                    R.id.eventsel_iv_list,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_LIST_MODE_TEXT,
                                    5,
                                    40,
                                    13),
                            new TutorialHighlight(
                                    R.id.eventsel_iv_slid,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_GRID_MODE_TEXT,
                                    1,
                                    80,
                                    14)
                    )
                    .show();
        } else {
            // In landscape, remoteplay_back is the first target and the sequence ends at
            // remoteplay_timebar. remoteplay_notifications takes 7, 10, 13 here against 6, 10, 14
            // in portrait.
            tutorialView = new TutorialView.TutorialViewBuilder(this)
                    .addViewTargets(
                            new TutorialHighlight(
                                    R.id.remoteplay_back,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_BACK_LIVE_TEXT,
                                    4,
                                    40,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_capture,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_CAPTURE_TEXT,
                                    0,
                                    40,
                                    13),
                            new TutorialHighlight(
                                    R.id.iv_record,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_RECORD_TEXT,
                                    0,
                                    70,
                                    13),
                            new TutorialHighlight(
                                    R.id.iv_slow,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_SLOW_TEXT,
                                    0,
                                    35,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_play,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_PLAY_PAUSE_TEXT,
                                    0,
                                    50,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_fast,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_FAST_TEXT,
                                    0,
                                    30,
                                    14),
                            new TutorialHighlight(
                                    R.id.iv_audio,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_SOUND_TEXT,
                                    0,
                                    75,
                                    14),
                            new TutorialHighlight(
                                    R.id.remoteplay_notifications,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_ALARM_TYPE_TEXT,
                                    7,
                                    10,
                                    13),
                            new TutorialHighlight(
                                    R.id.remoteplay_timebar,
                                    this,
                                    R.string.IDS_HELP_PLAYBACK_IMAGE_TIME_BAR_TEXT,
                                    10,
                                    60,
                                    14)
                    )
                    .show();
        }
    }

    @Override
    public final boolean needsRebinding() {
        return false;
    }

    @Override
    public final void initView() {
    }

    @Override
    public void onDestroy() {
        // Pairs with registerEventBus in onCreate, so the registration spans exactly onCreate to
        // onDestroy.
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.remoteplay_activity;
    }

    @Override
    public void onBackPressed() {
        // The default back action is skipped only when all of these hold: the fragment is resumed,
        // visible and marked user-visible, it is an OnBackClickListener, and its onBackClick() returns true. If any
        // condition fails, super.onBackPressed runs.
        Fragment fragment = playbackFragment;
        // Can only trip if back is pressed before onCreate has assigned playbackFragment.
        if (fragment == null) {
            throw new NullPointerException("Argument 'fragment' of type Fragment (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        // The && chain stops at the first false test, so onBackClick is called only after every
        // earlier condition has held.
        boolean processed=fragment.isResumed() && fragment.isVisible() && fragment.getUserVisibleHint()
                && fragment instanceof FragmentUtils.OnBackClickListener && ((FragmentUtils.OnBackClickListener) fragment).onBackClick();
        if (!processed) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean processed=playbackFragment.isResumed() && playbackFragment.isVisible() && playbackFragment.getUserVisibleHint();
        // Every touch goes to the default dispatch.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Delivered on the main thread. Because it is sticky, the most recent ValueHolder of this type
     * is also handed over when registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChannel(ValueHolder<List<ChannelViewModel>> event) {
        // Passed on as is; setItems copies the elements into the view model's own list and treats
        // null as empty.
        List<ChannelViewModel> selectedChannels = event.value;
        // key 5 searches from the current date, key 7 from the date carried by the event
        if (5==event.key) {
            SearchDate searchDate = SearchDate.parse(TimeUtils.currentDateTime());
            // The key is stored as sourceType alongside the channels and the date.
            viewModel.setItems(selectedChannels, 5, searchDate);
        }else if (7==event.key) {
            // Key 7 relies on event.label holding text that SearchDate.parse accepts. Any key
            // other than 5 or 7 is ignored, and the view model keeps its previous items.
            SearchDate searchDate =SearchDate.parse(event.label);
            viewModel.setItems(selectedChannels, 7, searchDate);
        }
    }
}
