package com.dallatia.smartcam.ui.live.ptz;

import android.app.Dialog;

import b.a.j;

import com.dallatia.smartcam.model.data.ChannelViewModel;

/**
 * State shared by the preset dialog listener and the result consumers. callback and dialog are
 * cleared whenever the dialog closes.
 */
public final class PresetController {
  public PtzControlViewModel viewModel;
  public PresetDialogs.Builder callback;
  public ChannelViewModel device;

  public Dialog dialog = null;

  // Sends the preset "set" command for the given point; the result is shown as a toast
  void savePreset(int point) {
    PtzControlViewModel model = viewModel;
    String command = model.presetCommand.build("set", point);
    j<Boolean> request = model.presetCommand.send(command);
    // Set locally before the device replies, so the current preset changes even when saving fails.
    model.setCurrentPreset(point);
    request.b(b.a.h.a_2.b()).a(b.a.a.b.a_2.a()).c(new PresetSetResultConsumer(this));
  }
}
