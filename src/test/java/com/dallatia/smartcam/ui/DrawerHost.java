package com.dallatia.smartcam.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.ui.refresh.RefreshListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Hosts a page of the drawer the way MainActivity does: an AppCompat activity that takes the
 * page's toolbar as its action bar and opens the drawer on the page's refresh (menu) button.
 */
public class DrawerHost extends AppCompatActivity implements RefreshListener, BaseFragment.ToolBarCallback {

    public int drawerOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        drawerOpened++;
    }

    @Override
    public void onToolBarReady(RSToolBar toolBar) {
        setSupportActionBar(toolBar);
    }

    /** BaseActivity's double-click guard keeps the times of the last starts in a static array. */
    public static void forgetEarlierStarts() {
        try {
            Field starts = BaseActivity.class.getDeclaredField("lastClickTimes");
            starts.setAccessible(true);
            Arrays.fill((long[]) starts.get(null), Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a host, shows the page in its content view and runs the main looper. */
    public static DrawerHost show(Fragment page) {
        DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }
}
