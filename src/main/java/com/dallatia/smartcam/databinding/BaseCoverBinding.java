/*
 * Abstract data-binding base for a cover layout. It holds final references to the layout's views
 * and a bindable HomeDeviceItem that subclasses read when they push values into those views.
 * Subclasses find the views, hand them to the protected constructor and supply the rebinding
 * logic.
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

public abstract class BaseCoverBinding extends ViewDataBinding {

    /**
     * Bindable item slot, so changes to it can be reported through notifyPropertyChanged. It
     * starts null, and nothing in this class assigns it.
     */
    @Bindable
    protected com.dallatia.smartcam.adapter.entity.HomeDeviceItem mItem;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageBottom;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    protected BaseCoverBinding(DataBindingComponent _bindingComponent, View _root,
                               ImageView coverImage,
                               Guideline guideline,
                               ProgressBar progress,
                               ImageView imageTop,
                               ImageView imageBottom,
                               ImageView imageRight,
                               ConstraintLayout rootLayout,
                               TextView titleText,
                               TextView subtitleText,
                               View divider) {
        // The 12 passed to ViewDataBinding is the number of local listener slots. A subclass may
        // register observables with updateRegistration only under slot ids 0 through 11.
        super(_bindingComponent, _root, 12);
        this.coverImage = coverImage;
        this.guideline = guideline;
        this.progress = progress;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.imageRight = imageRight;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
}
