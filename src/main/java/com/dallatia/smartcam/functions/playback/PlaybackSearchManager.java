/*
 * Runs a day record search on a device and reports a sorted list, an empty result or a stream
 * switch to a PlaybackSearchListener. startSearch stops any earlier search and creates a
 * RecordSearch with a fresh SearchResultCallback. The callback collects one RecordInfo per message
 * and, on the end marker, passes a copy to searchFinished once. stopSearch ends the native search,
 * marks the callback finished and drops the listener, so late results reach no one.
 */
package com.dallatia.smartcam.functions.playback;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.ResultCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.RecordSearch;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.PlaybackHelper;
import com.dallatia.smartcam.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaybackSearchManager {

  private RecordSearch searchTask;
  private SearchResultCallback searchCallback;
  private boolean searching;

  /**
   * Results arrive through onFailure, and onSuccess ignores its argument. Each non-marker message
   * is one record; the marker ends the search.
   */
  public static final class SearchResultCallback implements ResultCallback {

    final List<RecordInfo> records = new ArrayList<>();
    boolean finished;
    Gson gson = new Gson();
    PlaybackSearchManager manager;

    SearchResultCallback(final PlaybackSearchManager manager) {
      this.manager = manager;
    }

    @Override
    public final void onSuccess(String param) {
    }

    @Override
    public final void onFailure(String param) {
      // A null message is treated the same as the end marker.
      param = param == null ? "Day serach over" : param;
      if ("Day serach over".equals(param)) {
        // This lock is shared with stopSearch, so checking and setting finished happens
        // atomically. After a stop or a first marker, later markers do nothing.
        synchronized (this) {
          if (!finished) {
            finished = true;
            // A copy is passed so that the clear on the next line does not empty the list the
            // manager is working with.
            manager.searchFinished(new ArrayList<>(records));
            records.clear();
          }
        }
        return;
      }
      try {
        // Malformed JSON is logged and that record is dropped, and the search continues.
        RecordInfo recordSearchRet = gson.fromJson(param, RecordInfo.class);
        records.add(recordSearchRet);
      } catch (JsonSyntaxException e) {
        Logger.logFormat("DaySearchManager", "param: %s", param);
        e.printStackTrace();
      }
    }
  }

  private void searchFinished(final List<RecordInfo> recordInfos) {
    if (CollectionUtils.isEmpty(recordInfos)) {
      Logger.d("DaySearchManager", "Day search no data!");
      // Nothing found with detail info: retry once on the main stream.
      if (detailInfo) {
        detailInfo = false;
        if (playbackInfo != null && listener != null
            && DeviceEnums.StreamType.MainStream != playbackInfo.getStreamType()) {
          Log.d("DaySearchManager", "@@@@@@@@@@@@@@@@@@@@@@@  Day search switch stream!");
          listener
              .onStreamSwitched(DeviceEnums.StreamType.MainStream, playbackInfo.getStreamType());
          playbackInfo.setStreamType(DeviceEnums.StreamType.MainStream);
          // Captures the current callback. The retry runs only if no newer startSearch has
          // replaced it and stopSearch has not cleared the listener.
          final SearchResultCallback retryCallback = searchCallback;
          Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer ->{
            if (searchCallback == retryCallback && listener != null) {
              startSearch(playbackInfo, detailInfo, listener);
            }
          });
        } else if(listener != null) {
          listener.onSearchEmpty(playbackInfo);
        }
      } else if(listener != null) {
        listener.onSearchEmpty(playbackInfo);
      }

    } else {
      List<RecordInfo> temp = new ArrayList<>(recordInfos);
      // Records are sorted newest first by the start time parsed from the text before the " -"
      // separator in getTime(). For example, 10:00 sorts before 09:00.
      Collections.sort(temp, (o1, o2) -> {
        long t1 = TimeUtils.parseDateTime(o1.getTime().split(" -\u3000")[0].trim());
        long t2 = TimeUtils.parseDateTime(o2.getTime().split(" -\u3000")[0].trim());
        return (int) (t2 - t1);
      });
      Logger.d("DaySearchManager", "Day search over!");
      if (listener != null) {
        // The listener receives a read-only view of the sorted copy.
        listener.onSearchFinished(Collections.unmodifiableList(temp));
      }
    }
  }

  /**
   * Stop play back search task.
   */
  public final void stopSearch() {
    final RecordSearch task = searchTask;
    // The handle is reset to 0, so a second stopSearch does not stop the native search again.
    if (task != null && task.searchHandle != 0L) {
      JniHandler.rs_stop_search_record(task.searchHandle);
      task.searchHandle = 0L;
    }

    final SearchResultCallback callback = searchCallback;
    if (callback != null) {
      synchronized (callback) {
        // With finished set, a pending end marker will not call searchFinished.
        callback.finished = true;
      }
    }
    // A null listener also blocks any pending retry and any result callbacks.
    listener = null;
  }


  /**
   * These fields are set by startSearch and read by searchFinished to decide on a retry and to
   * notify.
   */
  PlaybackInfo playbackInfo;
  boolean detailInfo;
  PlaybackSearchListener listener;

  /**
   * Start play back search task.
   *
   * @param playbackInfo The playback data bean.
   */
  public final void startSearch(final PlaybackInfo playbackInfo, final boolean detailInfo, final PlaybackSearchListener listener) {
    Logger.d("DaySearchManager", " clear ");
    // Any running search is stopped and all state is reset before the new search starts. A null
    // playbackInfo leaves the manager idle.
    stopSearch();
    searchTask = null;
    this.playbackInfo = null;
    this.listener = null;
    this.detailInfo = false;
    searching = false;

    if (playbackInfo == null) {
      return;
    }

    searching = false;
    this.playbackInfo = playbackInfo;
    this.detailInfo = detailInfo;
    this.listener = listener;

    searchTask = new RecordSearch();
    // A fresh callback per search means the retry check can tell this search apart from later
    // ones.
    searchCallback = new SearchResultCallback(this);

    final PlaybackInfo info = this.playbackInfo;
    if (info == null) {
      Logger.log("RSDaySearch", "PlaybackInfo is null!");
      return;
    }
    final long deviceHandle = info.getRsChannel().device.loginSession.sessionId;
    // A session id of 0 returns without searching, and the listener gets no callback.
    if (deviceHandle == 0L) {
      return;
    }
    // info.isDetailInfo() is what the native search receives. The detailInfo parameter only
    // controls the empty-result retry.
    searchTask.searchRecordByDay(deviceHandle, info.getRsChannel().channelRecord.type,
        PlaybackHelper.getStreamName(info.getStreamType()),
        RecordTypeMapper.mapRecordType(info.getRecordType(),
            info.getRsChannel().device.deviceType == DeviceEnums.DeviceType.IPC),
        info.getBeginTime(), info.getEndTime(), info.isDetailInfo(), info.getCount(),
        searchCallback);
  }

  public interface PlaybackSearchListener {

    /**
     * Called when search finished.
     *
     * @param recordInfos - The record list of current search.
     */
    void onSearchFinished(final List<RecordInfo> recordInfos);

    /**
     * Called when the search found no records.
     *
     */
    void onSearchEmpty(final PlaybackInfo playbackInfo);

    /**
     * Called when the search is retried on another stream.
     * @param newType    The new stream type.
     * @param originType The original stream type.
     */
    void onStreamSwitched(final DeviceEnums.StreamType newType, final DeviceEnums.StreamType originType);
  }
}
