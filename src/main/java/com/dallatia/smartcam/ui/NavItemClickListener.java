/*
 * Turns a drawer menu tap into a page change. It starts closing the drawer and sets
 * MainActivity.mCurrentTitle from the tapped entry. It then attaches MainActivity.mDrawerListener,
 * which opens the page once the closing slide reaches offset 0, so nothing is shown directly here.
 */
package com.dallatia.smartcam.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.ConfigItem;

final class NavItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;

    NavItemClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mainActivity.mDrawerLayout.closeDrawer(Gravity.START);
        // A position past the end of the menu list is ignored, though the drawer still closes.
        if (mainActivity.mMenuItems.size() <= position)
            return;
        ConfigItem item = mainActivity.mMenuItems.get(position);
        // Entries are matched by the drawable id stored in normalIcon. An unmatched id keeps the
        // previous title, so that page is shown again.
        switch (item.normalIcon) {
            case R.drawable.menu_home_ic_normal:
                mainActivity.mCurrentTitle = "Home";
                break;
            case R.drawable.home_add_device_dark:
                mainActivity.mCurrentTitle = "add_device";
                break;
            case R.drawable.menu_setting_ic_normal:
                mainActivity.mCurrentTitle = "local_setting";
                break;
            case R.drawable.menu_file_ic_normal:
                mainActivity.mCurrentTitle = "file";
                break;
            case R.drawable.menu_event_ic_dark:
                mainActivity.mCurrentTitle = "Notifications";
                break;
            case R.drawable.menu_help_ic_normal:
                mainActivity.mCurrentTitle = "help";
                break;
            case R.drawable.menu_about_ic_normal:
                mainActivity.mCurrentTitle = "about";
                break;
            default:
                break;
        }
        // The listener is attached after the title is set, so it reads the new title when the
        // closing slide ends.
        mainActivity.mDrawerLayout.addDrawerListener(mainActivity.mDrawerListener);
        Logger.d("MainActivity", "onItemClick, mTitle: " + mainActivity.mCurrentTitle);
    }
}
