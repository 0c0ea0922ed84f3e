/*
 * Holds one menu entry's icon and title resource ids and a selected flag in observable fields, so
 * data-bound item views update when any of them changes; selected starts false.
 */
package com.dallatia.smartcam.widget.dialog.settingmenu;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public final class SettingMenuItem {

    public SettingMenuItem(@DrawableRes int iconRes, @StringRes int titleRes) {
        this.iconRes.set(iconRes);
        this.titleRes.set(titleRes);
    }

    public ObservableInt iconRes = new ObservableInt();
    public ObservableInt titleRes = new ObservableInt();
    public ObservableBoolean selected = new ObservableBoolean(false);

}
