/*
 * Abstract data-binding base that holds a LinearLayout and two TextViews taken from an inflated
 * layout, plus a bindable ListItem. A concrete subclass fills these fields through the constructor
 * and binds the model to the views.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.model.ListItem;

public abstract class LiveStatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView statusText;

    @Bindable
    protected ListItem viewModel;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final TextView timeText;

    protected LiveStatusBinding(DataBindingComponent _bindingComponent, View _root, TextView statusText, LinearLayout statusLayout, TextView timeText) {
        // The 2 tells ViewDataBinding how many observable slots to reserve for a subclass to
        // register.
        super(_bindingComponent, _root, 2);
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.timeText = timeText;
    }
}
