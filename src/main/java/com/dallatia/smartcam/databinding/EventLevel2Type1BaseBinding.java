/*
 * Holds the views and bindable item shared by level-2 type-1 rows: the root ConstraintLayout, a
 * title TextView and an EventItemLevel2Type1 that subclasses bind into them.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type1;

public abstract class EventLevel2Type1BaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;

    @Bindable
    protected EventItemLevel2Type1 item;

    protected EventLevel2Type1BaseBinding(DataBindingComponent _bindingComponent, View _root,
        ConstraintLayout rootLayout, TextView titleView) {
        // The 2 reserves two observable slots, which the switch subclass uses for item.checked and
        // item.value.
        super(_bindingComponent, _root, 2);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
