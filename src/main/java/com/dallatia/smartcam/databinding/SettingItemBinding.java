/*
 * Base binding for one setting-menu row, exposing its icon, title and divider views and a bindable
 * SettingMenuItem. It passes 3 to ViewDataBinding as the number of observable fields the subclass
 * registers, one each for the item's title resource, selected flag and icon resource.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuItem;

public abstract class SettingItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final View divider;
    @Bindable
    protected SettingMenuItem settingMenuViewModel;

    protected SettingItemBinding(DataBindingComponent bindingComponent, View root,
                                 ImageView icon, TextView title, View divider) {
        super(bindingComponent, root, 3);
        this.icon = icon;
        this.title = title;
        this.divider = divider;
    }
}
