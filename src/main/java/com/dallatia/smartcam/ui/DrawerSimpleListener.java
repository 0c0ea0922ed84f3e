/*
 * Drawer listener that MainActivity attaches when it is created. Each time the drawer opens it
 * marks the drawer view clickable; on close it keeps the base class behavior.
 */
package com.dallatia.smartcam.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

final class DrawerSimpleListener extends DrawerLayout.SimpleDrawerListener {
    final MainActivity mainActivity;

    DrawerSimpleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onDrawerOpened(View view) {
        view.setClickable(true);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
