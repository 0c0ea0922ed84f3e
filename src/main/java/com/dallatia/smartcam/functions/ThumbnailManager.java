package com.dallatia.smartcam.functions;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.SdkCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.playback.PlaybackTask;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.util.FileUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a single native task handle. Every start call overwrites it, so seek and stop always act
 * on the most recently started task. A handle of 0 means the start failed.
 */
public final class ThumbnailManager {

  /**
   * Store the thumbnail task handle.
   */
  public long thumbnailHandle = 0l;

  /**
   * Start load the thumbnails of a Remote Playback Task.
   *
   * @param task        The Remote Playback Task.
   * @param callback    The search result callback.
   * @param reverseCall Whether reverse the callback list or not.
   * @return Whether this operation success or not.
   */
  public final ResultCode startThumbnails(final PlaybackTask task, final SdkCallback callback,
      final Boolean reverseCall) {
    // A JSONException below is only printed. The native call still runs with whatever keys were
    // added before the failure.
    final JSONObject param = new JSONObject();
    try {
      param.put("channel", task.getRsChannel().channelRecord.type);
      param.put("file directory", FileUtil.getTempDir());
      param.put("picture type", "jpeg");
      // reverseCall is a Boolean; putting null removes the key instead of sending false.
      param.put("reverse callback", reverseCall);

      final JSONArray array = new JSONArray();
      final List<Long> indexList = task.thumbnailIndexList;
      // When this check fails, "index" is still sent, as an empty array.
      if (CollectionUtils.isNotEmpty(indexList)) {
        for (int i = 0; i < indexList.size(); i++) {
          array.put(indexList.get(i));
        }
      }
      param.put("index", array);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    final long startThumbnails = JniHandler.rs_start_playback_thumbnails_index(
        task.getRsChannel().device.loginSession.sessionId, param.toString(), callback);
    // The handle is stored even when it is 0, replacing any earlier handle.
    this.thumbnailHandle = startThumbnails;
    Logger.log("RSThumbnails",
            "start thumbnail result: " + startThumbnails + "  param: " + param.toString());

    // The native start returns 0 on failure. Any other value is a live handle.
    if (startThumbnails != 0) {
      return ResultCode.rs_success;
    } else {
      return ResultCode.rs_fail;
    }
  }

  /**
   * Start load the thumbnails of a local file.
   *
   * @param fileName The file of playback.
   * @param callback The search result callback.
   * @return Whether this operation success or not.
   */
  public final ResultCode startLocalThumbnails(final String fileName, final Object callback) {
    JSONObject param = new JSONObject();
    try {
      param.put("file name", fileName);
      param.put("picture type", "jpeg");
      // Local thumbnails are always requested as 100 x 100 JPEG.
      param.put("width", 100);
      param.put("height", 100);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    this.thumbnailHandle =
        JniHandler.rs_start_local_playback_thumbnails(param.toString(), callback);
    if (thumbnailHandle != 0) {
      return ResultCode.rs_success;
    } else {
      return ResultCode.rs_fail;
    }
  }

  /**
   * Set the seek time to generate the local playback thumbnails.
   *
   * @param time The seek time to find thumbnails.
   * @return Whether this operation success or not.
   */
  public final ResultCode seekLocalThumbnails(final long time) {
    // Acts on whatever thumbnailHandle holds, which is 0 if no start succeeded.
    return ResultCode.fromCode(JniHandler.rs_input_local_playback_time(thumbnailHandle, time));
  }

  /**
   * Stop current local thumbnails task.
   *
   * @return Whether this operation success or not.
   */
  public final ResultCode stopLocalThumbnails() {
    // thumbnailHandle keeps its value after stopping.
    return ResultCode.fromCode(JniHandler.rs_stop_local_playback_thumbnails(thumbnailHandle));
  }
}
