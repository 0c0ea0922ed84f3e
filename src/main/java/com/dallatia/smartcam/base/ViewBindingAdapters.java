/*
 * Data-binding adapter that maps a boolean to VISIBLE or GONE, so false removes the view from the
 * layout.
 */
package com.dallatia.smartcam.base;

import android.view.View;

import androidx.databinding.BindingAdapter;

public final class ViewBindingAdapters {
    @BindingAdapter("android:bindVisibility")
    public static void setBindVisibility(View view, boolean visible){
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
    }
}
