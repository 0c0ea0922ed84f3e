/*
 * Declares the binding type for the event playback layout: final references to its views and to
 * the included function-bar binding, plus two bindable variables that a concrete subclass turns
 * into view updates. The concrete binding passes null for views the inflated layout lacks, which
 * is why several fields are marked @Nullable and must be checked before use.
 */
package com.dallatia.smartcam.ui.event;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.eventpipeline.EventPipelineView;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.databinding.EventPlayControlBinding;

public abstract class EventPlayBinding extends ViewDataBinding {
    @Nullable
    public final ConstraintLayout bottomBarLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ImageView statusImage;
    @Nullable
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EventPipelineView pipelineView;
    /**
     * Binding of the included function-bar layout; the constructor registers it as contained,
     * which ties its rebinds to this binding.
     */
    @NonNull
    public final EventPlayControlBinding functionBarInclude;
    @Nullable
    public final ImageView menuImage;
    @Nullable
    public final ImageView selectImage;
    @Nullable
    public final ImageView playImage;
    @NonNull
    public final TextView timeText;
    @Nullable
    public final RSToolBar toolBar;
    @Nullable
    public final TextView counterText;
    @NonNull
    public final FrameLayout videoContainer;
    @Nullable
    public final View spacerViewOne;
    @Nullable

    public final View spacerViewTwo;
    @Nullable

    public final View spacerViewThree;
    /**
     * Backing fields for the two bindable variables; the abstract setters store them, and the
     * concrete binding reads them both when executing bindings and when handling clicks.
     */
    @Bindable
    protected VideoPlayer mVideoViewModel;
    @Bindable
    protected EventPlayViewModel mEventPlayViewModel;

    /**
     * localFieldCount sizes the base class's table of observable fields that this binding can
     * register for change tracking; each view argument is stored unchanged.
     */
    protected EventPlayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               ConstraintLayout bottomBarLayout, ConstraintLayout rootLayout,
                               ImageView statusImage, ConstraintLayout toolbarLayout,
                               TextView titleText, EventPipelineView pipelineView,
                               EventPlayControlBinding functionBarInclude, ImageView menuImage, ImageView selectImage,
                               ImageView playImage, TextView timeText, RSToolBar toolBar,
                               TextView counterText, FrameLayout videoContainer, View spacerViewOne,
                               View spacerViewTwo, View spacerViewThree) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBarLayout = bottomBarLayout;
        this.rootLayout = rootLayout;
        this.statusImage = statusImage;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.pipelineView = pipelineView;
        this.functionBarInclude = functionBarInclude;
        // Makes this binding the containing one, so rebind requests from the included binding are
        // routed through the parent.
        setContainedBinding(this.functionBarInclude);
        this.menuImage = menuImage;
        this.selectImage = selectImage;
        this.playImage = playImage;
        this.timeText = timeText;
        this.toolBar = toolBar;
        this.counterText = counterText;
        this.videoContainer = videoContainer;
        this.spacerViewOne = spacerViewOne;
        this.spacerViewTwo = spacerViewTwo;
        this.spacerViewThree = spacerViewThree;
    }

    public abstract void setVideoViewModel(@Nullable VideoPlayer videoPlayer);

    public abstract void setEventPlayViewModel(@Nullable EventPlayViewModel eventPlayViewModel);
}
