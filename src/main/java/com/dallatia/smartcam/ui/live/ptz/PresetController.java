/*
 * Holds the state the PTZ preset flow shares: the view model, the current channel, the open dialog
 * and its builder. savePreset sends the set command for a point on the io scheduler and reports
 * the outcome on the main thread.
 */
package com.dallatia.smartcam.ui.live.ptz;

import android.app.Dialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import com.dallatia.smartcam.model.data.ChannelViewModel;

public final class PresetController {
  public PtzControlViewModel viewModel;
  public PresetDialogs.Builder callback;
  public ChannelViewModel device;

  public Dialog dialog = null;

  // Sends the preset "set" command for the given point; the result is shown as a toast
  void savePreset(int point) {
    PtzControlViewModel model = viewModel;
    String command = model.cameraService.buildPresetCommand("set", point);
    Observable<Boolean> request = model.cameraService.sendPtzCommand(command);
    model.updateCallState(point);
    // onErrorReturnItem(false) turns a failed request into the save-failed toast instead of an
    // error reaching the subscriber.
    request.subscribeOn(Schedulers.io()).onErrorReturnItem(false).observeOn(AndroidSchedulers.mainThread()).subscribe(new PresetSetResultConsumer(this));
  }
}
