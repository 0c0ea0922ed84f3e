/*
 * Describes one flip choice: an integer value reported to FlipListener, and two icons. The adapter
 * shows selectedIcon when this item's position is highlighted and unselectedIcon otherwise.
 */
package com.dallatia.smartcam.widget.dialog.flip;

import androidx.annotation.DrawableRes;

public final class FlipItem {
    int value;

    @DrawableRes
    int selectedIcon;

    @DrawableRes
    int unselectedIcon;

    public FlipItem(int value, @DrawableRes int selectedIcon, @DrawableRes int unselectedIcon) {
        this.value = value;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }
}
