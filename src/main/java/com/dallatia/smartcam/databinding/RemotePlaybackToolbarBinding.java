/*
 * Keeps a six-button playback toolbar in step with a RemotePlayViewModel and sends button clicks
 * to a VideoPlayer. State flows one way through a shared 64-bit dirty mask. Setters and observable
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * that mask, rereads only the observables whose bits are set, and pushes enabled, selected and
 * image state onto the buttons. Clicks flow the other way: each button holds a
 * PositionClickListener with a fixed position, which calls onPositionClick, and that switch picks
 * the primaryControls action.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

/**
 * Implements the position callback itself, so all six listeners created in the constructor route
 * back into onPositionClick on this same object. Fields inherited from the base class hold the
 * view model, the two VideoPlayer variables and the button views.
 */
public final class RemotePlaybackToolbarBinding extends RemotePlaybackToolbarBindingBase implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    /**
     * Both stay null, so mapBindings is asked for no included layouts and no extra views found by
     * id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit layout: 0x1 through 0x200 are the ten observed fields in slot order 0 to 9, 0x400 is
     * viewModel, 0x800 is primaryControls, and 0x2000 means rebind everything. It starts as all
     * ones, but the constructor's invalidateAll replaces it with 0x2000 before any pass runs.
     * After construction every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * The six listeners are created once in the constructor and are final, so the same objects are
     * reattached on every full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated root and returns an array of 7 view slots, the root plus six
     * buttons, which the private constructor casts by index.
     */
    public RemotePlaybackToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Runs once per binding: it casts the mapped views into the base fields, clears their tags,
     * creates the listeners and then schedules the first pass.
     */
    private RemotePlaybackToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order is root 0, prevButton 1, nextButton 2, playButton 3, fastForwardButton 4,
        // fastReverseButton 5, backButton 6. It must stay in step with the positions in
        // onPositionClick and with the listener wiring in executeBindings.
        super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[6]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[1]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[5]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[4]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[2]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[3]
            , null
            );
        // Clears the tags the layout left on these views; mapBindings has already used them to
        // find the views.
        this.rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.prevButton.setTag(null);
        this.fastReverseButton.setTag(null);
        this.fastForwardButton.setTag(null);
        this.nextButton.setTag(null);
        this.playButton.setTag(null);
        // Stores this binding as the tag on the root view, so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // click listeners, each reporting its position to onPositionClick
        mCallback5 = new com.dallatia.smartcam.callback.PositionClickListener(this, 5);
        mCallback6 = new com.dallatia.smartcam.callback.PositionClickListener(this, 6);
        mCallback2 = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        mCallback4 = new com.dallatia.smartcam.callback.PositionClickListener(this, 4);
        mCallback3 = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        mCallback1 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        // Replaces the initial all-ones mask with 0x2000 and requests a rebind. Because 0x2000
        // lies in every mask tested in executeBindings, the first pass attaches the click
        // listeners and reads every observable.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier pending bits are dropped, but nothing they
                // asked for is lost because 0x2000 is in every mask.
                mDirtyFlags = 0x2000L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several setter
        // calls in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a lone 0x800, for which executeBindings does no
            // view work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable by its numeric id: 9 is viewModel, 4 is primaryControls and 13 is
        // secondaryControls. Any other id returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel) variable);
        }
        else if (4 == variableId) {
            setPrimaryControls((com.dallatia.smartcam.base.video.controls.VideoPlayer) variable);
        }
        else if (13 == variableId) {
            setSecondaryControls((com.dallatia.smartcam.base.video.controls.VideoPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel ViewModel) {
        // Stores the value first, then sets 0x400, which is part of every per-field mask, so the
        // next pass rereads all ten observables from the new model and moves each registration
        // over. notifyPropertyChanged(9) tells outside observers of this binding that the variable
        // changed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setPrimaryControls(@Nullable com.dallatia.smartcam.base.video.controls.VideoPlayer PrimaryControls) {
        // Sets 0x800 and requests a rebind, yet no view depends on primaryControls. The new value
        // takes effect because onPositionClick reads the field at click time.
        this.primaryControls = PrimaryControls;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public final void setSecondaryControls(@Nullable com.dallatia.smartcam.base.video.controls.VideoPlayer SecondaryControls) {
        // Only stores the value. It sets no dirty bit and requests no rebind, and nothing in
        // executeBindings or onPositionClick reads it.
        this.secondaryControls = SecondaryControls;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered through updateRegistration reports a change, and
        // localFieldId is the slot number passed there, 0 to 9. A slot outside that range returns
        // false. For example, viewModel.volumeOn firing arrives as slot 2, onSoundChanged sets
        // 0x4, and the next pass enters only the blocks whose mask includes 0x4.
        switch (localFieldId) {
            case 0 :
                return onFastChanged(fieldId);
            case 1 :
                return onCaptureChanged(fieldId);
            case 2 :
                return onSoundChanged(fieldId);
            case 3 :
                return onPlayChanged(fieldId);
            case 4 :
                return onSpeedChanged(fieldId);
            case 5 :
                return onPlaybackChanged(fieldId);
            case 6 :
                return onRecordChanged(fieldId);
            case 7 :
                return onStreamSelectedChanged(fieldId);
            case 8 :
                return onSlowChanged(fieldId);
            case 9 :
                return onMuteChanged(fieldId);
        }
        return false;
    }
    /**
     * Each of the ten handlers below accepts only fieldId 0, the whole-value change that an
     * ObservableBoolean or ObservableField reports. It ORs its own bit and returns true so a
     * rebind is scheduled. Any other fieldId returns false and leaves the mask alone.
     */
    private boolean onFastChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCaptureChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSoundChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSpeedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaybackChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecordChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onStreamSelectedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is registered on viewModel.speedEnabled, the same observable as slot 0. Its bit 0x100
     * drives playButton, while 0x1 drives fastReverseButton.
     */
    private boolean onSlowChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is viewModel.isRecording and owns the highest field bit, 0x200.
     */
    private boolean onMuteChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Takes the mask and zeroes it under the lock, so a change that arrives during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads viewModel once into a local so the whole pass works against one model, even if
        // setViewModel runs meanwhile.
        com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel viewModel = this.viewModel;
        // When viewModel or an observable is null, the booleans stay false and the int stays 0, so
        // the affected buttons end up disabled, unselected and showing their invalid icon.
        androidx.databinding.ObservableBoolean fastObservable = null;
        boolean fastEnabled = false;
        boolean captureEnabled = false;
        androidx.databinding.ObservableBoolean captureObservable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> soundObservable = null;
        java.lang.Boolean muteValue = null;
        boolean recordEnabled = false;
        androidx.databinding.ObservableBoolean playObservable = null;
        androidx.databinding.ObservableField<java.lang.Integer> speedObservable = null;
        boolean playbackEnabled = false;
        androidx.databinding.ObservableBoolean playbackObservable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> streamSelectedObservable = null;
        java.lang.Boolean playStatus = null;
        androidx.databinding.ObservableBoolean slowObservable = null;
        java.lang.Integer speed = null;
        androidx.databinding.ObservableField<java.lang.Boolean> muteObservable = null;
        java.lang.Boolean snapshotEnabled = null;
        androidx.databinding.ObservableBoolean recordObservable = null;
        android.graphics.drawable.Drawable captureIcon = null;
        boolean playEnabled = false;
        android.graphics.drawable.Drawable slowIcon = null;
        android.graphics.drawable.Drawable fastIcon = null;
        android.graphics.drawable.Drawable playbackIcon = null;
        android.graphics.drawable.Drawable recordIcon = null;
        int speedIcon = 0;
        boolean slowEnabledValue = false;
        boolean slowEnabled = false;
        boolean soundEnabled = false;
        boolean captureValue = false;

        // Mask 0x27ff covers 0x2000, 0x400, 0x800 and the ten field bits 0x1 through 0x200. With
        // only 0x800 set (new primaryControls), this block is entered but no inner mask matches,
        // so nothing is reread; onPositionClick reads primaryControls when a click arrives.
        if ((dirtyFlags & 0x27ffL) != 0) {


                // Slot 0, bit 0x1: viewModel.speedEnabled decides fastReverseButton's enabled
                // state and whether its icon is the fast or the fast_invalid drawable. For
                // example, a new view model (0x400) whose speedEnabled is true gives fastEnabled
                // true and the play_toolbar_fast drawable.
                if ((dirtyFlags & 0x2401L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.speedEnabled
                        fastObservable = viewModel.speedEnabled;
                    }
                // Moves slot 0's listener onto the current observable, so later set() calls come
                // back through onFieldChange with localFieldId 0. Running it on every entry lets a
                // new view model's observable, not the old one, feed this slot.
                updateRegistration(0, fastObservable);


                    if (fastObservable != null) {
                        // read viewModel.speedEnabled.get()
                        fastEnabled = fastObservable.get();
                    }
                if((dirtyFlags & 0x2401L) != 0) {
                    if(fastEnabled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read (viewModel.speedEnabled) ? (@drawable/play_toolbar_fast) : (@drawable/play_toolbar_fast_invalid)
                    slowIcon = fastEnabled ? getDrawableFromResource(fastReverseButton, R.drawable.play_toolbar_fast) : getDrawableFromResource(fastReverseButton, R.drawable.play_toolbar_fast_invalid);
                }
                // Slot 1, bit 0x2: snapshotEnabled drives prevButton's enabled state and chooses
                // its capture or capture_invalid icon.
                if ((dirtyFlags & 0x2402L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.snapshotEnabled
                        captureObservable = viewModel.snapshotEnabled;
                    }
                updateRegistration(1, captureObservable);


                    if (captureObservable != null) {
                        // read viewModel.snapshotEnabled.get()
                        captureEnabled = captureObservable.get();
                    }
                if((dirtyFlags & 0x2402L) != 0) {
                    if(captureEnabled) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read (viewModel.snapshotEnabled) ? (@drawable/play_toolbar_capture) : (@drawable/play_toolbar_capture_invalid)
                    fastIcon = captureEnabled ? getDrawableFromResource(prevButton, R.drawable.play_toolbar_capture) : getDrawableFromResource(prevButton, R.drawable.play_toolbar_capture_invalid);
                }
                // Slot 2, bit 0x4: volumeOn is a nullable Boolean, and safeUnbox turns null into
                // false. The result becomes backButton's selected state.
                if ((dirtyFlags & 0x2404L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.volumeOn
                            soundObservable = viewModel.volumeOn;
                        }
                        updateRegistration(2, soundObservable);


                        if (soundObservable != null) {
                            // read viewModel.volumeOn.get()
                            muteValue = soundObservable.get();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.volumeOn.get())
                        captureValue = ViewDataBinding.safeUnbox(muteValue);
                }
                // Slot 3, bit 0x8: playEnabled drives fastForwardButton's enabled state and
                // chooses its selector_play or pause_invalid icon.
                if ((dirtyFlags & 0x2408L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.playEnabled
                        playObservable = viewModel.playEnabled;
                    }
                updateRegistration(3, playObservable);


                    if (playObservable != null) {
                        // read viewModel.playEnabled.get()
                        recordEnabled = playObservable.get();
                    }
                if((dirtyFlags & 0x2408L) != 0) {
                    if(recordEnabled) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read (viewModel.playEnabled) ? (@drawable/selector_play) : (@drawable/play_toolbar_pause_invalid)
                    recordIcon = recordEnabled ? getDrawableFromResource(fastForwardButton, R.drawable.selector_play) : getDrawableFromResource(fastForwardButton, R.drawable.play_toolbar_pause_invalid);
                }
                // Slot 4, bit 0x10: volumeIcon holds a drawable resource id for backButton, and a
                // null value unboxes to 0.
                if ((dirtyFlags & 0x2410L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.volumeIcon
                            speedObservable = viewModel.volumeIcon;
                        }
                        updateRegistration(4, speedObservable);


                    if (speedObservable != null) {
                        // read viewModel.volumeIcon.get()
                        speed = speedObservable.get();
                    }


                        // read ViewDataBinding.safeUnbox(viewModel.volumeIcon.get())
                        speedIcon = ViewDataBinding.safeUnbox(speed);
                }
                // Slot 5, bit 0x20: volumeEnabled only enables or disables backButton; there is no
                // icon choice here.
                if ((dirtyFlags & 0x2420L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.volumeEnabled
                        playbackObservable = viewModel.volumeEnabled;
                    }
                updateRegistration(5, playbackObservable);


                    if (playbackObservable != null) {
                        // read viewModel.volumeEnabled.get()
                        playbackEnabled = playbackObservable.get();
                    }
                }
                // Slot 6, bit 0x40: recordEnabled drives nextButton's enabled state and chooses
                // its selector_record or record_invalid icon.
                if ((dirtyFlags & 0x2440L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.recordEnabled
                        recordObservable = viewModel.recordEnabled;
                    }
                updateRegistration(6, recordObservable);


                    if (recordObservable != null) {
                        // read viewModel.recordEnabled.get()
                        playEnabled = recordObservable.get();
                    }
                if((dirtyFlags & 0x2440L) != 0) {
                    if(playEnabled) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read (viewModel.recordEnabled) ? (@drawable/selector_record) : (@drawable/play_toolbar_record_invalid)
                    playbackIcon = playEnabled ? getDrawableFromResource(nextButton, R.drawable.selector_record) : getDrawableFromResource(nextButton, R.drawable.play_toolbar_record_invalid);
                }
                // Slot 7, bit 0x80: isPaused is unboxed with null as false and sets
                // fastForwardButton's selected state, alongside the icon chosen in slot 3.
                if ((dirtyFlags & 0x2480L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isPaused
                            streamSelectedObservable = viewModel.isPaused;
                        }
                        updateRegistration(7, streamSelectedObservable);


                        if (streamSelectedObservable != null) {
                            // read viewModel.isPaused.get()
                            playStatus = streamSelectedObservable.get();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.isPaused.get())
                        soundEnabled = ViewDataBinding.safeUnbox(playStatus);
                }
                // Slot 8, bit 0x100: a second read of speedEnabled drives playButton's enabled
                // state and its slow or slow_invalid icon. playButton and fastReverseButton
                // therefore follow the same value.
                if ((dirtyFlags & 0x2500L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.speedEnabled
                        slowObservable = viewModel.speedEnabled;
                    }
                updateRegistration(8, slowObservable);


                    if (slowObservable != null) {
                        // read viewModel.speedEnabled.get()
                        slowEnabledValue = slowObservable.get();
                    }
                if((dirtyFlags & 0x2500L) != 0) {
                    if(slowEnabledValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read (viewModel.speedEnabled) ? (@drawable/play_toolbar_slow) : (@drawable/play_toolbar_slow_invalid)
                    captureIcon = slowEnabledValue ? getDrawableFromResource(playButton, R.drawable.play_toolbar_slow) : getDrawableFromResource(playButton, R.drawable.play_toolbar_slow_invalid);
                }
                // Slot 9, bit 0x200: isRecording is unboxed with null as false and sets
                // nextButton's selected state.
                if ((dirtyFlags & 0x2600L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isRecording
                            muteObservable = viewModel.isRecording;
                        }
                        updateRegistration(9, muteObservable);


                        if (muteObservable != null) {
                            // read viewModel.isRecording.get()
                            snapshotEnabled = muteObservable.get();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.isRecording.get())
                        slowEnabled = ViewDataBinding.safeUnbox(snapshotEnabled);
                }
        }
        // Each write below is guarded by the same mask as the read that produced its value, so a
        // view is touched only when its source was refreshed in this pass. For example, a change
        // only to volumeIcon (0x10) reaches just backButton.setImageResource.
        if ((dirtyFlags & 0x2420L) != 0) {

            this.backButton.setEnabled(playbackEnabled);
        }
        // Only 0x2000 attaches the listeners, so neither setViewModel nor any field change
        // reattaches them.
        if ((dirtyFlags & 0x2000L) != 0) {

            // Positions map to actions in onPositionClick: prevButton 1 takeSnapshot, nextButton 2
            // toggleRecord, playButton 3 slowDown, fastForwardButton 4 togglePause,
            // fastReverseButton 5 speedUp, backButton 6 toggleVolume.
            this.backButton.setOnClickListener(mCallback6);
            this.prevButton.setOnClickListener(mCallback1);
            this.fastReverseButton.setOnClickListener(mCallback5);
            this.fastForwardButton.setOnClickListener(mCallback4);
            this.nextButton.setOnClickListener(mCallback2);
            this.playButton.setOnClickListener(mCallback3);
        }
        // backButton takes state from three slots: selected from volumeOn (slot 2), icon from
        // volumeIcon (slot 4) and enabled from volumeEnabled (slot 5, above).
        if ((dirtyFlags & 0x2404L) != 0) {

            this.backButton.setSelected(captureValue);
        }
        if ((dirtyFlags & 0x2410L) != 0) {

            this.backButton.setImageResource(speedIcon);
        }
        if ((dirtyFlags & 0x2402L) != 0) {

            this.prevButton.setEnabled(captureEnabled);
            this.prevButton.setImageResource(fastIcon);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            this.fastReverseButton.setEnabled(fastEnabled);
            this.fastReverseButton.setImageResource(slowIcon);
        }
        if ((dirtyFlags & 0x2408L) != 0) {

            this.fastForwardButton.setEnabled(recordEnabled);
            this.fastForwardButton.setImageResource(recordIcon);
        }
        // fastForwardButton takes enabled state and icon from slot 3 and selected state from slot
        // 7. These sit in separate blocks so either can update alone.
        if ((dirtyFlags & 0x2480L) != 0) {

            this.fastForwardButton.setSelected(soundEnabled);
        }
        if ((dirtyFlags & 0x2440L) != 0) {

            this.nextButton.setEnabled(playEnabled);
            this.nextButton.setImageResource(playbackIcon);
        }
        // nextButton works the same way, with slot 6 for enabled state and icon and slot 9 for
        // selected state.
        if ((dirtyFlags & 0x2600L) != 0) {

            this.nextButton.setSelected(slowEnabled);
        }
        if ((dirtyFlags & 0x2500L) != 0) {

            this.playButton.setEnabled(slowEnabledValue);
            this.playButton.setImageResource(captureIcon);
        }
    }

    /**
     * Reads this.primaryControls once at click time, so the latest setPrimaryControls value is
     * used without waiting for a rebind. Each case skips its call when that value is null, and
     * positions outside 1 to 6 do nothing. For example, a tap on fastForwardButton arrives as 4
     * and calls togglePause.
     */
    @Override
    public final void onPositionClick(int position) {
        // The six flags and the alias local all hold the same null test and reference to
        // primaryControls; each case sets only its own flag.
        boolean primaryControlsGetAnonymousSourcePrimaryControlsJava10 = false;
        boolean primaryControlsGetAnonymousSourcePrimaryControlsJava30 = false;
        boolean primaryControlsGetAnonymousSourcePrimaryControlsJava20 = false;
        boolean primaryControlsGetAnonymousSourcePrimaryControlsJava50 = false;
        boolean primaryControlsGetAnonymousSourcePrimaryControlsJava40 = false;
        boolean primaryControlsGetAnonymousSourcePrimaryControlsJava = false;
        com.dallatia.smartcam.base.video.controls.VideoPlayer primaryControlsGetAnonymousSourcePrimaryControls = null;
        com.dallatia.smartcam.base.video.controls.VideoPlayer primaryControls = this.primaryControls;

        switch(position) {
            case 1: {
                // primaryControls != null
                primaryControlsGetAnonymousSourcePrimaryControlsJava = (primaryControls) != (null);
                // primaryControls
                primaryControlsGetAnonymousSourcePrimaryControls = primaryControls;
                if (primaryControlsGetAnonymousSourcePrimaryControlsJava) {


                    primaryControlsGetAnonymousSourcePrimaryControls.takeSnapshot();
                }
                break;
            }
            case 2: {
                // primaryControls != null
                primaryControlsGetAnonymousSourcePrimaryControlsJava10 = (primaryControls) != (null);
                // primaryControls
                primaryControlsGetAnonymousSourcePrimaryControls = primaryControls;
                if (primaryControlsGetAnonymousSourcePrimaryControlsJava10) {


                    primaryControlsGetAnonymousSourcePrimaryControls.toggleRecord();
                }
                break;
            }
            case 3: {
                // primaryControls != null
                primaryControlsGetAnonymousSourcePrimaryControlsJava20 = (primaryControls) != (null);
                // primaryControls
                primaryControlsGetAnonymousSourcePrimaryControls = primaryControls;
                if (primaryControlsGetAnonymousSourcePrimaryControlsJava20) {


                    primaryControlsGetAnonymousSourcePrimaryControls.slowDown();
                }
                break;
            }
            case 4: {
                // primaryControls != null
                primaryControlsGetAnonymousSourcePrimaryControlsJava30 = (primaryControls) != (null);
                // primaryControls
                primaryControlsGetAnonymousSourcePrimaryControls = primaryControls;
                if (primaryControlsGetAnonymousSourcePrimaryControlsJava30) {


                    // Position 4 is fastForwardButton. The call does not change the button
                    // directly: its selected state changes only when the view model's isPaused
                    // observable fires.
                    primaryControlsGetAnonymousSourcePrimaryControls.togglePause();
                }
                break;
            }
            case 5: {
                // primaryControls != null
                primaryControlsGetAnonymousSourcePrimaryControlsJava40 = (primaryControls) != (null);
                // primaryControls
                primaryControlsGetAnonymousSourcePrimaryControls = primaryControls;
                if (primaryControlsGetAnonymousSourcePrimaryControlsJava40) {


                    primaryControlsGetAnonymousSourcePrimaryControls.speedUp();
                }
                break;
            }
            case 6: {
                // primaryControls != null
                primaryControlsGetAnonymousSourcePrimaryControlsJava50 = (primaryControls) != (null);
                // primaryControls
                primaryControlsGetAnonymousSourcePrimaryControls = primaryControls;
                if (primaryControlsGetAnonymousSourcePrimaryControlsJava50) {


                    // Position 6 is backButton. Its icon and selected state change only when the
                    // view model's volumeIcon or volumeOn observables fire, not from this call
                    // directly.
                    primaryControlsGetAnonymousSourcePrimaryControls.toggleVolume();
                }
                break;
            }
        }
    }
}
