/*
 * Builds one playback view model per channel for a paged video grid and keeps each model's record
 * type and search day in step with adapter-wide values. loadRecords with channels stores the
 * chosen day and resets the record type, then creates the models. onViewHolderAttached later
 * compares each attached model against those values and either starts a day search or plays the
 * records it already has. onDetached runs a record search and then stops playback. The month
 * overload resets month searches on all models, then starts them for the selected page, reporting
 * through the given callback.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.dallatia.sdkwrapper.callbacks.ResultCallback;
import com.dallatia.smartcam.base.pager.BaseVideoPagerAdapter;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.functions.MonthSearch;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.functions.playback.MonthSearchInfo;
import com.dallatia.smartcam.functions.playback.MonthSearchManager;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewer;
import com.dallatia.smartcam.util.PlaybackHelper;
import com.dallatia.smartcam.util.SearchDate;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class PlaybackViewerAdapter extends BaseVideoPagerAdapter {

    private final Context context;
    /**
     * -1 is the value loadRecords restores; onViewHolderAttached copies it into any model whose
     * record type differs.
     */
    int recordType = -1;
    /**
     * Adapter-wide day and its formatted start, end and current times, written by loadRecords and
     * compared with or copied into each model on attach.
     */
    int year, month, day;
    String beginTime, endTime, currentTime;

    public PlaybackViewerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty channels give zero models and layout mode 0, one channel gives mode 0, and two
     * or more give mode 1. Each model gets its own new SearchDate because onViewHolderAttached
     * edits that date in place and detects a changed day by comparing it with the adapter's
     * fields.
     */
    public final void loadRecords(List<ChannelViewModel> channels, SearchDate date, boolean openCurrent, LifecycleOwner lifecycleOwner) {
        year = date.year;
        month = date.month;
        day = date.day;
        currentTime = date.format();
        beginTime = SearchDate.startOfDay(currentTime);
        endTime = SearchDate.endOfDay(currentTime);
        recordType = -1;
        List<PlaybackVideoViewModel> models = new ArrayList<>();
        for (int i = 0, count = com.blankj.utilcode.util.CollectionUtils.isEmpty(channels) ? 0 : channels.size(); i < count; i++) {
            ChannelViewModel channelViewModel = channels.get(i);
            PlaybackInfo playbackInfo = new PlaybackInfo();
            playbackInfo.setRsChannel(channelViewModel);
            playbackInfo.setDate(new SearchDate(year, month, day));
            playbackInfo.setRecordType(recordType);
            playbackInfo.setBeginTime(beginTime);
            playbackInfo.setEndTime(endTime);
            playbackInfo.setCurrentTime(currentTime);
            playbackInfo.setStreamType(PlaybackHelper.resolveDeviceStream(channelViewModel));
            playbackInfo.setDetailInfo(channelViewModel.device.deviceInfo.isSupportThumbnail());
            PlaybackVideoViewModel videoViewModel = new PlaybackVideoViewModel();
            videoViewModel.observeLifecycle(lifecycleOwner);
            videoViewModel.setPlayInfo(playbackInfo);
            // openCurrent is carried into the model as pendingStartTime, and every new model is
            // flagged as having a search pending.
            videoViewModel.pendingStartTime = openCurrent;
            videoViewModel.searchPending = true;
            models.add(videoViewModel);
        }
        setLayoutMode(models.size() > 1 ? 1 : 0);
        setModels(models);
    }

    @Override
    public final View createItemView() {
        return new PlaybackVideoViewer(context);
    }

    @Override
    public final VideoViewModel createDefaultModel() {
        return new PlaybackVideoViewModel();
    }

    @Override
    public final void onViewHolderAttached(VideoInfo holder) {
        // Positions without a model, and holders with nothing bound, are left untouched.
        if (!hasModel(holder.adapterPosition) || holder.model == null) {
            return;
        }
        PlaybackVideoViewModel model = (PlaybackVideoViewModel) holder.model;
        model.resumeEnabled = true;
        // Records count as available only in page mode 0, the same mode in which the seek bar is
        // made visible below.
        model.recordAvailable = holder.pageMode == 0;
        PlaybackInfo playbackInfo = (PlaybackInfo) model.playInfo;
        boolean needSearch = false;
        if (recordType != playbackInfo.getRecordType()) {
            // A common record type changed. Searching needed.
            playbackInfo.setRecordType(recordType);
            model.pendingStartTime = true;
            needSearch = true;
        }
        SearchDate date = playbackInfo.getDate();
        if (year != date.year || month != date.month || day != date.day) {
            // Current date changed. Searching needed.
            date.year = year;
            date.month = month;
            date.day = day;
            playbackInfo.setBeginTime(beginTime);
            playbackInfo.setEndTime(endTime);
            playbackInfo.setCurrentTime(currentTime);
            needSearch = true;
        }

        model.updateSeekVisibility(holder.pageMode == 0 ? View.VISIBLE : View.GONE);
        // A changed type or day always forces a day search. Otherwise, holders flagged cacheVideo,
        // dragVideo or swapVideo keep their state, and a plain attach plays existing records or
        // searches when there are none.
        if (needSearch) {
            model.startDaySearch();
        } else if (!(holder.cacheVideo || holder.dragVideo || holder.swapVideo)) {
            if (model.hasRecords()) {
                model.play();
            } else {
                model.startDaySearch();
            }
        }
    }

    @Override
    public final void onDetached(final VideoInfo holder) {
        if (holder.model == null) {
            return;
        }
        ((PlaybackVideoViewModel) holder.model).resumeEnabled = false;
        if (holder.cacheVideo || holder.dragVideo || holder.swapVideo) {
            return;
        }
        ((PlaybackVideoViewModel) holder.model).searchRecords().flatMap(new Function<DeviceEnums.ResultCode, Observable<DeviceEnums.ResultCode>>() {
            @Override
            public final Observable<DeviceEnums.ResultCode> apply(DeviceEnums.ResultCode o) {
                return ((PlaybackVideoViewModel) holder.model).stop();
            }
        }).subscribe();
    }

    public final boolean isViewer(VideoViewer target) {
        return target instanceof PlaybackVideoViewer;
    }

    @Override
    public final VideoViewModel findModel(VideoViewer videoViewer) {
        // The casts here and in bindModel assume a PlaybackVideoViewer and a
        // PlaybackVideoViewModel; anything else throws ClassCastException.
        return ((PlaybackVideoViewer)videoViewer).getViewModel();
    }

    @Override
    public final VideoViewModel bindModel(VideoViewer videoViewer, VideoViewModel model) {
        ((PlaybackVideoViewer)videoViewer).setViewModel((PlaybackVideoViewModel)model);
        return model;
    }

    public final boolean isNormalViewer(View view) {
        return view instanceof PlaybackVideoViewer;
    }

    /**
     * Searches the month for every model of the selected page, after resetting every earlier month
     * search.
     */
    public final void loadRecords(int year, int month, MonthSearchManager.MonthSearchCallback callback) {
        // Observable.just with no scheduler delivers to the consumer on the calling thread, so the
        // reset and the new searches both finish before this method returns.
        Observable.just(1).subscribe(new MonthSearchConsumer(this, year, month, callback));
    }

    // Resets the month search of every model of the adapter.
    void resetMonthSearches() {
        // Covers positions 0 through maxPosition - 1, skipping models that are null or have never
        // had a MonthSearchManager.
        int count = maxPosition;
        for (int i = 0; i < count; i++) {
            PlaybackVideoViewModel model = (PlaybackVideoViewModel) getModel(i);
            if (model != null && model.playbackTask != null) {
                model.playbackTask.reset();
            }
        }
    }

    // Starts a month search for every model shown on the selected page.
    void startMonthSearches(int searchYear, int searchMonth, MonthSearchManager.MonthSearchCallback callback) {
        // Only the selected page is searched. Its view type picks the layout helper whose item
        // count is the number of cells, and models are read from the page's first item index
        // onward. For example, a first index of 4 and a count of 4 searches positions 4 to 7.
        // Cells with no model are skipped.
        int viewType = getItemViewType(getSelectedPosition());
        int count = getLayoutHelper(viewType).getItemCount();

        int firstItemIndex = getFirstItemIndex(getSelectedPosition());
        for (int i = 0; i < count; i++) {
            PlaybackVideoViewModel model = (PlaybackVideoViewModel) getModel(firstItemIndex + i);
            if (model == null) {
                continue;
            }
            PlaybackInfo playbackInfo = (PlaybackInfo) model.playInfo;
            MonthSearchInfo monthSearchInfo = new MonthSearchInfo();
            monthSearchInfo.year = searchYear;
            monthSearchInfo.month = searchMonth;
            monthSearchInfo.recordType = playbackInfo.getRecordType();
            monthSearchInfo.streamType = playbackInfo.getStreamType();
            monthSearchInfo.rsChannel = playbackInfo.getRsChannel();
            // A manager is created once per model and reused; reset clears it before the new
            // search info and callback are attached.
            if (model.playbackTask == null) {
                model.playbackTask = new MonthSearchManager();
            }
            MonthSearchManager task = model.playbackTask;
            task.reset();
            task.searchInfo = monthSearchInfo;
            task.callback = callback;
            task.searchHandle = new MonthSearch();
            MonthSearch monthSearch = task.searchHandle;
            MonthSearchInfo searchInfo = task.searchInfo;
            // Search results are delivered to the manager's listener, not to callback directly.
            ResultCallback resultCallback = task.listener;
            if (searchInfo == null) {
                Log.e("RSMonthSearch", "MonthSearchInfo is null!");
                DeviceEnums.ResultCode result = DeviceEnums.ResultCode.rs_fail;
            } else {
                // A session id of 0 means no search is sent for this model.
                long deviceHandle = searchInfo.rsChannel.device.loginSession.sessionId;
                if (deviceHandle == 0L) {
                    DeviceEnums.ResultCode result = DeviceEnums.ResultCode.rs_fail;
                } else {
                    // The record type is mapped with a flag telling whether the device is an IPC.
                    // The month is sent unpadded as month + 1, so year Y with month 8 becomes
                    // "Y-9".
                    monthSearch.searchRecordByMonth(deviceHandle, String.valueOf(searchInfo.rsChannel.channelRecord.type),
                            PlaybackHelper.getStreamName(searchInfo.streamType),
                            RecordTypeMapper.mapRecordType(searchInfo.recordType,
                                    searchInfo.rsChannel.device.deviceType == DeviceEnums.DeviceType.IPC),
                            String.format("%d-%d", searchInfo.year, searchInfo.month + 1), resultCallback);
                }
            }
        }
    }
}
