/*
 * Drives a remote playback video tile by creating one playback controller (surface plus remote
 * player) and turning its record, speed and timestamp live data into the bindable UiState fields.
 * A day search stops any running search, checks the current play info and searches records through
 * a PlaybackHolder. When results arrive it starts playback, moving the start time to the first
 * record when pendingStartTime is set, and publishes the records as timed segments. Lifecycle
 * callbacks and channel-online resume playback when segments are already known, and otherwise
 * restart the day search. Channel events and the search's own notifications come back through
 * dispatchChannelEvent, which switches the progress, message overlay and seek bar visibility.
 */
package com.dallatia.smartcam.ui.remoteplayback.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.player.RemotePlayer;
import com.dallatia.smartcam.base.surface.AndroidSurfaceController;
import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.playback.BasePlaybackVideoViewModel;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackHolder;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackViewComponents;
import com.dallatia.smartcam.functions.playback.MonthSearchManager;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.PlaybackSearchManager;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaybackVideoViewModel extends BasePlaybackVideoViewModel {

    /**
     * Read here only by updateSeekVisibility; while false the seek bar is kept hidden whatever
     * visibility is requested.
     */
    public boolean recordAvailable;
    /**
     * Gate for onResume: while false, resuming neither restarts playback nor starts a day search.
     */
    public boolean resumeEnabled;
    /**
     * Handed to the PlaybackHolder on each day search and cleared by every listener callback
     * (finished, empty or stream switched).
     */
    public boolean searchPending;
    /**
     * When set, the next non-empty search result moves the play start time to the first record's
     * start and clears the flag, so it affects a single search.
     */
    public boolean pendingStartTime;
    public final UiState uiState = new UiState();
    /**
     * Only reset here, in onDestroy.
     */
    public MonthSearchManager playbackTask;
    private PlaybackViewComponents playbackController;
    /**
     * Subscription of the latest day search pipeline; searchRecords disposes it so an older
     * pipeline cannot deliver results after a new search starts.
     */
    private Disposable pendingSubscription;
    PlaybackHolder searchHelper; // day search
    private MutableLiveData<List<RecordSegment>> recordList;

    /**
     * Routes through getPlaybackController so the base class receives a controller even before one
     * has been registered with it.
     */
    @Override
    public final VideoPlayer getPlayer() {
        return getPlaybackController();
    }

    public final PlaybackViewComponents getPlaybackController() {
        // Prefers the controller the base class already holds and falls back to the lazily built
        // one.
        PlaybackViewComponents controller = (PlaybackViewComponents) super.getPlayer();
        return controller == null ? ensureController() : controller;
    }

    @Override
    public final VideoViewModel<PlaybackViewComponents, PlaybackInfo>.PlayerFactory createPlayAction() {
        return new PlaybackPlayerFactory();
    }

    /**
     * Builds the controller only while the field is null, so its three forever-observers are
     * registered once and later calls return the same instance.
     */
    final PlaybackViewComponents ensureController() {
        if (playbackController == null) {
            playbackController = new PlaybackViewComponents(new AndroidSurfaceController(), new RemotePlayer());
            playbackController.getRecordController().getSoundData().observeForever(isRecording -> {
                uiState.recordVisibility.set(isRecording ? View.VISIBLE : View.GONE);
                notifyListeners("record changed");
            });
            // Maps speed names to short labels, e.g. "8 times slower" gives "1/8" and "4 times
            // faster" gives "x4"; "normal" clears and hides the label, and an unknown value shows
            // an empty label.
            playbackController.getReplayController().getSpeed().observeForever(mode -> {
                int visibility = View.GONE;
                switch (mode) {
                    case "pause":
                        mode = "pause";
                        visibility = View.VISIBLE;
                        break;
                    case "single frame":
                        mode = "SingleFrame";
                        visibility = View.VISIBLE;
                        break;
                    case "16 times slower":
                        mode = "1/16";
                        visibility = View.VISIBLE;
                        break;
                    case "8 times slower":
                        mode = "1/8";
                        visibility = View.VISIBLE;
                        break;
                    case "4 times slower":
                        mode = "1/4";
                        visibility = View.VISIBLE;
                        break;
                    case "2 times slower":
                        mode = "1/2";
                        visibility = View.VISIBLE;
                        break;
                    case "2 times faster":
                        mode = "x2";
                        visibility = View.VISIBLE;
                        break;
                    case "4 times faster":
                        mode = "x4";
                        visibility = View.VISIBLE;
                        break;
                    case "8 times faster":
                        mode = "x8";
                        visibility = View.VISIBLE;
                        break;
                    case "16 times faster":
                        mode = "x16";
                        visibility = View.VISIBLE;
                        break;
                    case "normal":
                        mode = "";
                        break;
                    default:
                        mode = "";
                        visibility = View.VISIBLE;
                        break;
                }

                // Pause is shown as a localized string resource instead of the raw mode word.
                if ("pause".equals(mode)) {
                    uiState.modeText.set(DallaTiaApplication.getInstance().getResources().getString(R.string.IDS_PLAYBACK_PLAYMODE_PAUSE));
                } else {
                    uiState.modeText.set(mode);
                }
                uiState.modeVisibility.set(visibility);
                notifyListeners("play mode changed");
            });
            // A timestamp change stops the time-update timer and shows the progress indicator
            // until the next frame event hides it.
            playbackController.getStreamController().getTimeData().observeForever(isTimestampChanged -> {
                stopTimer();
                setProgressVisibility(View.VISIBLE);
            });
        }
        return playbackController;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (resumeEnabled) {
            if (hasRecords()) {
                super.onResume(owner);
            } else {
                startDaySearch();
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // After the base stop, a live search helper gets its search stopped on an io thread;
        // calling searchRecords also disposes the pending day search pipeline.
        super.onStop(owner);
        if (searchHelper != null) {
            searchRecords().subscribeOn(Schedulers.io()).subscribe();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (playbackTask != null) {
            playbackTask.reset();
        }
    }

    @Override
    public final void onChannelOnline() {
        // Known segments allow a normal restart; without them a fresh day search is needed first.
        if (hasRecords()) {
            super.onChannelOnline();
        } else {
            startDaySearch();
        }
    }

    public final boolean hasRecords() {
        // True only when the list holds at least one segment; a null or empty value counts as no
        // records.
        return com.blankj.utilcode.util.CollectionUtils.isNotEmpty(getRecordList().getValue());
    }

    public final Observable<DeviceEnums.ResultCode> searchRecords() {
        // Disposal happens when searchRecords is called, not when the returned observable is
        // subscribed.
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
        }
        // On subscribe, stops the helper's current search, then emits a single rs_success and
        // completes, so downstream steps always run exactly once.
        return Observable.create(e -> {
            if (searchHelper != null) {
                Logger.d(PlaybackVideoViewModel.class.getSimpleName()," 111111111");
                searchHelper.stopSearch();
                Logger.d(PlaybackVideoViewModel.class.getSimpleName()," 2222222");
            }
            e.onNext(DeviceEnums.ResultCode.rs_success);
            e.onComplete();
        });
    }

    public final MutableLiveData<List<RecordSegment>> getRecordList() {
        if (recordList == null) {
            recordList = new MutableLiveData<>();
        }
        return recordList;
    }

    public final void startDaySearch() {
        // Clears old segments and stops playback before searching, so stale records are not shown
        // against the new search.
        getRecordList().postValue(Collections.<RecordSegment>emptyList());
        stop().subscribe();
        // Pipeline: stop the old search and subscribe channel state on io, take the current play
        // info, drop it when checkPlayable rejects it, then start the new search on the main
        // thread.
        pendingSubscription = searchRecords()
                .subscribeOn(Schedulers.io())
                .doOnNext(resultCode -> subscribeChannelState())
                .observeOn(Schedulers.io())
                .map(o -> (PlaybackInfo) playInfo)
                .filter(info -> checkPlayable(info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    getRecordList().postValue(new ArrayList<>());
                    // Local live data bridges the search listener, which may post from any thread,
                    // to the main-thread handler registered below.
                    final MutableLiveData<List<RecordInfo>> data = new MutableLiveData<>();
                    data.observeForever(records -> {
                        // A null or empty result is reported as no data; anything else ends the
                        // search and starts playback.
                        if (com.blankj.utilcode.util.CollectionUtils.isEmpty(records)) {
                            notifyListeners("day search no data");
                        } else {
                            notifyListeners("day search over");
                            final PlaybackInfo playInfo = (PlaybackInfo) PlaybackVideoViewModel.this.playInfo;
                            if (playInfo == null) {
                                Logger.d(PlaybackVideoViewModel.class.getSimpleName(), "playInfo is null");
                                return;
                            }
                            if (pendingStartTime) {
                                pendingStartTime = false;
                                // Record times have the form "A - B"; the text before " - " (A)
                                // becomes the new play start time.
                                final String recordStart = records.get(0).getTime().split(" - ")[0].trim();
                                playInfo.setCurrentTime(recordStart);
                            }
                            // Playback starts before the segment list is posted.
                            play();

                            final List<RecordSegment> segments = new ArrayList<>();
                            for (RecordInfo record : records) {
                                if (record == null) {
                                    continue;
                                }
                                RecordSegment segment = new RecordSegment();
                                // Each record's time text is split on " - " and both halves parsed
                                // by TimeUtils.parseDateTime into the segment's start and end;
                                // null records are skipped.
                                final String[] timeRA = record.getTime().split(" - ");
                                long sts = TimeUtils.parseDateTime(timeRA[0].trim());
                                long ets = TimeUtils.parseDateTime(timeRA[1].trim());
                                segment.record = record;
                                segment.startTime = sts;
                                segment.endTime = ets;
                                segments.add(segment);
                            }
                            getRecordList().postValue(segments);
                        }
                    });
                    // The helper is created once and reused by later searches.
                    if (searchHelper == null) {
                        searchHelper = new PlaybackHolder();
                    }
                    // Starts the search with the checked play info and pending flag; every
                    // callback feeds the local data or updates the stream type.
                    searchHelper.facilitate(info, searchPending, new PlaybackSearchManager.PlaybackSearchListener() {
                        @Override
                        public void onSearchFinished(List<RecordInfo> records) {
                            data.postValue(records);
                            searchPending = false;
                        }

                        @Override
                        public void onSearchEmpty(PlaybackInfo playback) {
                            data.postValue(Collections.<RecordInfo>emptyList());
                            searchPending = false;
                        }

                        @Override
                        public void onStreamSwitched(DeviceEnums.StreamType mainStream, DeviceEnums.StreamType subStream) {
                            PlaybackInfo playInfo = (PlaybackInfo) PlaybackVideoViewModel.this.playInfo;
                            playInfo.setStreamType(mainStream);
                            searchPending = false;
                        }
                    });
                    notifyListeners("start day search");
                });
    }


    /**
     * One search result paired with its start and end values as parsed from the record's time
     * text.
     */
    public final class RecordSegment {
        public RecordInfo record;
        public long startTime;
        public long endTime;
    }

    /**
     * Showing progress hides the message overlay and seek bar; hiding progress leaves them as they
     * are.
     */
    final void setProgressVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            uiState.overlayVisibility.set(View.GONE);
            uiState.seekVisibility.set(View.GONE);
        }
        uiState.progressVisibility.set(visibility);
    }

    /**
     * Showing a message hides progress and seek and sets the text from resId; hiding only clears
     * the overlay visibility, keeps the old text and ignores resId, which is why -1 is passed.
     */
    private void showMessage(int resId, int visibility) {
        if (visibility == View.VISIBLE) {
            uiState.progressVisibility.set(View.GONE);
            uiState.seekVisibility.set(View.GONE);
        }
        uiState.overlayVisibility.set(visibility);
        if (visibility == View.VISIBLE) {
            uiState.messageText.set(DallaTiaApplication.getInstance().getString(resId));
        }
    }

    @Override
    public final void dispatchChannelEvent(String event) {
        super.dispatchChannelEvent(event);

        switch (event) {
            case "start play":
                setProgressVisibility(View.VISIBLE);
                break;
            case "max playback number":
            case "device playback": {
                showMessage(R.string.IDS_PLAYBACK_OTHER_IS_PLAYING, View.VISIBLE);
                break;
            }
            // On the first frame, progress and message are hidden and the seek bar is shown
            // subject to updateSeekVisibility's checks.
            case "frame arrieved":
                setProgressVisibility(View.GONE);
                showMessage(-1, View.GONE);
                updateSeekVisibility(View.VISIBLE);
                break;

            case "play mode changed": {
                // to toggle time update
                if (isPlayerActive()) {
                    final String name = ensureController().getReplayController().getSpeed().getValue();
                    if ("normal".equals(name)) {
                        startTimer();
                    } else if ("pause".equals(name)) {
                        stopTimer();
                    }
                }
                break;
            }

            // playback module events
            case "start day search":
                setProgressVisibility(View.VISIBLE);
                break;
            case "day search over":
                // Day search is offered again only when the current stream type is MainStream.
                uiState.daySearchAllowed.set(((PlaybackInfo) playInfo).getStreamType() == DeviceEnums.StreamType.MainStream);
                break;
            case "day search no data":
                showMessage(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_NORECORD, View.VISIBLE);
                // An empty result shows the no-record message and applies the same MainStream
                // rule.
                uiState.daySearchAllowed.set(((PlaybackInfo) playInfo).getStreamType() == DeviceEnums.StreamType.MainStream);
                break;
            case "remote play permission deny":
                showMessage(R.string.IDS_NO_PERMISSION, View.VISIBLE);
                break;
            case "channel offline":
                showMessage(R.string.IDS_PLAYBACK_SEARCH_RECORD_MSG_OFFLINE, View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public final String fetchCurrentTime() {
        // Current playback time comes from the stream controller of the lazily ensured playback
        // controller.
        return (getPlaybackController()).getStreamController().getCurrentTime();
    }

    public final void updateSeekVisibility(int visibility) {
        // Leaves the seek bar untouched when there is no channel, no device or no playback
        // permission.
        final ChannelViewModel channel = ((PlaybackInfo) playInfo).getRsChannel();
        if (channel == null) {
            return;
        }
        if (channel.device == null) {
            return;
        }
        if (!channel.hasPlayBackPermission()) {
            return;
        }
        uiState.seekVisibility.set(recordAvailable ? visibility : View.GONE);
    }

    /**
     * Bindable display state; every field starts hidden, empty or false until events set it.
     */
    public static final class UiState {
        public final ObservableField<Integer> progressVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> overlayVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> modeVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> seekVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Integer> recordVisibility = new ObservableField<>(View.GONE);
        public final ObservableField<Boolean> daySearchAllowed = new ObservableField<>(false);
        public final ObservableField<String> messageText = new ObservableField<>("");
        public final ObservableField<String> modeText = new ObservableField<>("");
    }

    /**
     * Reuses the single controller and copies the play info into its remote player on each call.
     */
    private class PlaybackPlayerFactory extends VideoViewModel<PlaybackViewComponents, PlaybackInfo>.PlayerFactory {

        @NonNull
        @Override
        public final PlaybackViewComponents createPlayer(PlaybackInfo params) {
            final PlaybackInfo playInfo = (PlaybackInfo) params;
            final PlaybackViewComponents player = ensureController();
            // The preview is the RemotePlayer that ensureController passed in when building the
            // controller.
            RemotePlayer remotePlayer = (RemotePlayer) player.preview;

            // Channel, start and end time, record type as stream index and stream type are copied
            // before the player is returned.
            remotePlayer.setChannel(playInfo.getRsChannel());
            remotePlayer.startTime = playInfo.getCurrentTime();
            remotePlayer.endTime = playInfo.getEndTime();
            remotePlayer.streamIndex = playInfo.getRecordType();
            remotePlayer.setStreamType(playInfo.getStreamType());
            return player;
        }
    }
}
