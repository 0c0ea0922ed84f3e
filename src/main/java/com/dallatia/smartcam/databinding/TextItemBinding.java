/*
 * Abstract base for a text row binding with a title, an icon and a value text, plus a bindable
 * ConfigItem; a subclass supplies the views from a bindings array and the binding logic.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {

    protected TextItemBinding(DataBindingComponent _bindingComponent, View _root
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.ImageView icon
        , android.widget.TextView valueText
    ) {
        // Reserves two observable registration slots for the subclass to use.
        super(_bindingComponent, _root, 2);
        this.titleText = titleText;
        this.icon = icon;
        this.valueText = valueText;
    }

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final android.widget.TextView valueText;
    // variables
    @Bindable
    protected com.dallatia.smartcam.model.ConfigItem item;
}
