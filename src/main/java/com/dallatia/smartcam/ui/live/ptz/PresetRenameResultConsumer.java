/*
 * Runs on the main thread after a rename attempt and closes the progress dialog. On a non-negative
 * result it shows the new name in the view model, sends the set command for the point and shows
 * the saved toast; otherwise it shows the save-failed toast.
 */
package com.dallatia.smartcam.ui.live.ptz;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

final class PresetRenameResultConsumer implements Consumer {
  final PresetController controller;
  final String name;
  final int point;

  PresetRenameResultConsumer(PresetController controller, String name, int point) {
    this.controller = controller;
    this.name = name;
    this.point = point;
  }

  @Override
  public final void accept(Object o) {
    Integer result = (Integer) o;
    ProgressDialog.dismissProgress();
    // Any error reaches this check as -1 because of onErrorReturnItem upstream.
    if (result.intValue() >= 0) {
      controller.viewModel.callText.set(name);
      controller.savePreset(point);
      ToastUtils.showShort(Utils.getApp().getString(R.string.IDS_SAVE_SUCCESS));
      return;
    }
    ToastUtils.showShort(Utils.getApp().getString(R.string.IDS_SAVE_FAILED));
  }
}
