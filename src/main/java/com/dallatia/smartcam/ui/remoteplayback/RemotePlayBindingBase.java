/*
 * Declares the shared view and variable shape that the two remote playback layout bindings fill
 * in, so callers can hold either variant through one type. Subclasses pass every view they found
 * into the constructor. Views a layout does not contain arrive as null, which is why most fields
 * are @Nullable. rootLayout, infoText, eventSelView, functionBarBinding, playButton, timeBar,
 * videoContainer and titleText are supplied by both variants. The two protected variables are
 * written through the abstract setters, which the subclasses implement by marking dirty flags and
 * requesting a rebind.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.dallatia.rsuisdk.scalebar.RSVideoTimeBar;
import com.dallatia.rsuisdk.toolbar.RSPlaybackToolbar;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.databinding.RemotePlaybackToolbarBindingBase;
import com.dallatia.smartcam.ui.remoteplayback.widget.EventSelView;

public abstract class RemotePlayBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final Guideline guideline;

    @Nullable
    public final View line1;

    @Nullable
    public final ImageView backButton;

    @Nullable
    public final TextView cameraNameText;

    @Nullable
    public final ConstraintLayout infoLayout;

    @Nullable
    public final CardView cardView;

    @NonNull
    public final TextView infoText;

    @Nullable
    public final View dividerLine1;

    @Nullable
    public final View dividerLine2;

    @NonNull
    public final EventSelView eventSelView;

    @Nullable
    public final FrameLayout eventContainer;

    /**
     * Binding of the included function bar layout. Subclasses forward the view model, the player,
     * the lifecycle owner, invalidation and pending-binding checks to it.
     */
    @NonNull
    public final RemotePlaybackToolbarBindingBase functionBarBinding;

    @Nullable
    public final View indicationView;

    @Nullable
    public final ImageView infoIcon;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final RSVideoTimeBar timeBar;

    @Nullable
    public final RSPlaybackToolbar toolbar;

    @NonNull
    public final FrameLayout videoContainer;

    @Nullable
    public final Space space1;

    @Nullable
    public final Space space2;

    @NonNull
    public final AppCompatTextView titleText;

    @Nullable
    public final View dividerView;

    /**
     * Player handed on to the function bar binding. The info variant passes it as secondary
     * controls and the toolbar variant as primary controls.
     */
    @Bindable
    protected VideoPlayer videoModel;

    /**
     * Supplies the observable fields the subclasses read in executeBindings, and receives
     * showRecordType when the play button is clicked.
     */
    @Bindable
    protected RemotePlayViewModel viewModel;

    /**
     * Every view is passed by position, so subclass calls must match this order exactly.
     * _localFieldCount is the number of observable slots the subclass registers: 6 in the info
     * variant and 5 in the toolbar variant.
     */
    protected RemotePlayBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout, Guideline guideline, View line1, ImageView backButton, TextView cameraNameText,
                                    ConstraintLayout infoLayout, CardView cardView, TextView infoText, View dividerLine1, View dividerLine2,
                                    EventSelView eventSelView, FrameLayout eventContainer, RemotePlaybackToolbarBindingBase functionBarBinding, View indicationView,
                                    ImageView infoIcon, ImageView playButton, RSVideoTimeBar timeBar, RSPlaybackToolbar toolbar, FrameLayout videoContainer,
                                    Space space1, Space space2, AppCompatTextView titleText, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.line1 = line1;
        this.backButton = backButton;
        this.cameraNameText = cameraNameText;
        this.infoLayout = infoLayout;
        this.cardView = cardView;
        this.infoText = infoText;
        this.dividerLine1 = dividerLine1;
        this.dividerLine2 = dividerLine2;
        this.eventSelView = eventSelView;
        this.eventContainer = eventContainer;
        this.functionBarBinding = functionBarBinding;
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding instead of being scheduled on their own.
        setContainedBinding(this.functionBarBinding);
        this.indicationView = indicationView;
        this.infoIcon = infoIcon;
        this.playButton = playButton;
        this.timeBar = timeBar;
        this.toolbar = toolbar;
        this.videoContainer = videoContainer;
        this.space1 = space1;
        this.space2 = space2;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    /**
     * Implementations store the player, mark it dirty and request a rebind; null is accepted.
     */
    public abstract void setVideoModel(@Nullable VideoPlayer videoModel);

    public abstract void setViewModel(@Nullable RemotePlayViewModel viewModel);

}
