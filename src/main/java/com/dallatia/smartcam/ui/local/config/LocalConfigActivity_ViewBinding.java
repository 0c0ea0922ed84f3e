/*
 * Binds LocalConfigActivity's toolbar. The constructor looks up the view by id and assigns it to
 * mToolBar, and findRequiredViewAsType fails if the view is missing or has another type. unbind
 * clears the field and drops the target, so calling it a second time throws IllegalStateException.
 */
package com.dallatia.smartcam.ui.local.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class LocalConfigActivity_ViewBinding implements Unbinder {
    private LocalConfigActivity target;

    @UiThread
    public LocalConfigActivity_ViewBinding(LocalConfigActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.local_item_toolbar, "field 'mToolBar'", RSToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
    }
}
