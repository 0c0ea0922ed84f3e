/*
 * Abstract base for a switch row: a title, its container and a SwitchCompat, plus a bindable
 * ListItem. LocalSwitchBindingImpl fills the views from a bindings array and wires the switch.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LocalSwitchBinding extends ViewDataBinding {

    protected LocalSwitchBinding(DataBindingComponent _bindingComponent, View _root
        , android.widget.TextView titleText
        , android.widget.LinearLayout container
        , androidx.appcompat.widget.SwitchCompat toggle
    ) {
        // Keeps two observable registration slots, which the subclass uses for item.checked and
        // item.title.
        super(_bindingComponent, _root, 2);
        this.titleText = titleText;
        this.container = container;
        this.toggle = toggle;
    }

    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat toggle;
    // variables
    @Bindable
    protected com.dallatia.smartcam.model.ListItem item;
}
