/*
 * Handles the preset dialog's result. Home (point 0) only sends the set command again. Points 1 to
 * 3 first save the new name on the device in the background behind a progress dialog, and
 * PresetRenameResultConsumer then sets the point. Apply and cancel both dismiss the dialog and
 * clear the controller's references to it.
 */
package com.dallatia.smartcam.ui.live.ptz;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import com.dallatia.smartcam.widget.dialog.ProgressDialog;

public final class PresetEditListener implements PresetDialogs.Listener {
  final PresetController controller;
  final FragmentActivity activity;

  public PresetEditListener(PresetController controller, FragmentActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }

  @Override
  public final void onApply(Dialog dialog, int point, String name) {
    if (point == 0) {
      controller.savePreset(point);
    } else {
      ProgressDialog.showProgress(activity);
      PresetController presetController = controller;
      if (presetController.device != null) {
        // onErrorReturnItem(-1) maps a thrown error to the same failure value the source emits
        // itself.
        Observable.create(new PresetRenameSource(presetController, point, name))
          .subscribeOn(Schedulers.io())
          .onErrorReturnItem(-1)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PresetRenameResultConsumer(presetController, name, point));
      }
    }
    dialog.dismiss();
    controller.callback = null;
    controller.dialog = null;
  }

  @Override
  public final void onCancel(Dialog dialog) {
    dialog.dismiss();
    controller.callback = null;
    controller.dialog = null;
  }
}
