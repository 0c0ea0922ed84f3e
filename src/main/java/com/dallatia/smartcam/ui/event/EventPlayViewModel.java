/*
 * Backs the event playback screen. It keeps the date, time, title and control-state fields the
 * layout binds to, builds PlaybackInfo from HistoryEventManager, and drives the shared
 * EventVideoViewModel that EventPlayActivity assigns after construction. Each control action first
 * posts a tag 1 TaggedValue and then returns early while that model is missing. Player time flows
 * back through timeListener, which updates the labels and posts tag 4 for the pipeline. EVENT_NEXT
 * and EVENT_PREV ask the activity to move the pipeline selection.
 */
package com.dallatia.smartcam.ui.event;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.event.history.HistoryEventManager;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.ui.event.video.EventVideoViewModel;
import com.dallatia.smartcam.util.EventTitleFormatter;
import com.dallatia.smartcam.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class EventPlayViewModel extends BaseLifecycleViewModel implements VideoPlayer {
    /**
     * These tags share TaggedValue with tags 1, 3 and 4, so their values must stay distinct from
     * those.
     */
    public static final int EVENT_NEXT = 5;
    public static final int EVENT_PREV = 6;

    public final ObservableField<String> dateText = new ObservableField<>("");
    public final ObservableField<String> timeText = new ObservableField<>("19:19:19");
    public final ObservableField<Integer> toolbarVisibility = new ObservableField<>(View.GONE);
    public final ObservableField<String> title = new ObservableField<>();

    //video controls state
    public final ObservableField<Boolean> recording = new ObservableField<>(Boolean.FALSE);
    public final ObservableField<Boolean> soundOpen = new ObservableField<>(Boolean.TRUE);

    //视频播放控件
    EventVideoViewModel videoViewModel;
    public final ObservableField<Boolean> normalMode = new ObservableField<>(Boolean.FALSE);
    /**
     * Set by the activity while the pipeline is dragged; while true, player time no longer
     * overwrites the labels.
     */
    public boolean seeking = false;
    Observer<String> timeListener = new Observer<String>() {
        @Override
        public void onChanged(String timeText) {
            // Registered in playFromTime. An empty time is ignored; otherwise the parsed time goes
            // to the pipeline as tag 4 even while seeking.
            if (TextUtils.isEmpty(timeText)) return;

            long currentTime = TimeUtils.parseDateTime(timeText);
            TaggedValue<Long> eventTimeMsg = new TaggedValue<>(4);
            eventTimeMsg.value = currentTime;
            EventBus.getDefault().post(eventTimeMsg);

            if (!seeking) {
                updateTimeLabels(currentTime);
            }
        }
    };
    HistoryEventManager eventRepository;
    /**
     * One pattern per label; for example, a time of 2:05:09 PM shows as 14:05:09.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    public EventPlayViewModel(@NonNull Application application) {
        super(application);

        eventRepository = HistoryEventManager.INSTANCE;
        // The title comes from the channel the singleton holds at construction time and is not
        // refreshed later.
        title.set(EventTitleFormatter.formatTitle(eventRepository.channel));
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    @Override
    protected void onCleared() {
        // The observer was added with observeForever, which has no lifecycle owner to remove it,
        // so it is detached here.
        if (videoViewModel != null)
            videoViewModel.getCurrentTime().removeObserver(timeListener);
        super.onCleared();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Without an active player, the labels show the stored current time so they still reflect
        // the last position. The playback base starts with an empty play info, whose time is
        // null until playFromTime sets one.
        if (videoViewModel != null && videoViewModel.playInfo != null) {
            String currentTime = ((PlaybackInfo) videoViewModel.playInfo).getCurrentTime();
            if (!videoViewModel.isPlayerActive() && !TextUtils.isEmpty(currentTime)) {
                updateTimeLabels(TimeUtils.parseDateTime(currentTime));
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // stop also ends the channel state subscription.
        if (!isVideoViewModelMissing())
            videoViewModel.stop().subscribe();
    }

    public final void playFromTime(String timeStr) {
        if (isVideoViewModelMissing()) return;

        // The parsed value is an absolute time, not an offset; the labels show it at once, before
        // the player reports anything.
        long offset = TimeUtils.parseDateTime(timeStr);
        updateTimeLabels(offset);

        // 设置VideoViewModel的播放信息
        String beginTime = eventRepository.lastRecordTime;
        String[] timeStrs = eventRepository.records.get(0).getTime().split(" - ");
        String endTime = timeStrs[1].trim();
        ChannelViewModel channel = eventRepository.channel;

        PlaybackInfo info = new PlaybackInfo();
        info.setBeginTime(beginTime);
        info.setEndTime(endTime);
        info.setCurrentTime(timeStr);
        info.setDetailInfo(false);
        info.setRecordType(eventRepository.recordType);
        info.setRsChannel(channel);
        info.setStreamType(eventRepository.streamType);
        info.setOpenSound(soundOpen.get());
        // The time observer is attached before play starts, so the first reported time reaches the
        // labels and the pipeline.
        videoViewModel.getCurrentTime().observeForever(timeListener);
        videoViewModel.setPlayInfo(info);
        videoViewModel.play();
    }

    public final void updateTimeLabels(long currentTime) {
        // An empty formatting result leaves the previous label in place.
        String text = com.blankj.utilcode.util.TimeUtils.millis2String(currentTime, dateFormat);
        if (!TextUtils.isEmpty(text))
            dateText.set(text);

        text = com.blankj.utilcode.util.TimeUtils.millis2String(currentTime, timeFormat);
        if (!TextUtils.isEmpty(text))
            timeText.set(text);
    }

    /**
     * Null check with a debug log; callers treat true as a reason to do nothing.
     */
    private boolean isVideoViewModelMissing() {
        if (videoViewModel == null) {
            Logger.d("EventPlayViewModel", "videoViewModel is null!");
            return true;
        }

        return false;
    }

    private static void postToolbarEvent() {
        TaggedValue<Object> value = new TaggedValue<>(1);
        EventBus.getDefault().post(value);
    }

    public final void seekToTime(long time) {
        if (isVideoViewModelMissing()) return;

        // A nonzero current position restarts playback from the formatted target time through
        // playFromTime; position 0 uses a plain seekTo on the player.
        if (videoViewModel.getCurrentPosition() != 0) {
            playFromTime(TimeUtils.formatTimestamp(time));
        } else {
            videoViewModel.seekTo(time);
        }

        // normalMode becomes true when the play mode differs from "normal"; speed and pause
        // changes refresh it the same way.
        normalMode.set(!"normal".equals(videoViewModel.getPlayMode()));
    }

    @Override
    public final void takeSnapshot() {
        // The tag 1 message is posted before the null check, so the activity hears of every button
        // press even without a player.
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        videoViewModel.captureImage();
    }

    @Override
    public final void toggleRecord() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;


        // While recording, the flag is cleared before the stop result is known, so a failed stop
        // still shows not recording; a failed start also leaves it false.
        if (videoViewModel.isRecording()) {
            recording.set(Boolean.FALSE);

            if (videoViewModel.stopRecording() == DeviceEnums.ResultCode.rs_success) {
                ToastUtils.showShort(R.string.IDS_RECORD_END);
            } else {
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            }
        } else {
            DeviceEnums.ResultCode res = videoViewModel.startRecording();
            if (DeviceEnums.ResultCode.rs_success == res) {
                recording.set(Boolean.TRUE);
                ToastUtils.showShort(R.string.IDS_RECORD_START);
            } else {
                recording.set(Boolean.FALSE);
                ToastUtils.showShort(R.string.IDS_RECORD_EXCEPTION);
            }
        }
    }

    @Override
    public final void slowDown() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        videoViewModel.slowDown();
        normalMode.set(!"normal".equals(videoViewModel.getPlayMode()));
    }

    @Override
    public final void speedUp() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        videoViewModel.speedUp();
        normalMode.set(!"normal".equals(videoViewModel.getPlayMode()));
    }

    @Override
    public final void toggleVolume() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        videoViewModel.toggleSound();
        // After toggling, soundOpen takes isPlaybackActive from the video model.
        soundOpen.set(videoViewModel.isPlaybackActive());
    }

    public final void requestPreviousEvent() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        // The activity handles EVENT_PREV by selecting the previous pipeline event and seeking to
        // it.
        EventBus.getDefault().post(new TaggedValue<>(EVENT_PREV));
    }

    @Override
    public final void togglePause() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        videoViewModel.togglePause();
        normalMode.set(!"normal".equals(videoViewModel.getPlayMode()));
    }

    public final void requestPipelineRefresh() {
        postToolbarEvent();
        if (isVideoViewModelMissing()) return;

        // EVENT_NEXT makes the activity call selectNextEvent on the pipeline.
        EventBus.getDefault().post(new TaggedValue<>(EVENT_NEXT));
    }
}
