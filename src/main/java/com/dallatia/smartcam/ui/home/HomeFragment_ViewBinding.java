/*
 * Binds HomeFragment's views from a source view. Required views are looked up by id and assigned
 * to the fragment's fields, and five views get debounced click listeners that call fragment
 * methods. The constructor does all the binding at once, and unbind reverses it by nulling the
 * fields and detaching the listeners. The private view fields exist only so unbind can reach those
 * listeners, and unbind may run only once per binding.
 */
package com.dallatia.smartcam.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private HomeFragment target;

    private View viewEditDevices;

    private View viewLayoutDevices;

    private View viewBtnEvents;

    private View viewAddDevices;

    private View viewIbAddDevice;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field or method name if the id is absent or the view
        // has another type, so a layout mismatch surfaces here rather than as a later null.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RSToolBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.emptySwipeLayout, "field 'mEmptySwipeRefreshLayout'",SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_rv, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // A view that fills a field and also carries a click method is found once as a plain View
        // and then cast for the field, so the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.edit_devices, "field 'mBtnEditModel' and method 'editDevice'");
        target.mBtnEditModel = Utils.castView(view, R.id.edit_devices, "field 'mBtnEditModel'", Button.class);
        viewEditDevices = view;
        // The debouncing listener drops further clicks until a re-enable posted to the main thread
        // runs, so a rapid double tap calls editDevice once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDevice(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_devices, "field 'mBtnShowGridLayout' and method 'showGridLayout'");
        target.mBtnShowGridLayout = Utils.castView(view, R.id.layout_devices, "field 'mBtnShowGridLayout'", Button.class);
        viewLayoutDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGridLayout(p0);
            }
        });
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_events, "method 'showEvents'");
        viewBtnEvents = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEvents(p0);
            }
        });
        // Both add_devices and ib_add_device route to addDevice, each with its own listener and
        // stored view.
        view = Utils.findRequiredView(source, R.id.add_devices, "method 'addDevice'");
        viewAddDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDevice(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_add_device, "method 'addDevice'");
        viewIbAddDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDevice(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind a second time throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptySwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBtnEditModel = null;
        target.mBtnShowGridLayout = null;
        target.mContentLayout = null;

        // Each anonymous listener holds the fragment, so a listener left set would keep the
        // fragment reachable from its view.
        viewEditDevices.setOnClickListener(null);
        viewEditDevices = null;
        viewLayoutDevices.setOnClickListener(null);
        viewLayoutDevices = null;
        viewBtnEvents.setOnClickListener(null);
        viewBtnEvents = null;
        viewAddDevices.setOnClickListener(null);
        viewAddDevices = null;
        viewIbAddDevice.setOnClickListener(null);
        viewIbAddDevice = null;
    }
}
