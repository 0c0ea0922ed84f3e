/*
 * One-shot drawer listener that carries out the menu choice stored in MainActivity.mCurrentTitle
 * once the drawer has slid fully closed. The title "add_device" opens DeviceChooseActivity for
 * request code 1; any other title goes to showFragment. NavItemClickListener attaches it on each
 * tap and it detaches itself after acting, so plain drags of the drawer trigger nothing. The open,
 * closed and state callbacks are left empty.
 */
package com.dallatia.smartcam.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.ui.devices.DeviceChooseActivity;

final class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity mainActivity;

    MainDrawerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        Logger.d("MainActivity", "=======>>drawerListener ");
        // Act on the selected menu entry once the drawer is fully closed
        if (slideOffset == 0) {
            if (mainActivity.mCurrentTitle.equals("add_device")) {
                mainActivity.startActivityForResult(new Intent(mainActivity, DeviceChooseActivity.class), 1);
            } else {
                mainActivity.showFragment(mainActivity.mCurrentTitle);
            }
            mainActivity.mDrawerLayout.removeDrawerListener(mainActivity.mDrawerListener);
        }
    }

    @Override
    public final void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public final void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
