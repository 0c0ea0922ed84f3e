/*
 * Declares the views and bindable item for level-2 type-3 rows: an input EditText, the root
 * ConstraintLayout, a title and a value TextView, and an EventItemLevel2Type3 for subclasses to
 * bind.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type3;

public abstract class EventLevel2Type3BaseBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputField;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;

    @Bindable
    protected EventItemLevel2Type3 item;

    protected EventLevel2Type3BaseBinding(DataBindingComponent _bindingComponent, View _root,
        EditText inputField, ConstraintLayout rootLayout, TextView titleView, TextView valueView) {
        // Reserves five observable slots in which subclasses register fields of the item.
        super(_bindingComponent, _root, 5);
        this.inputField = inputField;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
