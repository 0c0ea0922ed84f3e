/*
 * Binds the help screen's views into HelpFragment's fields and routes clicks on the refresh button
 * to onViewClicked; unbind reverses every assignment.
 */
package com.dallatia.smartcam.ui.help;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class HelpFragment_ViewBinding implements Unbinder {
    private HelpFragment target;

    private View viewRefreshInternet;

    @UiThread
    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or has the wrong type,
        // so a layout change fails at bind time.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
        target.helpContent = Utils.findRequiredViewAsType(source, R.id.help_content, "field 'helpContent'", FrameLayout.class);
        target.noInternetLayout = Utils.findRequiredViewAsType(source, R.id.no_internet_layout, "field 'noInternetLayout'", ConstraintLayout.class);
        target.helpProcessBar = Utils.findRequiredViewAsType(source, R.id.help_process_bar, "field 'helpProcessBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.refresh_internet, "field 'refreshInternet' and method 'onViewClicked'");
        target.refreshInternet = Utils.castView(view, R.id.refresh_internet, "field 'refreshInternet'", Button.class);
        viewRefreshInternet = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap triggers a single
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HelpFragment target = this.target;
        // The target doubles as a bound flag, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.helpContent = null;
        target.noInternetLayout = null;
        target.helpProcessBar = null;
        target.refreshInternet = null;

        // The kept button reference lets the listener, which holds the fragment, be cleared.
        viewRefreshInternet.setOnClickListener(null);
        viewRefreshInternet = null;
    }
}
