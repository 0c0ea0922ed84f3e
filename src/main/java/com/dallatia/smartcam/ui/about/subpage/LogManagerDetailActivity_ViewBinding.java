/*
 * Fills the toolbar and text reader fields of LogManagerDetailActivity from a root view and clears
 * them again on unbind. The constructor throws if either view is missing or has the wrong type.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.TxtReaderView;
import com.dallatia.smartcam.R;

public class LogManagerDetailActivity_ViewBinding implements Unbinder {
  private LogManagerDetailActivity target;

  @UiThread
  public LogManagerDetailActivity_ViewBinding(LogManagerDetailActivity target, View source) {
    this.target = target;

    target.mAboutLogManagerDetailToolbar = Utils.findRequiredViewAsType(source, R.id.about_log_manager_detail_toolbar, "field 'mAboutLogManagerDetailToolbar'", RSToolBar.class);
    target.mTxtReaderView = Utils.findRequiredViewAsType(source, R.id.txtReader, "field 'mTxtReaderView'", TxtReaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogManagerDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutLogManagerDetailToolbar = null;
    target.mTxtReaderView = null;
  }
}
