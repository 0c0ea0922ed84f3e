/*
 * Holds the queried video settings and saves volume changes picked in a level-adjust dialog.
 * videoData must be filled first, which InitDataObserver does, and device must be set before a
 * change arrives. The change edits the first channel's audio in place. The whole DataBean is then
 * posted back as "setVideoControl" on the io scheduler, with the outcome reported to the listener
 * on the main thread.
 */
package com.dallatia.smartcam.functions.livevideo;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.functions.VideoControlListener;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.ui.remotesetting.model.RemoteSettingQuery;
import com.dallatia.smartcam.ui.remotesetting.model.VideoGsonBean;
import com.dallatia.smartcam.widget.dialog.leveladjust.LevelAdjustDialogs;

public final class VideoSettingsPresenter {

  /**
   * Holds the latest subscription, whether from the first query or the most recent save.
   */
  Disposable disposable;
  public VideoControlListener listener;
  public Dialog2 dialog;
  public ChannelViewModel device;

  public VideoGsonBean.DataBean videoData;

  /**
   * A type of 0 sets aiVolume and a type of 1 sets aoVolume. Any other type skips the edit but
   * still saves the unchanged data.
   */
  public LevelAdjustDialogs.LevelAdjustListener levelListener = (dialog, type, onSelected) -> {
    Logger.log("RSLiveVideoSet", "Type: " + type + "  onSelected: " + onSelected);
    if (videoData == null){
      return;
    }

    // Only the first channel is edited. An empty channel list makes get(0) throw.
    VideoGsonBean.DataBean.ChannelBean channelBean = videoData.getChannelList().get(0);

    final int newValue = onSelected;

    switch (type) {
      case 0:

        channelBean.getAudio().setAiVolume(newValue);

        break;
      case 1:

        channelBean.getAudio().setAoVolume(newValue);

        break;
    }

    if (listener != null) {
      listener.onRequestStart();
    }

    //Save the data
    VideoGsonBean videoGsonBean = new VideoGsonBean();
    videoGsonBean.setMsgType("setVideoControl");
    // The edited object itself is sent, so local state already holds the new value whether or not
    // the save succeeds.
    videoGsonBean.setPageData(videoData);

    disposable = RemoteSettingQuery.getInstance().setRemoteDataByJson(device.device, 2000, videoGsonBean, VideoGsonBean.DataBean.class)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ret -> {
          // Any emitted value counts as success. The result code is only logged, not checked.
          Logger.log("RSLiveVideoSet", "saveData ret = " + ((ResultCode) ret).resultCode);
          if (listener != null) {
            listener.onRequestSuccess("setVideoControl");
          }
        }, throwable -> {
          Logger.log("RSLiveVideoSet", "saveData error: " + throwable);
          if (listener != null) {
            listener.onRequestError();
          }
        });
  };

  public VideoSettingsPresenter(VideoControlListener listener) {
    this.listener = listener;
  }
}
