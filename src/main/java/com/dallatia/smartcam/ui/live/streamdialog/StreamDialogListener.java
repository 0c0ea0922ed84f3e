/*
 * Extends QueryHandler with a refresh callback that StreamDialogViewModel.confirm invokes.
 */
package com.dallatia.smartcam.ui.live.streamdialog;

import com.dallatia.smartcam.functions.QueryHandler;

public interface StreamDialogListener extends QueryHandler {
    void onRefresh();
}
