/*
 * Data binding base for the recording settings screen: its constructor keeps the views that the
 * subclass passes in as public final fields, so the screen reaches the toolbar, rows and texts
 * without findViewById. The two @Bindable fields hold the view model and the presenter, and the
 * subclass implements their setters. No code in this class reads the views or the variables.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.ui.remotesetting.RECSettingActivity.RecSettingHandler;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.RecSettingViewModel;

/**
 * Base of the recording settings binding (RecSettingBinding2): the views of remotesetting_rec_activity
 * and its two variables, the view model and the presenter.
 */
public abstract class RecSettingBinding extends ViewDataBinding {
    /**
     * The rl fields are RelativeLayout rows, the tv fields TextViews and the iv fields ImageViews;
     * each is set once in the constructor and marked never null.
     */
    @NonNull
    public final TextView tvHddMessage;
    @NonNull
    public final ImageView ivRecSchedules;
    @NonNull
    public final TextView tvHddStatus;
    @NonNull
    public final ImageView ivSelectResolution;
    @NonNull
    public final RelativeLayout rlCapacity;
    @NonNull
    public final RelativeLayout rlOverwrite;
    @NonNull
    public final RelativeLayout rlRecSchedules;
    @NonNull
    public final RelativeLayout rlResolution;
    @NonNull
    public final RelativeLayout rlSdcard;
    @NonNull
    public final RelativeLayout rlState;
    @NonNull
    public final RSToolBar toolBar;
    @NonNull
    public final TextView tvCapacity;
    @NonNull
    public final TextView tvHddCapacity;
    @NonNull
    public final TextView tvRecSchedules;
    @NonNull
    public final TextView tvRecState;
    @NonNull
    public final TextView tvHddType;

    /**
     * Protected, so only this class and its subclasses, such as the one that implements
     * setViewModel, can write it.
     */
    @Bindable
    protected RecSettingViewModel viewModel;

    @Bindable
    protected RecSettingHandler presenter;

    /**
     * The subclass's call must keep this parameter order: swapping two parameters of the same type
     * still compiles but binds the wrong view.
     */
    protected RecSettingBinding(DataBindingComponent _bindingComponent, View _root, TextView tvHddMessage,
            ImageView ivRecSchedules, TextView tvHddStatus, ImageView ivSelectResolution, RelativeLayout rlCapacity,
            RelativeLayout rlOverwrite, RelativeLayout rlRecSchedules, RelativeLayout rlResolution,
            RelativeLayout rlSdcard, RelativeLayout rlState, RSToolBar toolBar, TextView tvCapacity,
            TextView tvHddCapacity, TextView tvRecSchedules, TextView tvRecState, TextView tvHddType) {
        // RecSettingBinding2 registers seven observables, slots 0 to 6.
        super(_bindingComponent, _root, 7);
        this.tvHddMessage = tvHddMessage;
        this.ivRecSchedules = ivRecSchedules;
        this.tvHddStatus = tvHddStatus;
        this.ivSelectResolution = ivSelectResolution;
        this.rlCapacity = rlCapacity;
        this.rlOverwrite = rlOverwrite;
        this.rlRecSchedules = rlRecSchedules;
        this.rlResolution = rlResolution;
        this.rlSdcard = rlSdcard;
        this.rlState = rlState;
        this.toolBar = toolBar;
        this.tvCapacity = tvCapacity;
        this.tvHddCapacity = tvHddCapacity;
        this.tvRecSchedules = tvRecSchedules;
        this.tvRecState = tvRecState;
        this.tvHddType = tvHddType;
    }

    public abstract void setViewModel(@Nullable RecSettingViewModel viewModel);

    public abstract void setPresenter(@Nullable RecSettingHandler presenter);
}
