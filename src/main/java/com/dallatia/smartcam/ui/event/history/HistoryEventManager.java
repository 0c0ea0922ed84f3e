/*
 * Runs one process-wide playback-record search for a channel and reports results to a listener.
 * start stops any earlier search, resets the collected records and loadingMore, fixes the time
 * window ending at the given time, and queries up to pageSize records. Each result list is
 * filtered by the human-detection check, appended to records, and moves lastRecordTime.
 * loadingMore decides whether results are reported as a first load or as an added page. stop
 * cancels the search and drops the listener, so queryRecords needs a fresh start afterwards.
 */
package com.dallatia.smartcam.ui.event.history;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.PlaybackSearchManager;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.PlaybackHelper;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.environment.EnvironmentHolder;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public enum HistoryEventManager {

    /**
     * The single constant makes this state shared by every caller, so a new start replaces
     * whatever search was running.
     */
    INSTANCE;

    /**
     * onRecordsLoaded and onLoadFailed serve a first load, onMoreLoaded and onMoreFailed an added
     * page, chosen by loadingMore when results arrive.
     */
    public interface PlaybackListener {

        void onRecordsLoaded(List<RecordInfo> records);

        void onMoreLoaded(List<RecordInfo> records);

        void onLoadFailed();

        void onMoreFailed();
    }

    /**
     * Passed as the count of the query that start issues.
     */
    public int pageSize = 150;

    public ChannelViewModel channel;
    /**
     * endTime and lastRecordTime both start at the time given to start; lastRecordTime then moves
     * to the last record of each result list.
     */
    public String beginTime, endTime, lastRecordTime;
    public int recordType;
    public DeviceEnums.StreamType streamType;

    public final List<RecordInfo> records = new ArrayList<>();
    /**
     * Public flag read when results arrive; start resets it to false, and only when it is true are
     * results reported as an added page.
     */
    public boolean loadingMore = false;

    private PlaybackSearchManager playbackManager;
    private PlaybackListener listener;

    public final void start(ChannelViewModel channel, String time, int recordType,
            PlaybackListener listener) {
        // Stopping comes before the null check, so even a start with a null channel leaves no
        // earlier search running or listener attached.
        stop();

        if (channel == null) {
            Logger.log("HistoryEventManager", "channel is null!");
            return;
        }

        // Each start creates a new search manager, so a stopped one is never reused.
        this.playbackManager = new PlaybackSearchManager();

        this.records.clear();
        this.loadingMore = false;

        this.channel = channel;
        this.listener = listener;

        TimeUtils.currentDateTime();
        beginTime = "0000-00-00 00:00:00";
        endTime = time;
        lastRecordTime = time;

        this.recordType = recordType;
        // Resolved once here; onStreamSwitched may overwrite it while searching.
        this.streamType = PlaybackHelper.resolveStream(channel);

        queryRecords(channel, beginTime, endTime, recordType, streamType, pageSize);
    }

    public final void stop() {
        if (playbackManager != null) {
            playbackManager.stopSearch();
        }
        playbackManager = null;
        listener = null;
    }

    /**
     * Must follow start and precede stop, since it uses playbackManager, which only start creates
     * and stop clears.
     */
    public final void queryRecords(ChannelViewModel channel, String begin, String end, int recordType,
            DeviceEnums.StreamType stream, int count) {

        PlaybackInfo playbackInfo = new PlaybackInfo();
        playbackInfo.setBeginTime(begin);
        playbackInfo.setEndTime(end);
        playbackInfo.setDetailInfo(false);
        playbackInfo.setRecordType(recordType);
        playbackInfo.setRsChannel(channel);
        playbackInfo.setStreamType(stream);
        playbackInfo.setCount(count);
        playbackManager.startSearch(playbackInfo, true, new PlaybackSearchManager.PlaybackSearchListener() {

            @Override
            public void onStreamSwitched(DeviceEnums.StreamType switchedStreamType, DeviceEnums.StreamType failedStreamType) {
                // Keeps the stream the search switched to, so a later call passing streamType uses
                // it.
                streamType = switchedStreamType;
            }

            @Override
            public void onSearchFinished(List<RecordInfo> results) {
                Logger.log("HistoryEventManager", "size: " + results.size());

                // Computed once per result list and passed to RecordTypeMapper along with each
                // record's type.
                boolean isIpcDevice = channel.device.deviceType.equals(DeviceEnums.DeviceType.IPC);
                final List<RecordInfo> page = new ArrayList<>();

                // 4096: motion-preset records, hidden unless all record types are shown
                Observable.fromIterable(results).filter(new Predicate<RecordInfo>() {
                    @Override
                    public boolean test(RecordInfo o) {
                        RecordInfo info = (RecordInfo) o;
                        // With human detection supported every record passes; otherwise only
                        // records whose mapped flag is not 4096 pass.
                        return EnvironmentHolder.current.isHumanDetectionSupported() || RecordTypeMapper.mapPlaybackFlag(info.getType(), isIpcDevice) != 4096;
                    }
                }).subscribe(new Consumer<RecordInfo>() {
                    @Override
                    public void accept(RecordInfo o) {
                        // records keeps growing across every result list since start, while page
                        // holds only this call's kept records.
                        records.add((RecordInfo) o);
                        page.add((RecordInfo) o);
                    }
                });
                // Taken from the unfiltered results, so a dropped record can still set it; a time
                // of "A - B" gives "A".
                lastRecordTime = results.get(results.size() - 1).getTime().split(" - ")[0].trim();

                if (listener != null) {
                    // An added page goes out alone, while a first load hands over the records list
                    // itself, not a copy.
                    if (loadingMore) {
                        listener.onMoreLoaded(page);
                    } else {
                        listener.onRecordsLoaded(records);
                    }
                }
            }

            @Override
            public void onSearchEmpty(PlaybackInfo playbackInfo) {
                // An empty search reports failure through the callback that matches loadingMore;
                // after stop the listener is null and nothing is reported.
                if (listener != null) {
                    if (loadingMore) {
                        listener.onMoreFailed();
                    } else {
                        listener.onLoadFailed();
                    }
                }
            }
        });
    }
}
