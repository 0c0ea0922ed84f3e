/*
 * Abstract binding base for an item row with a guideline, an image and a title, plus a bindable
 * ExpandableGroupItem; subclasses supply the views and the binding logic.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding extends ViewDataBinding {

    @Bindable
    protected com.dallatia.smartcam.adapter.entity.ExpandableGroupItem mItem;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    protected BaseItemBinding(DataBindingComponent _bindingComponent, View _root,
                              Guideline guideline,
                              ImageView image,
                              TextView title) {
        // Only one listener slot is reserved, so a subclass can observe a single observable at
        // slot 0, as TitleItemBinding does for the item's visibility.
        super(_bindingComponent, _root, 1);
        this.guideline = guideline;
        this.image = image;
        this.title = title;
    }
}
