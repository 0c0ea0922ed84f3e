/*
 * Abstract base for a row binding that holds five views and a bindable SelectItem; a subclass
 * fills the views from a bindings array and implements the binding logic.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LocalDetailBinding extends ViewDataBinding {

    protected LocalDetailBinding(DataBindingComponent _bindingComponent, View _root
        , android.widget.ImageView arrowIcon
        , android.widget.LinearLayout detailLayout
        , android.widget.RelativeLayout itemLayout
        , android.widget.TextView titleText
        , android.widget.TextView valueText
    ) {
        // The 2 tells ViewDataBinding to keep two observable registration slots, which
        // LocalDetailBindingImpl uses for item.title and item.expanded.
        super(_bindingComponent, _root, 2);
        this.arrowIcon = arrowIcon;
        this.detailLayout = detailLayout;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    // views
    @NonNull
    public final android.widget.ImageView arrowIcon;
    @NonNull
    public final android.widget.LinearLayout detailLayout;
    @NonNull
    public final android.widget.RelativeLayout itemLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView valueText;
    // variables
    @Bindable
    protected com.dallatia.smartcam.model.data.SelectItem item;
}
