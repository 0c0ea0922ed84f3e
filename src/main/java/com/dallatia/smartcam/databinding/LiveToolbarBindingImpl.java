/*
 * Keeps the live toolbar's buttons in step with LiveViewModel and routes their clicks back to it.
 * Each of fifteen observable view-model fields owns one slot and one bit in mDirtyFlags. A change
 * marks its bit through onFieldChange, setViewModel marks 0x8000, and invalidateAll sets 0x10000.
 * executeBindings then takes and clears the flags, re-reads only the fields whose bit or one of
 * those two global bits is set, re-registers them, and pushes enabled, selected, visibility and
 * image state onto the buttons. Clicks reach onPositionClick through PositionClickListener
 * instances made once in the constructor, each carrying a fixed id.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.LiveViewModel;

/**
 * Implementing PositionClickCallback lets one onPositionClick method serve all six buttons, which
 * it tells apart by the id given to each PositionClickListener.
 */
public final class LiveToolbarBindingImpl extends LiveToolbarBinding2 implements PositionClickListener.PositionClickCallback {

    /**
     * The static block sets both to null, so mapBindings has no included layouts and no extra id
     * lookups to resolve when it fills the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * One final listener per button. They are attached only on a full rebind, and they read the
     * current viewModel when clicked, so replacing the model needs no new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener musicClickListener;
    @Nullable
    private final android.view.View.OnClickListener captureClickListener;
    @Nullable
    private final android.view.View.OnClickListener ptzClickListener;
    @Nullable
    private final android.view.View.OnClickListener recordClickListener;
    @Nullable
    private final android.view.View.OnClickListener playClickListener;
    @Nullable
    private final android.view.View.OnClickListener talkClickListener;

    static {
        sIncludedLayouts = null;
        sViewsWithIds = null;
    }
    
    /**
     * Bits 0 to 14 mark a changed observable slot, 0x8000 a new view model and 0x10000 a full
     * rebind; any non-zero value means a rebind is pending. invalidateAll in the constructor
     * overwrites the -1 start, and each later access locks on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 7 views from root into an array ordered by the layout's numbering; the
     * private constructor then casts and assigns them.
     */
    public LiveToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }

    /**
     * Array order is 0 root layout, 1 capture, 2 record, 3 talk, 4 ptz, 5 play and 6 music;
     * secondaryButton and tertiaryButton receive null. The count 15 is the number of observable
     * slots, 0 to 14, that onFieldChange dispatches.
     */
    private LiveToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15, (ConstraintLayout) bindings[0], (RSImageButton) bindings[6], (RSImageButton) bindings[1], null, (RSImageButton) bindings[4], (RSImageButton) bindings[2], null, (RSImageButton) bindings[5], (RSImageButton) bindings[3]);
        // Each held view's tag is cleared once the view sits in a field; setRootTag then ties the
        // root view to this binding.
        this.musicButton.setTag(null);
        this.captureButton.setTag(null);
        this.ptzButton.setTag(null);
        this.recordButton.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout.setTag(null);
        this.talkButton.setTag(null);
        setRootTag(root);
        // listeners
        this.musicClickListener = new PositionClickListener(this, 6);
        this.captureClickListener = new PositionClickListener(this, 1);
        this.ptzClickListener = new PositionClickListener(this, 4);
        this.recordClickListener = new PositionClickListener(this, 2);
        this.playClickListener = new PositionClickListener(this, 5);
        this.talkClickListener = new PositionClickListener(this, 3);
        // Sets the full-rebind bit, so the first executeBindings reads every field and attaches
        // the click listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. 0x10000 alone is enough because every block mask in executeBindings
     * includes it, which makes earlier slot bits redundant. The rebind is requested after the lock
     * is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including a field change that has not yet been bound. The
     * read takes the same lock as every writer.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 is accepted, and it goes to setViewModel through an unchecked cast. A
     * non-null value of another type under that id therefore throws ClassCastException. Any other
     * id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, then sets 0x8000, which is in every block mask of executeBindings. The
     * next pass therefore re-reads the fields from the new model and re-registers them;
     * deviceTalkOn is included only while talkActive is false. A null model is allowed, and every
     * read then falls back to 0 or false.
     */
    @Override
    public final void setViewModel(@Nullable LiveViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Maps a local slot, matching the updateRegistration indices in executeBindings, to its
     * handler. Each handler sets its own bit and returns true only for fieldId 0. An unknown slot
     * returns false and marks nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlayIconChanged(fieldId);
            case 1 :
                return onPtzVisibilityChanged(fieldId);
            case 2 :
                return onRecordStateChanged(fieldId);
            case 3 :
                return onTalkVisibilityChanged(fieldId);
            case 4 :
                return onPlayEnabledChanged(fieldId);
            case 5 :
                return onMusicStateChanged(fieldId);
            case 6 :
                return onMusicSelectedChanged(fieldId);
            case 7 :
                return onTalkStateChanged(fieldId);
            case 8 :
                return onTalkSelectedChanged(fieldId);
            case 9 :
                return onPlaySelectedChanged(fieldId);
            case 10 :
                return onAudioActiveChanged(fieldId);
            case 11 :
                return onPtzStateChanged(fieldId);
            case 12 :
                return onMusicVisibilityChanged(fieldId);
            case 13 :
                return onRecordSelectedChanged(fieldId);
            case 14 :
                return onCaptureStateChanged(fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is viewModel.mainStreamIcon. Only fieldId 0, a change of the whole observable, marks
     * the slot dirty. Other field ids return false.
     */
    private boolean onPlayIconChanged(int fieldId) {
        // Bit 0x1 re-runs the read of the play button's image resource id.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is viewModel.visibilityA.
     */
    private boolean onPtzVisibilityChanged(int fieldId) {
        // Bit 0x2 re-runs only the ptzButton visibility update.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 is viewModel.recordEnabled.
     */
    private boolean onRecordStateChanged(int fieldId) {
        // Bit 0x4 re-runs recordButton's enabled state and its image choice.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 is viewModel.visibilityB.
     */
    private boolean onTalkVisibilityChanged(int fieldId) {
        // Bit 0x8 re-runs only the talkButton visibility update.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 is viewModel.streamSwitchable.
     */
    private boolean onPlayEnabledChanged(int fieldId) {
        // Bit 0x10 re-runs playButton's enabled state.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 is viewModel.toolbarEnabled.
     */
    private boolean onMusicStateChanged(int fieldId) {
        // Bit 0x20 re-runs musicButton's enabled state and its image choice.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 is viewModel.alarmMenuOpen; bit 0x40 re-runs the block that sets musicButton's
     * selected state.
     */
    private boolean onMusicSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7 is viewModel.controlsEnabled.
     */
    private boolean onTalkStateChanged(int fieldId) {
        // Bit 0x80 re-runs talkButton's enabled state and its image choice.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 is viewModel.deviceTalkOn. Its bit 0x100 lies in mask 0x18500, so it re-runs the
     * talkActive block rather than a block of its own.
     */
    private boolean onTalkSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9 is viewModel.streamMenuOpen; bit 0x200 drives playButton's selected state.
     */
    private boolean onPlaySelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10 is viewModel.talkActive; bit 0x400 re-runs the talkActive block and the talkButton
     * selected update.
     */
    private boolean onAudioActiveChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11 is viewModel.ptzVisible.
     */
    private boolean onPtzStateChanged(int fieldId) {
        // Bit 0x800 re-runs ptzButton's enabled state and its image choice.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12 is viewModel.visibilityC.
     */
    private boolean onMusicVisibilityChanged(int fieldId) {
        // Bit 0x1000 re-runs only the musicButton visibility update.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13 is viewModel.recordingOn; bit 0x2000 drives recordButton's selected state.
     */
    private boolean onRecordSelectedChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14 is viewModel.captureEnabled; bit 0x4000 re-runs captureButton's enabled state and
     * its image choice.
     */
    private boolean onCaptureStateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock, and the reads happen outside it, so a
     * change that arrives mid-pass sets a fresh bit and is bound on the next pass. Each block is
     * guarded by its slot bit plus 0x8000 and 0x10000. For example, if only recordEnabled changed,
     * dirtyFlags is 0x4. Then 0x4 & 0x18004 is non-zero while 0x4 & 0x18001 is 0, so only the
     * record block and the record setters run.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveViewModel viewModel = this.viewModel;
        int viewModelPlayIconGet = 0;
        int viewModelPtzVisibilityGet = 0;
        boolean viewModelRecordStateGet = false;
        Drawable viewModelRecordEnabledGetViewSelectorRecordViewPlayToolbarRecordInvalidDrawableRecordButtonAndroidDrawable = null;
        int viewModelTalkVisibilityGet = 0;
        boolean viewModelStreamSwitchEnabledGet = false;
        boolean viewModelMusicEnabledGet = false;
        Drawable viewModelMusicEnabledGetViewPlayToolbarMusicViewPlayToolbarMusicInvalidDrawableMusicButtonAndroidDrawable = null;
        boolean viewModelAlarmMenuOpenGet = false;
        boolean viewModelTalkEnabledGet = false;
        Drawable viewModelTalkEnabledGetViewPlayToolbarTalkViewPlayToolbarTalkInvalidDrawableTalkButtonAndroidDrawable = null;
        boolean viewModelStreamMenuOpenGet = false;
        boolean viewModelTalkActiveGet = false;
        boolean viewModelPtzEnabledGet = false;
        Drawable viewModelPtzEnabledGetViewPlayToolbarPtzViewPlayToolbarPtzInvalidDrawablePtzButtonAndroidDrawable = null;
        int viewModelMusicVisibilityGet = 0;
        boolean viewModelRecordingOnGet = false;
        boolean viewModelCaptureEnabledGet = false;
        Drawable viewModelCaptureEnabledGetViewPlayToolbarCaptureViewPlayToolbarCaptureInvalidDrawableCaptureButtonAndroidDrawable = null;
        boolean viewModelDeviceTalkOnGet = false;
        boolean talkSelected = false;

        // 0x1ffff covers bits 0 to 16, that is every slot bit and both global bits; the branch
        // bits set later in this pass lie above it.
        if ((dirtyFlags & 0x1ffffL) != 0) {

                if ((dirtyFlags & 0x18001L) != 0) {
                        // With a null model or a null value, unboxing yields 0, and that 0 is what
                        // playButton.setImageResource receives below.
                        ObservableField<Integer> viewModelSecondaryIcon = null;
                        if (viewModel != null) {
                            // read viewModel.mainStreamIcon
                            viewModelSecondaryIcon = viewModel.mainStreamIcon;
                        }
                        // Points slot 0's listener at the current observable, or drops it when the
                        // model is null, so later changes reach onFieldChange case 0.
                        updateRegistration(0, viewModelSecondaryIcon);

                        // read viewModel.mainStreamIcon.get()
                        viewModelPlayIconGet = ViewDataBinding.safeUnbox(viewModelSecondaryIcon != null ? viewModelSecondaryIcon.get() : null);
                }
                if ((dirtyFlags & 0x18002L) != 0) {
                        ObservableField<Integer> viewModelPtzVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.visibilityA
                            viewModelPtzVisibility = viewModel.visibilityA;
                        }
                        updateRegistration(1, viewModelPtzVisibility);

                        // read viewModel.visibilityA.get()
                        viewModelPtzVisibilityGet = ViewDataBinding.safeUnbox(viewModelPtzVisibility != null ? viewModelPtzVisibility.get() : null);
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                        // With a null model the value stays false, so the button is disabled and
                        // shows the invalid drawable.
                        ObservableBoolean viewModelRecordState = null;
                        if (viewModel != null) {
                            // read viewModel.recordEnabled
                            viewModelRecordState = viewModel.recordEnabled;
                        }
                        updateRegistration(2, viewModelRecordState);

                        if (viewModelRecordState != null) {
                            // read viewModel.recordEnabled.get()
                            viewModelRecordStateGet = viewModelRecordState.get();
                        }
                    // Records the branch taken in the local dirtyFlags copy only: 0x400000 for
                    // enabled, 0x200000 for disabled. The drawable is then loaded through
                    // recordButton: selector_record when enabled, play_toolbar_record_invalid
                    // otherwise.
                    if((dirtyFlags & 0x18004L) != 0) {
                        if(viewModelRecordStateGet) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                        // read viewModel.recordEnabled.get() ? @drawable/selector_record : @drawable/play_toolbar_record_invalid
                        viewModelRecordEnabledGetViewSelectorRecordViewPlayToolbarRecordInvalidDrawableRecordButtonAndroidDrawable = getDrawableFromResource(this.recordButton, viewModelRecordStateGet ? R.drawable.selector_record : R.drawable.play_toolbar_record_invalid);
                }
                // visibilityB feeds only talkButton's visibility.
                if ((dirtyFlags & 0x18008L) != 0) {
                        ObservableField<Integer> viewModelTalkVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.visibilityB
                            viewModelTalkVisibility = viewModel.visibilityB;
                        }
                        updateRegistration(3, viewModelTalkVisibility);

                        // read viewModel.visibilityB.get()
                        viewModelTalkVisibilityGet = ViewDataBinding.safeUnbox(viewModelTalkVisibility != null ? viewModelTalkVisibility.get() : null);
                }
                // streamSwitchable only enables or disables playButton; it has no image swap.
                if ((dirtyFlags & 0x18010L) != 0) {
                        ObservableBoolean viewModelStreamSwitchEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.streamSwitchable
                            viewModelStreamSwitchEnabled = viewModel.streamSwitchable;
                        }
                        updateRegistration(4, viewModelStreamSwitchEnabled);

                        if (viewModelStreamSwitchEnabled != null) {
                            // read viewModel.streamSwitchable.get()
                            viewModelStreamSwitchEnabledGet = viewModelStreamSwitchEnabled.get();
                        }
                }
                // toolbarEnabled drives only musicButton's enabled state and its choice between
                // play_toolbar_music and play_toolbar_music_invalid.
                if ((dirtyFlags & 0x18020L) != 0) {
                        ObservableBoolean viewModelMusicEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.toolbarEnabled
                            viewModelMusicEnabled = viewModel.toolbarEnabled;
                        }
                        updateRegistration(5, viewModelMusicEnabled);

                        if (viewModelMusicEnabled != null) {
                            // read viewModel.toolbarEnabled.get()
                            viewModelMusicEnabledGet = viewModelMusicEnabled.get();
                        }
                    // Branch bits 0x1000000 and 0x800000 stay in the local copy.
                    if((dirtyFlags & 0x18020L) != 0) {
                        if(viewModelMusicEnabledGet) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                        // read viewModel.toolbarEnabled.get() ? @drawable/play_toolbar_music : @drawable/play_toolbar_music_invalid
                        viewModelMusicEnabledGetViewPlayToolbarMusicViewPlayToolbarMusicInvalidDrawableMusicButtonAndroidDrawable = getDrawableFromResource(this.musicButton, viewModelMusicEnabledGet ? R.drawable.play_toolbar_music : R.drawable.play_toolbar_music_invalid);
                }
                // alarmMenuOpen feeds only musicButton's selected state.
                if ((dirtyFlags & 0x18040L) != 0) {
                        ObservableBoolean viewModelAlarmMenuOpen = null;
                        if (viewModel != null) {
                            // read viewModel.alarmMenuOpen
                            viewModelAlarmMenuOpen = viewModel.alarmMenuOpen;
                        }
                        updateRegistration(6, viewModelAlarmMenuOpen);

                        if (viewModelAlarmMenuOpen != null) {
                            // read viewModel.alarmMenuOpen.get()
                            viewModelAlarmMenuOpenGet = viewModelAlarmMenuOpen.get();
                        }
                }
                // controlsEnabled drives talkButton's enabled state and its talk or talk_invalid
                // drawable.
                if ((dirtyFlags & 0x18080L) != 0) {
                        ObservableBoolean viewModelTalkEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.controlsEnabled
                            viewModelTalkEnabled = viewModel.controlsEnabled;
                        }
                        updateRegistration(7, viewModelTalkEnabled);

                        if (viewModelTalkEnabled != null) {
                            // read viewModel.controlsEnabled.get()
                            viewModelTalkEnabledGet = viewModelTalkEnabled.get();
                        }
                    // Branch bits 0x40000 and 0x20000 stay in the local copy.
                    if((dirtyFlags & 0x18080L) != 0) {
                        if(viewModelTalkEnabledGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                        // read viewModel.controlsEnabled.get() ? @drawable/play_toolbar_talk : @drawable/play_toolbar_talk_invalid
                        viewModelTalkEnabledGetViewPlayToolbarTalkViewPlayToolbarTalkInvalidDrawableTalkButtonAndroidDrawable = getDrawableFromResource(this.talkButton, viewModelTalkEnabledGet ? R.drawable.play_toolbar_talk : R.drawable.play_toolbar_talk_invalid);
                }
                // streamMenuOpen feeds only playButton's selected state.
                if ((dirtyFlags & 0x18200L) != 0) {
                        ObservableBoolean viewModelStreamMenuOpen = null;
                        if (viewModel != null) {
                            // read viewModel.streamMenuOpen
                            viewModelStreamMenuOpen = viewModel.streamMenuOpen;
                        }
                        updateRegistration(9, viewModelStreamMenuOpen);

                        if (viewModelStreamMenuOpen != null) {
                            // read viewModel.streamMenuOpen.get()
                            viewModelStreamMenuOpenGet = viewModelStreamMenuOpen.get();
                        }
                }
                // Mask 0x18500 includes deviceTalkOn's bit 0x100, so a deviceTalkOn change also
                // re-reads talkActive here.
                if ((dirtyFlags & 0x18500L) != 0) {
                        ObservableBoolean viewModelTalkActive = null;
                        if (viewModel != null) {
                            // read viewModel.talkActive
                            viewModelTalkActive = viewModel.talkActive;
                        }
                        updateRegistration(10, viewModelTalkActive);

                        if (viewModelTalkActive != null) {
                            // read viewModel.talkActive.get()
                            viewModelTalkActiveGet = viewModelTalkActive.get();
                        }
                    // When talkActive is false, bit 0x8000000 is set in the local copy, and that
                    // bit is what makes the next block read deviceTalkOn.
                    if((dirtyFlags & 0x18500L) != 0) {
                        if(viewModelTalkActiveGet) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                }
                // ptzVisible sets ptzButton's enabled state and image. The button's visibility
                // comes from visibilityA in a separate slot.
                if ((dirtyFlags & 0x18800L) != 0) {
                        ObservableBoolean viewModelPtzEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.ptzVisible
                            viewModelPtzEnabled = viewModel.ptzVisible;
                        }
                        updateRegistration(11, viewModelPtzEnabled);

                        if (viewModelPtzEnabled != null) {
                            // read viewModel.ptzVisible.get()
                            viewModelPtzEnabledGet = viewModelPtzEnabled.get();
                        }
                    // Branch bits 0x100000 and 0x80000 stay in the local copy.
                    if((dirtyFlags & 0x18800L) != 0) {
                        if(viewModelPtzEnabledGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                        // read viewModel.ptzVisible.get() ? @drawable/play_toolbar_ptz : @drawable/play_toolbar_ptz_invalid
                        viewModelPtzEnabledGetViewPlayToolbarPtzViewPlayToolbarPtzInvalidDrawablePtzButtonAndroidDrawable = getDrawableFromResource(this.ptzButton, viewModelPtzEnabledGet ? R.drawable.play_toolbar_ptz : R.drawable.play_toolbar_ptz_invalid);
                }
                // visibilityC feeds only musicButton's visibility.
                if ((dirtyFlags & 0x19000L) != 0) {
                        ObservableField<Integer> viewModelMusicVisibility = null;
                        if (viewModel != null) {
                            // read viewModel.visibilityC
                            viewModelMusicVisibility = viewModel.visibilityC;
                        }
                        updateRegistration(12, viewModelMusicVisibility);

                        // read viewModel.visibilityC.get()
                        viewModelMusicVisibilityGet = ViewDataBinding.safeUnbox(viewModelMusicVisibility != null ? viewModelMusicVisibility.get() : null);
                }
                // recordingOn feeds only recordButton's selected state.
                if ((dirtyFlags & 0x1a000L) != 0) {
                        ObservableBoolean viewModelRecordingOn = null;
                        if (viewModel != null) {
                            // read viewModel.recordingOn
                            viewModelRecordingOn = viewModel.recordingOn;
                        }
                        updateRegistration(13, viewModelRecordingOn);

                        if (viewModelRecordingOn != null) {
                            // read viewModel.recordingOn.get()
                            viewModelRecordingOnGet = viewModelRecordingOn.get();
                        }
                }
                // captureEnabled drives captureButton's enabled state and its capture or
                // capture_invalid drawable.
                if ((dirtyFlags & 0x1c000L) != 0) {
                        ObservableBoolean viewModelCaptureEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.captureEnabled
                            viewModelCaptureEnabled = viewModel.captureEnabled;
                        }
                        updateRegistration(14, viewModelCaptureEnabled);

                        if (viewModelCaptureEnabled != null) {
                            // read viewModel.captureEnabled.get()
                            viewModelCaptureEnabledGet = viewModelCaptureEnabled.get();
                        }
                    // Branch bits 0x4000000 and 0x2000000 stay in the local copy.
                    if((dirtyFlags & 0x1c000L) != 0) {
                        if(viewModelCaptureEnabledGet) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                        // read viewModel.captureEnabled.get() ? @drawable/play_toolbar_capture : @drawable/play_toolbar_capture_invalid
                        viewModelCaptureEnabledGetViewPlayToolbarCaptureViewPlayToolbarCaptureInvalidDrawableCaptureButtonAndroidDrawable = getDrawableFromResource(this.captureButton, viewModelCaptureEnabledGet ? R.drawable.play_toolbar_capture : R.drawable.play_toolbar_capture_invalid);
                }
        }
        // deviceTalkOn is only read while talkActive is false
        if ((dirtyFlags & 0x8000000L) != 0) {

                // When talkActive is true this block is skipped, so slot 8's registration is left
                // as it was and viewModelDeviceTalkOnGet stays false; talkSelected does not need
                // it in that case.
                ObservableBoolean viewModelDeviceTalkOn = null;
                if (viewModel != null) {
                    // read viewModel.deviceTalkOn
                    viewModelDeviceTalkOn = viewModel.deviceTalkOn;
                }
                updateRegistration(8, viewModelDeviceTalkOn);

                if (viewModelDeviceTalkOn != null) {
                    // read viewModel.deviceTalkOn.get()
                    viewModelDeviceTalkOnGet = viewModelDeviceTalkOn.get();
                }
        }
        // Examples: talkActive false with deviceTalkOn true gives true; talkActive true gives true
        // without reading deviceTalkOn; both false, or a null model, give false.
        if ((dirtyFlags & 0x18500L) != 0) {
            // read viewModel.talkActive.get() ? true : viewModel.deviceTalkOn.get()
            talkSelected = ((viewModelTalkActiveGet) ? (true) : (viewModelDeviceTalkOnGet));
        }

        // The setters run after all reads, each guarded by the same mask as its read block, so a
        // setter only applies values that were recomputed in this pass.
        if ((dirtyFlags & 0x18040L) != 0) {

            this.musicButton.setSelected(viewModelAlarmMenuOpenGet);
        }
        // Listeners are attached only on the full-rebind bit 0x10000 and not on 0x8000, because
        // they look up the model at click time.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.musicButton.setOnClickListener(musicClickListener);
            this.captureButton.setOnClickListener(captureClickListener);
            this.ptzButton.setOnClickListener(ptzClickListener);
            this.recordButton.setOnClickListener(recordClickListener);
            this.playButton.setOnClickListener(playClickListener);
            this.talkButton.setOnClickListener(talkClickListener);
        }
        // setImageResource receives the Drawable chosen in the toolbarEnabled block.
        if ((dirtyFlags & 0x18020L) != 0) {

            this.musicButton.setEnabled(viewModelMusicEnabledGet);
            this.musicButton.setImageResource(viewModelMusicEnabledGetViewPlayToolbarMusicViewPlayToolbarMusicInvalidDrawableMusicButtonAndroidDrawable);
        }
        // Visibility values pass straight through as View visibility constants; a null model or
        // value gives 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x19000L) != 0) {

            this.musicButton.setVisibility(viewModelMusicVisibilityGet);
        }
        // Enabled state and image always change together because they share one mask.
        if ((dirtyFlags & 0x1c000L) != 0) {

            this.captureButton.setEnabled(viewModelCaptureEnabledGet);
            this.captureButton.setImageResource(viewModelCaptureEnabledGetViewPlayToolbarCaptureViewPlayToolbarCaptureInvalidDrawableCaptureButtonAndroidDrawable);
        }
        // ptzButton's enabled state follows ptzVisible, not visibilityA.
        if ((dirtyFlags & 0x18800L) != 0) {

            this.ptzButton.setEnabled(viewModelPtzEnabledGet);
            this.ptzButton.setImageResource(viewModelPtzEnabledGetViewPlayToolbarPtzViewPlayToolbarPtzInvalidDrawablePtzButtonAndroidDrawable);
        }
        // visibilityA alone controls whether ptzButton is shown.
        if ((dirtyFlags & 0x18002L) != 0) {

            this.ptzButton.setVisibility(viewModelPtzVisibilityGet);
        }
        // recordButton's enabled state and image both follow recordEnabled.
        if ((dirtyFlags & 0x18004L) != 0) {

            this.recordButton.setEnabled(viewModelRecordStateGet);
            this.recordButton.setImageResource(viewModelRecordEnabledGetViewSelectorRecordViewPlayToolbarRecordInvalidDrawableRecordButtonAndroidDrawable);
        }
        // recordingOn drives the selected state separately from recordEnabled, so a disabled
        // button can still show as selected.
        if ((dirtyFlags & 0x1a000L) != 0) {

            this.recordButton.setSelected(viewModelRecordingOnGet);
        }
        // Only enabled state; playButton keeps its image from mainStreamIcon.
        if ((dirtyFlags & 0x18010L) != 0) {

            this.playButton.setEnabled(viewModelStreamSwitchEnabledGet);
        }
        // streamMenuOpen decides playButton's selected state.
        if ((dirtyFlags & 0x18200L) != 0) {

            this.playButton.setSelected(viewModelStreamMenuOpenGet);
        }
        // playButton's image is the resource id held in mainStreamIcon, unlike the other buttons,
        // whose drawable is picked from two fixed resources.
        if ((dirtyFlags & 0x18001L) != 0) {

            this.playButton.setImageResource(viewModelPlayIconGet);
        }
        // talkButton's enabled state and image both follow controlsEnabled.
        if ((dirtyFlags & 0x18080L) != 0) {

            this.talkButton.setEnabled(viewModelTalkEnabledGet);
            this.talkButton.setImageResource(viewModelTalkEnabledGetViewPlayToolbarTalkViewPlayToolbarTalkInvalidDrawableTalkButtonAndroidDrawable);
        }
        // Selected when either talkActive or deviceTalkOn holds, as combined above.
        if ((dirtyFlags & 0x18500L) != 0) {

            this.talkButton.setSelected(talkSelected);
        }
        // visibilityB alone controls whether talkButton is shown.
        if ((dirtyFlags & 0x18008L) != 0) {

            this.talkButton.setVisibility(viewModelTalkVisibilityGet);
        }
    }

    /**
     * Reads viewModel once into a local, so each null check and the call after it use the same
     * reference; a click with no model bound is ignored, and an id outside 1 to 6 does nothing.
     * Ids map as music 6 to showAlarmMenu, capture 1 to capture, ptz 4 to toggleSplitTalk, record
     * 2 to toggleRecord, play 5 to showStreamMenu and talk 3 to toggleTalk.
     */
    @Override
    public final void onPositionClick(int sourceId) {
        LiveViewModel viewModel = this.viewModel;

        switch(sourceId) {
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // The null test is the only guard; each case calls exactly one view-model method
                // and then breaks.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showAlarmMenu();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.capture();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleSplitTalk();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleRecord();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showStreamMenu();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleTalk();
                }
                break;
            }
        }
    }
}
