/*
 * Abstract binding base for the live video settings layout. It holds typed references to the root,
 * nine RSImageButtons, the video toolbar, a content frame and a settings container, plus two
 * bindable variables: a VideoSettingViewModel and a LiveVideoClickHandler. A concrete subclass
 * supplies the view references through the constructor and implements the two setters.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSVideoSettingToolBar;
import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.ui.remotesetting.LiveVideoSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.VideoSettingViewModel;

public abstract class LiveVideoSettingBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RSImageButton imageButton2;

    @NonNull
    public final RSImageButton imageButton3;

    @NonNull
    public final RSImageButton imageButton4;

    @NonNull
    public final RSImageButton imageButton5;

    @NonNull
    public final RSImageButton imageButton6;

    @NonNull
    public final RSImageButton imageButton7;

    @NonNull
    public final RSImageButton imageButton8;

    @NonNull
    public final RSImageButton imageButton9;

    @NonNull
    public final RSImageButton imageButton10;

    @NonNull
    public final RSVideoSettingToolBar toolBar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ConstraintLayout settingsContainer;


    @Bindable
    protected VideoSettingViewModel viewModel;

    @Bindable
    protected LiveVideoSettingActivity.LiveVideoClickHandler handler;

    protected LiveVideoSettingBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout,
                                RSImageButton imageButton2, RSImageButton imageButton3, RSImageButton imageButton4,
                                RSImageButton imageButton5, RSImageButton imageButton6, RSImageButton imageButton7,
                                RSImageButton imageButton8, RSImageButton imageButton9, RSImageButton imageButton10,
                                RSVideoSettingToolBar toolBar, FrameLayout contentFrame, ConstraintLayout settingsContainer) {
        // 15 is the number of observable slots the base class reserves for registrations made by
        // the subclass's bindings.
        super(_bindingComponent, _root, 15);
        this.rootLayout = rootLayout;
        this.imageButton2 = imageButton2;
        this.imageButton3 = imageButton3;
        this.imageButton4 = imageButton4;
        this.imageButton5 = imageButton5;
        this.imageButton6 = imageButton6;
        this.imageButton7 = imageButton7;
        this.imageButton8 = imageButton8;
        this.imageButton9 = imageButton9;
        this.imageButton10 = imageButton10;
        this.toolBar = toolBar;
        this.contentFrame = contentFrame;
        this.settingsContainer = settingsContainer;
    }

    /**
     * Implementations are expected to store the value, mark the binding dirty and request a
     * rebind, as the general settings binding does for its variables.
     */
    public abstract void setViewModel(@Nullable VideoSettingViewModel viewModel);
    public abstract void setHandler(@Nullable LiveVideoSettingActivity.LiveVideoClickHandler handler);
}
