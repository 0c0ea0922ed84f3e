/*
 * Holds the typed view references for the adjust dialog layout. A subclass resolves the circle
 * adjuster, icon and label views from the inflated layout and passes them up once. Callers then
 * reach them through these final fields.
 */
package com.dallatia.smartcam.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.CircleAdjustView;

public abstract class AbstractAdjustDialogBinding extends ViewDataBinding {

    @NonNull
    public final CircleAdjustView adjustView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView typeView;

    protected AbstractAdjustDialogBinding(DataBindingComponent _bindingComponent, View _root, CircleAdjustView adjustView, ImageView iconView, TextView typeView) {
        // The trailing 0 tells the data-binding base class that no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.adjustView = adjustView;
        this.iconView = iconView;
        this.typeView = typeView;
    }}
