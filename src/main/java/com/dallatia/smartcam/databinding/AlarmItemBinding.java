/*
 * Abstract binding for one alarm row: it holds the icon image, action image and title text, plus
 * the bindable AlarmItemViewModel that the concrete binding stores and reads on every rebind.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel;

public abstract class AlarmItemBinding extends ViewDataBinding {

    @Bindable
    protected AlarmItemViewModel mViewModel;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView actionImage;
    @NonNull
    public final TextView titleText;
    protected AlarmItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, ImageView iconImage, ImageView actionImage, TextView titleText) {
        // The 5 is the number of observable slots the concrete binding uses, one for each id 0 to
        // 4 handled in its onFieldChange.
        super(_bindingComponent, _root, 5);
        this.iconImage = iconImage;
        this.actionImage = actionImage;
        this.titleText = titleText;
    }
}
