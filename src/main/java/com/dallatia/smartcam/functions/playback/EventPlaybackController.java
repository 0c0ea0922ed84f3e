/*
 * Starts remote event playback and turns the SDK's JSON status callbacks into listener events.
 * startPlayback checks its input, maps the record type for IPC devices and calls the inherited
 * startPlayback with this class's callback. That callback moves each status string to the main
 * thread, where handleStatus parses it and forwards network-frame, stream-opened, max-playback or
 * unknown states.
 */
package com.dallatia.smartcam.functions.playback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dallatia.sdkwrapper.callbacks.BaseStringCallback;
import com.dallatia.sdkwrapper.callbacks.StringCallback;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.functions.RemotePlayback;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.util.PlaybackHelper;
import com.tencent.bugly.crashreport.BuglyLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventPlaybackController extends RemotePlayback {
  /**
   * This is set before the null checks, so even a start that fails replaces the previous listener.
   */
  private PlaybackEventListener manager;
  private StringCallback callback = new BaseStringCallback() {
    @Override
    public final void onResult(String t) {
      // The status is handed to the main thread so that listener calls and stopPlayback run there.
      Observable.just(t).observeOn(AndroidSchedulers.mainThread()).subscribe(status -> handleStatus(status));
    }
  };

  /**
   * Returns rs_fail without starting when the info is null, when it has no channel, or when the
   * login session id is 0.
   */
  public final ResultCode startPlayback(final PlaybackInfo playbackInfo,
      final PlaybackEventListener manager) {
    this.manager = manager;
    if (playbackInfo == null) {
      return ResultCode.rs_fail;
    }
    if(playbackInfo.getRsChannel() == null){
      return ResultCode.rs_fail;
    }

    final long deviceHandle = playbackInfo.getRsChannel().device.loginSession.sessionId;
    if (deviceHandle == 0) {
      return ResultCode.rs_fail;
    }
    // The record type is remapped only for IPC devices. For example, 0x00000004 becomes
    // 0x00000002, while non-IPC devices pass it through unchanged.
    return startPlayback(deviceHandle, playbackInfo.getRsChannel().channelRecord.type,
        PlaybackHelper.getStreamName(playbackInfo.getStreamType()),
        RecordTypeMapper
            .mapRecordType(playbackInfo.getRecordType(), playbackInfo.getRsChannel().device.deviceType == DeviceEnums.DeviceType.IPC),
        playbackInfo.getCurrentTime(), playbackInfo.getEndTime(), callback);
  }

  private void handleStatus(String status) {
    // Statuses that arrive while the inherited sessionId is 0 are dropped.
    if (sessionId == 0) {
      return;
    }
    Logger.d("EventPlayback", status);
    try {
      JSONObject jsonObject = new JSONObject(status);
      String state = jsonObject.getString("status");
      // Status values are compared as exact strings, so they must match the SDK's text as written.
      if (state.equals("network frame arrieved")) {
        //Video or audio data was received.
        if (manager != null) {
          manager.onNetworkFrame();
        }
      } else if (status.contains("start open stream")) {
        //Start open stream.
        return;
      } else if (state.equals("open stream success")) {
        //Open stream successfully
        BuglyLog.i("EventPlayback", "===>>  Open stream successfully!");

        if (manager != null) {
          manager.onStreamOpened();
        }

      } else if (state.equals("open stream failed")) {
        //Open stream failed.
        BuglyLog.i("EventPlayback", "===>>  Open stream failed!");

      } else if(state.equals("preivew closed")) {
        //Preview closed.
      } else if(state.equals("record no data")) {
        //No data for playback got.
      } else if(state.equals("file play end")) {
        //File play end.
      } else if(state.equals("max playback number")) {
        //Reach the max playback stream numbers.
        if(manager != null) {
          manager.onMaxPlaybackReached();
        }
        // The listener is told first, then playback is stopped.
        stopPlayback();
      } else {
        // Any state not listed above stops playback before the raw state is passed to onStatus.
        stopPlayback();
        if (manager != null) {
          manager.onStatus(state);
        }
      }
    } catch (JSONException e) {
      // Invalid JSON or a missing "status" key is printed and the status is ignored.
      e.printStackTrace();
    }

  }

  public interface PlaybackEventListener {
    /**
     * Called when data package was arrived by network.
     */
    void onNetworkFrame();

    /**
     * Called when stream was opened.
     */
    void onStreamOpened();

    /**
     * Called when current abnormal status was changed.
     *
     * @param status The status flag.
     */
    void onStatus(final String status);

    /**
     * Called when playback limit was reached.
     */
    void onMaxPlaybackReached();
  }
}
