/*
 * Data binding base for a channel cell: the subclass passes the inflated views to the constructor,
 * which keeps them as public final fields so callers reach them directly, and it declares the
 * mItem slot that the subclass fills.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a home channel cell (layout_home_item_channel) and its HomeChannelItem
 * variable; PlaybackItemBinding binds them.
 */
public abstract class CoverBindingBase extends ViewDataBinding {

    @Bindable
    protected com.dallatia.smartcam.adapter.entity.HomeChannelItem mItem;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView statusText;

    /**
     * Each view is stored under its own field; the subclass must pass them in this parameter
     * order.
     */
    protected CoverBindingBase(DataBindingComponent _bindingComponent, View _root, Guideline guideline,
                               ProgressBar progress, ImageView coverImage, ImageView playIcon,
                               ConstraintLayout contentLayout, TextView titleText, TextView statusText) {
        // Ten local observable slots: PlaybackItemBinding registers slots 0 to 9.
        super(_bindingComponent, _root, 10);
        this.guideline = guideline;
        this.progress = progress;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.statusText = statusText;
    }
}
