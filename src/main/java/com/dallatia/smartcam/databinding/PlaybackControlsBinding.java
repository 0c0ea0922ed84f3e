/*
 * Binds a RecordPlayViewModel to a playback screen: the views it fills are a seek bar, a thumbnail
 * image, a text line, a volume button and a play/pause image. The constructor takes the views from
 * a 15-slot array built by mapBindings, creates six numbered click listeners and asks for a full
 * rebind. Observable changes and setViewModel only set bits in dirtyFlags under a lock.
 * executeBindings then takes and clears those bits, re-reads and re-registers only the affected
 * observables in slots 0–6, and pushes the values to the views. Button clicks come back through
 * onPositionClick, and seek bar events go through three nested listener classes, each of which
 * calls the current view model.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.filelist.PlaybackController;
import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

/**
 * Generated-style binding that adds its own two buttons and its click, seek and dirty-flag logic
 * to the views held by RecordPlayBinding.
 */
public final class PlaybackControlsBinding extends RecordPlayBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views listed here are placed at indexes 10–14 of the bindings array. The private constructor
     * reads every index from 0 to 14.
     */
    @Nullable
    private static final SparseIntArray sViewIdsToIndex;

    static {
        sIncludes = null;
        sViewIdsToIndex = new SparseIntArray();
        sViewIdsToIndex.put(R.id.tool_bar, 10);
        sViewIdsToIndex.put(R.id.fl_video_view, 11);
        sViewIdsToIndex.put(R.id.localplayback_playbar, 12);
        sViewIdsToIndex.put(R.id.frame_thumb, 13);
        sViewIdsToIndex.put(R.id.bottom_bar, 14);
    }

    /**
     * Bits 0x1–0x40 mark observable slots 0–6, 0x80 marks a replaced view model and 0x100 marks a
     * full invalidation. The value starts with every bit set until the constructor's invalidateAll
     * replaces it with 0x100.
     */
    private long dirtyFlags = -1;

    public PlaybackControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, indexes 0–14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewIdsToIndex));
    }

    @NonNull
    private final RSImageButton stopButton2;
    @NonNull
    private final RSImageButton volumeButton;

    private PlaybackControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 reserves the observable slots 0–6 that executeBindings registers through
        // updateRegistration.
        super(bindingComponent, root, 7
                , (View) bindings[14]
                , null
                , (RSImageButton) bindings[5]
                , (FrameLayout) bindings[11]
                , (FrameLayout) bindings[13]
                , null
                , null
                , (LinearLayout) bindings[12]
                , (RSImageButton) bindings[2]
                , (RSImageButton) bindings[4]
                , (RelativeLayout) bindings[0]
                , (SeekBar) bindings[9]
                , (RSImageButton) bindings[3]
                , (ImageView) bindings[7]
                , (RSToolBar) bindings[10]
                , (TextView) bindings[8]
        );
        this.playButton.setTag(null);
        // Indexes 1 and 6 are not handed to the superclass, so these two buttons are kept as
        // fields of this class.
        this.stopButton2 = (RSImageButton) bindings[1];
        this.stopButton2.setTag(null);
        this.volumeButton = (RSImageButton) bindings[6];
        this.volumeButton.setTag(null);
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.playerLayout.setTag(null);
        this.progressBar.setTag(null);
        this.controlButton.setTag(null);
        this.statusImage.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        // listeners, told apart by their id in handleClick
        stopClickListener = new PositionClickListener(this, 1);
        playPauseClickListener = new PositionClickListener(this, 4);
        nextClickListener = new PositionClickListener(this, 5);
        previousClickListener = new PositionClickListener(this, 2);
        muteClickListener = new PositionClickListener(this, 3);
        volumeClickListener = new PositionClickListener(this, 6);
        // This runs last so that the first executeBindings sees 0x100 and sets every view,
        // including the click listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits are replaced by 0x100. Every mask
            // tested in executeBindings contains 0x100, so all blocks run.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, even one that executeBindings never tests, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the variable id of the view model, the same id passed to notifyPropertyChanged in
        // setViewModel.
        if (3 == variableId) {
            setViewModel((RecordPlayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RecordPlayViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x80 is part of every view-model mask in executeBindings, so a new model refreshes
            // all derived views. The click listeners are not reset, because their block tests only
            // 0x100.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers follow the updateRegistration calls: 0 soundOn, 1 timeText, 2
        // player.playing, 3 paused, 4 maxProgress, 5 progress, 6 thumbnail. Each handler sets the
        // bit 1 shifted by its slot, whatever its name says.
        switch (localFieldId) {
            case 0 :
                return onVolumeChanged(fieldId);
            case 1 :
                return onTitleChanged(fieldId);
            case 2 :
                return onMaxChanged(fieldId);
            case 3 :
                return onPlayingChanged(fieldId);
            case 4 :
                return onProgressValueChanged(fieldId);
            case 5 :
                return onSeekMaxChanged(fieldId);
            case 6 :
                return onBitmapChanged(fieldId);
        }
        return false;
    }
    private boolean onVolumeChanged(int fieldId) {
        // Only notifications with field id 0 set a bit. Other ids return false and leave the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onMaxChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayingChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressValueChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSeekMaxChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onBitmapChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives while this
        // method runs sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecordPlayViewModel viewModel = this.viewModel;
        boolean viewModelPlayingBoolean;
        StartTouchListener startTouch;
        StopTouchListener stopTouch;
        ProgressListener progress;
        Drawable volumeDrawable;
        boolean viewModelSoundOnBoolean;
        String viewModelTitleValue;
        int viewModelMaxInt;
        int viewModelProgressInt;
        Bitmap viewModelThumbnailValue;
        // 0x1ff covers every input bit, 0x1 through 0x100. If none is set, all locals take the
        // defaults in the else branch.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x18c is full, model, slot 2 (playing) and slot 3 (paused). A paused change alone
            // therefore also re-reads playing.
            long playFlags = dirtyFlags & 0x18cL;
            if (playFlags != 0) {
                PlaybackController viewModelPlaybackState = viewModel != null ? viewModel.player : null;
                ObservableBoolean viewModelPlaying = viewModelPlaybackState != null ? viewModelPlaybackState.playing : null;
                updateRegistration(2, viewModelPlaying);
                viewModelPlayingBoolean = viewModelPlaying != null ? viewModelPlaying.get() : false;
                if (playFlags != 0) {
                    // 0x4000 is set only in the local copy, and only when playing is true. It
                    // gates the read of paused further down.
                    if (viewModelPlayingBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                viewModelPlayingBoolean = false;
            }
            // The seek listeners are rebuilt only on a full or model change. The cached instances
            // are reused and pointed at the current view model.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                startTouch = startTouchListener;
                if (startTouch == null) {
                    startTouch = new StartTouchListener();
                    startTouchListener = startTouch;
                }
                startTouch.value = viewModel;
                if (viewModel == null) {
                    startTouch = null;
                }
                stopTouch = stopTouchListener;
                if (stopTouch == null) {
                    stopTouch = new StopTouchListener();
                    stopTouchListener = stopTouch;
                }
                stopTouch.value = viewModel;
                if (viewModel == null) {
                    stopTouch = null;
                }
                progress = progressListener;
                if (progress == null) {
                    progress = new ProgressListener();
                    progressListener = progress;
                }
                progress.value = viewModel;
                if (viewModel == null) {
                    progress = null;
                }
            } else {
                // With no view model, null listeners are passed to the seek bar, so seek events
                // reach no model.
                startTouch = null;
                stopTouch = null;
                progress = null;
            }
            long volumeFlags = dirtyFlags & 0x181L;
            if (volumeFlags != 0) {
                ObservableBoolean viewModelSoundOn = viewModel != null ? viewModel.soundOn : null;
                updateRegistration(0, viewModelSoundOn);
                viewModelSoundOnBoolean = viewModelSoundOn != null ? viewModelSoundOn.get() : false;
                if (volumeFlags != 0) {
                    if (viewModelSoundOnBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The drawable is picked from soundOn: true gives play_toolbar_volume_md, and
                // false or a missing observable gives play_toolbar_volume_off_md.
                volumeDrawable = viewModelSoundOnBoolean ? getDrawableFromResource(volumeButton, R.drawable.play_toolbar_volume_md)
                        : getDrawableFromResource(volumeButton, R.drawable.play_toolbar_volume_off_md);
            } else {
                viewModelSoundOnBoolean = false;
                volumeDrawable = null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelTitle = viewModel != null ? viewModel.timeText : null;
                updateRegistration(1, viewModelTitle);
                // A null model or a null timeText gives null text.
                viewModelTitleValue = viewModelTitle != null ? viewModelTitle.get() : null;
            } else {
                viewModelTitleValue = null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableInt viewModelMax = viewModel != null ? viewModel.maxProgress : null;
                updateRegistration(4, viewModelMax);
                // A missing observable gives max 0.
                viewModelMaxInt = viewModelMax != null ? viewModelMax.get() : 0;
            } else {
                viewModelMaxInt = 0;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableInt viewModelProgress = viewModel != null ? viewModel.progress : null;
                updateRegistration(5, viewModelProgress);
                viewModelProgressInt = viewModelProgress != null ? viewModelProgress.get() : 0;
            } else {
                viewModelProgressInt = 0;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<Bitmap> viewModelThumbnail = viewModel != null ? viewModel.thumbnail : null;
                updateRegistration(6, viewModelThumbnail);
                viewModelThumbnailValue = viewModelThumbnail != null ? viewModelThumbnail.get() : null;
            } else {
                viewModelThumbnailValue = null;
            }
        } else {
            // These defaults are not applied to views, because each view update below tests its
            // own mask against the same bits.
            viewModelThumbnailValue = null;
            startTouch = null;
            viewModelSoundOnBoolean = false;
            viewModelPlayingBoolean = false;
            stopTouch = null;
            progress = null;
            volumeDrawable = null;
            viewModelTitleValue = null;
            viewModelMaxInt = 0;
            viewModelProgressInt = 0;
        }
        // the pause icon shows only while playing and not paused
        boolean showPause;
        // Example: playing true and paused false sets 0x4000, so showPause is true. With playing
        // true and paused true, showPause is false. When playing is false, paused is neither read
        // nor registered.
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableBoolean viewModelPaused = viewModel != null ? viewModel.paused : null;
            updateRegistration(3, viewModelPaused);
            // A null paused observable counts as not paused, so the pause icon shows.
            showPause = viewModelPaused != null ? !viewModelPaused.get() : true;
        } else {
            showPause = false;
        }
        long playButtonFlags = dirtyFlags & 0x18cL;
        Drawable playPauseDrawable;
        if (playButtonFlags != 0) {
            // This repeats the playing check, because showPause keeps its false default whenever
            // 0x4000 was not set.
            if (!viewModelPlayingBoolean) {
                showPause = false;
            }
            if (playButtonFlags != 0) {
                if (showPause) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // The play or pause drawable is shown on nextButton, which is wired to togglePause
            // below.
            playPauseDrawable = getDrawableFromResource(nextButton,
                    showPause ? R.drawable.play_toolbar_pause : R.drawable.play_toolbar_play);
        } else {
            playPauseDrawable = null;
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The selected state follows soundOn together with the icon.
            this.volumeButton.setSelected(viewModelSoundOnBoolean);
            this.volumeButton.setImageResource(volumeDrawable);
        }
        if ((dirtyFlags & 0x18cL) != 0) {
            this.nextButton.setImageResource(playPauseDrawable);
        }
        // The listeners are attached only on full invalidation. playButton fast-forwards,
        // stopButton2 takes a snapshot, previousButton rewinds, nextButton toggles pause and
        // controlButton steps a frame.
        if ((dirtyFlags & 0x100L) != 0) {
            this.playButton.setOnClickListener(nextClickListener);
            this.stopButton2.setOnClickListener(stopClickListener);
            this.volumeButton.setOnClickListener(volumeClickListener);
            this.previousButton.setOnClickListener(previousClickListener);
            this.nextButton.setOnClickListener(playPauseClickListener);
            this.controlButton.setOnClickListener(muteClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The max is applied before the progress, so the new progress is measured against the
            // new range.
            this.progressBar.setMax(viewModelMaxInt);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressInt);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // All three seek callbacks are replaced together. The last argument leaves no listener
            // for the after-text-change style hook of the adapter.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.progressBar, startTouch, stopTouch, progress, null);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // The thumbnail is loaded through the view model's static helper, even when the value
            // is null.
            RecordPlayViewModel.loadThumbnail(this.statusImage, viewModelThumbnailValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, viewModelTitleValue);
        }
    }

    /**
     * Forwards each progress change, along with whether the user made it, to the view model that
     * executeBindings stored in value.
     */
    public static final class ProgressListener implements SeekBarBindingAdapter.OnProgressChanged {
        RecordPlayViewModel value;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.value.onSeek(progress, fromUser);
        }
    }
    /**
     * Calls prepareDownload when the user starts dragging the seek bar.
     */
    public static final class StartTouchListener implements SeekBarBindingAdapter.OnStartTrackingTouch {
        RecordPlayViewModel value;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            this.value.prepareDownload();
        }
    }
    /**
     * Hands the seek bar to onSeekFinished when the drag ends, so the model can read the final
     * position.
     */
    public static final class StopTouchListener implements SeekBarBindingAdapter.OnStopTrackingTouch {
        RecordPlayViewModel value;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            this.value.onSeekFinished(seekBar);
        }
    }
    /**
     * These are cached across rebinds so that each model change reuses one instance per callback
     * type.
     */
    private StartTouchListener startTouchListener;
    private StopTouchListener stopTouchListener;
    private ProgressListener progressListener;
    /**
     * These are created once in the constructor and attached only when bit 0x100 is set.
     */
    @Nullable
    private final View.OnClickListener stopClickListener;
    @Nullable
    private final View.OnClickListener playPauseClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;
    @Nullable
    private final View.OnClickListener previousClickListener;
    @Nullable
    private final View.OnClickListener muteClickListener;
    @Nullable
    private final View.OnClickListener volumeClickListener;

    @Override
    public final void onPositionClick(int position) {
        // Each case reads the model once and ignores the click when no view model is bound. Ids
        // outside 1–6 do nothing.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                RecordPlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.snapshot();
                }
                break;
            }
            case 2: {
                RecordPlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.rewind();
                }
                break;
            }
            case 3: {
                RecordPlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.stepFrame();
                }
                break;
            }
            case 4: {
                RecordPlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePause();
                }
                break;
            }
            case 5: {
                RecordPlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.fastForward();
                }
                break;
            }
            case 6: {
                RecordPlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleSound();
                }
                break;
            }
        }
    }
}
