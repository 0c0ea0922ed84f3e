package com.dallatia.smartcam.ui.live.ptz;

import b.a.d.e_2;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ae;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

/**
 * Reports the set command's Boolean result: true shows IDS_SAVE_SUCCESS, and false shows
 * IDS_SAVE_FAILED.
 */
final class PresetSetResultConsumer implements e_2 {
  final PresetController controller;

  PresetSetResultConsumer(PresetController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object o) {
    Boolean ret = (Boolean) o;
    // Dismissed on both paths, because renamed points reach this point with progress still shown.
    ProgressDialog.dismissProgress();
    if (ret) {
      ToastUtils.a(ae.a().getString(R.string.IDS_SAVE_SUCCESS));
      return;
    }
    ToastUtils.a(ae.a().getString(R.string.IDS_SAVE_FAILED));
  }
}
