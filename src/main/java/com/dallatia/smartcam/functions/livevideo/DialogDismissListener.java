/*
 * Dismiss listener that keeps a VideoSettingsPresenter reference but does nothing when the dialog
 * closes.
 */
package com.dallatia.smartcam.functions.livevideo;

import com.dallatia.rsuisdk.widget.dialog.Dialog2;

public final class DialogDismissListener implements Dialog2.OnDismissListener {

  final VideoSettingsPresenter presenter;

  public DialogDismissListener(VideoSettingsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onDismiss(Dialog2 dialog) {

  }
}
