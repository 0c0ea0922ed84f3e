/*
 * Runs on the main thread after a preset set command. It closes any progress dialog and shows a
 * saved or save-failed toast depending on the Boolean; errors were already turned into false
 * upstream.
 */
package com.dallatia.smartcam.ui.live.ptz;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

final class PresetSetResultConsumer implements Consumer {
  final PresetController controller;

  PresetSetResultConsumer(PresetController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object o) {
    Boolean ret = (Boolean) o;
    ProgressDialog.dismissProgress();
    if (ret) {
      ToastUtils.showShort(Utils.getApp().getString(R.string.IDS_SAVE_SUCCESS));
      return;
    }
    ToastUtils.showShort(Utils.getApp().getString(R.string.IDS_SAVE_FAILED));
  }
}
