/*
 * Declares the views of the snapshot viewer layout that the implementation binds. It also holds
 * two bindable variables: a presenter that handles button clicks and a view model whose state
 * drives the rotate buttons. Subclasses supply the setters, which store the value and schedule a
 * rebind.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.ViewPagerFixed;
import com.dallatia.smartcam.ui.filelist.SnapShotDisPlayActivity;
import com.dallatia.smartcam.ui.filelist.SnapShotDisPlayViewModel;

public abstract class SnapShotDisPlayBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ViewPagerFixed viewPager;
    @NonNull
    public final RSToolBar toolbar;
    /**
     * Stored by setPresenter; the implementation reads it each time a button click arrives.
     */
    @Bindable
    protected SnapShotDisPlayActivity.PhotoPagerHelper presenter;
    /**
     * Stored by setViewModel; its showContent observable is what the implementation watches.
     */
    @Bindable
    protected SnapShotDisPlayViewModel viewModel;

    protected SnapShotDisPlayBinding(DataBindingComponent component, View root, View divider, ImageView deleteButton,
                                     LinearLayout bottomLayout, ViewPagerFixed viewPager, RSToolBar toolbar) {
        // The 1 is the number of observable slots this binding can register; the implementation
        // uses slot 0 for showContent.
        super(component, root, 1);
        this.divider = divider;
        this.deleteButton = deleteButton;
        this.bottomLayout = bottomLayout;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    public abstract void setPresenter(@Nullable SnapShotDisPlayActivity.PhotoPagerHelper presenter);

    public abstract void setViewModel(@Nullable SnapShotDisPlayViewModel viewModel);
}
