/*
 * Abstract data-binding class for a layout with one image view and one text view, exposing both as
 * final fields.
 */
package com.dallatia.smartcam.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    protected ImageTextBinding(DataBindingComponent bindingComponent, View root, ImageView ivImage, TextView tvText) {
        // A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.imageView = ivImage;
        this.textView = tvText;
    }
}
