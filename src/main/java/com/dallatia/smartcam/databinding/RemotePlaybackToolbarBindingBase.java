/*
 * Abstract data-binding base for a remote playback toolbar. It holds the root layout, six buttons,
 * an optional time text view and three bindable variables: two VideoPlayer control sets and a
 * RemotePlayViewModel, whose abstract setters a subclass implements. The constructor only stores
 * the views it is given and reserves 10 observable slots in ViewDataBinding.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel;

public abstract class RemotePlaybackToolbarBindingBase extends ViewDataBinding {

    @NonNull
    public final RSImageButton backButton;

    @NonNull
    public final RSImageButton prevButton;

    @NonNull
    public final RSImageButton fastReverseButton;

    @NonNull
    public final RSImageButton fastForwardButton;

    @NonNull
    public final RSImageButton nextButton;

    @NonNull
    public final RSImageButton playButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Nullable unlike the other views, so code using it must check for null first.
     */
    @Nullable
    public final TextView timeText;

    @Bindable
    protected VideoPlayer primaryControls;

    @Bindable
    protected VideoPlayer secondaryControls;

    @Bindable
    protected RemotePlayViewModel viewModel;

    /**
     * The views arrive in a different order from the field declarations: rootLayout first, then
     * the six buttons, then timeText.
     */
    protected RemotePlaybackToolbarBindingBase(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout, RSImageButton backButton, RSImageButton prevButton, RSImageButton fastReverseButton, RSImageButton fastForwardButton, RSImageButton nextButton, RSImageButton playButton, TextView timeText) {
        super(_bindingComponent, _root, 10);

        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.prevButton = prevButton;
        this.fastReverseButton = fastReverseButton;
        this.fastForwardButton = fastForwardButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.timeText = timeText;
    }

    public abstract void setPrimaryControls(@Nullable VideoPlayer PrimaryControls);

    public abstract void setSecondaryControls(@Nullable VideoPlayer SecondaryControls);

    public abstract void setViewModel(@Nullable RemotePlayViewModel ViewModel);

}
