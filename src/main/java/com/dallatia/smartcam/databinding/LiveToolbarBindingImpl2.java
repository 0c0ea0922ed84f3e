/*
 * Binds a LiveViewModel to a ConstraintLayout holding eight RSImageButton views, keeping each
 * button's image, enabled, selected and visibility state in step with eighteen observable fields
 * of the model, and turning button clicks into model calls. Changes arrive through onFieldChange
 * or setViewModel, which only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits, re-reads only the affected observables and pushes the results to
 * the views. Clicks pass through fixed PositionClickListener objects to onPositionClick, which
 * dispatches on the listener's number. Each read and write of mDirtyFlags inside the methods holds
 * the lock on this.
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
 * Implements PositionClickCallback so that each listener built in the constructor can call back
 * into onPositionClick with its own number.
 */
public final class LiveToolbarBindingImpl2 extends LiveToolbarBinding2 implements PositionClickListener.PositionClickCallback {

    /**
     * No included layouts and no id-only views are declared, so mapBindings returns only the
     * tagged views that the private constructor casts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * These eight listeners are created once in the constructor. The number each one carries is
     * the sourceId that onPositionClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;

    /**
     * mapBindings walks root and returns an array of 9 views, indices 0 to 8, which the private
     * constructor hands on to the base class.
     */
    public LiveToolbarBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LiveToolbarBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of observable slots, 0 to 17, that updateRegistration and onFieldChange
        // share. Index 0 is the root ConstraintLayout and indices 1 to 8 are the buttons, in the
        // order the base constructor takes them.
        super(bindingComponent, root, 18
            , (ConstraintLayout) bindings[0]
            , (RSImageButton) bindings[6]
            , (RSImageButton) bindings[1]
            , (RSImageButton) bindings[8]
            , (RSImageButton) bindings[4]
            , (RSImageButton) bindings[2]
            , (RSImageButton) bindings[7]
            , (RSImageButton) bindings[5]
            , (RSImageButton) bindings[3]
            );
        // mapBindings found these views by their tags, which are cleared once the views are held
        // in fields; setRootTag then links root to this binding.
        this.rootLayout.setTag(null);
        this.musicButton.setTag(null);
        this.captureButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.ptzButton.setTag(null);
        this.recordButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.playButton.setTag(null);
        this.talkButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback8 = new PositionClickListener(this, 8);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback7 = new PositionClickListener(this, 7);
        // By now the field initializer has set mDirtyFlags to all ones; this replaces it with the
        // full-pass bit, so the first executeBindings touches every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x80000 is contained in every mask executeBindings tests (each is 0xc0000,
                // 0xd0000 or 0xe0000 plus slot bits), so it forces every block to run; it is also
                // the only bit that attaches listeners.
                mDirtyFlags = 0x80000L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several changes
        // made before the pass runs are folded into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero bits mean a change was recorded but no executeBindings has consumed it yet;
            // executeBindings resets the field to 0 when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and leaves the binding untouched; a non-null value that is not a
        // LiveViewModel throws ClassCastException at the cast.
        if (13 == variableId) {
            setViewModel((LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LiveViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass that bit triggers reads
        // the new model. A null model is accepted and resets every bound value in that pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40000 reruns every value block and re-registers each observable against the new
            // model. It leaves the listeners alone, since they read viewModel at click time.
            mDirtyFlags |= 0x40000L;
        }
        // Observers of this binding hear about the new model under id 13 before the rebind is
        // scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, and slot
        // n maps to dirty bit 1 << n; e.g. slot 10 (talkActive) sets 0x400. An unknown slot
        // returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveStreamIconVisibility(fieldId);
            case 1 :
                return onChangeViewModelIsTemporaryRecording(fieldId);
            case 2 :
                return onChangeViewModelPlaybackIconVisibility(fieldId);
            case 3 :
                return onChangeViewModelStreamSwitchEnable(fieldId);
            case 4 :
                return onChangeViewModelScreenSplitPlaybackEnable(fieldId);
            case 5 :
                return onChangeViewModelMusicEnable(fieldId);
            case 6 :
                return onChangeViewModelAlarmMenuVisibility(fieldId);
            case 7 :
                return onChangeViewModelVoiceTalkEnable(fieldId);
            case 8 :
                return onChangeViewModelTempTalking(fieldId);
            case 9 :
                return onChangeViewModelStreamMenuVisibility(fieldId);
            case 10 :
                return onChangeViewModelTemporaryTalking(fieldId);
            case 11 :
                return onChangeViewModelPtzShowVisibility(fieldId);
            case 12 :
                return onChangeViewModelVolumeIcon(fieldId);
            case 13 :
                return onChangeViewModelMusicIconVisibility(fieldId);
            case 14 :
                return onChangeViewModelIsRecording(fieldId);
            case 15 :
                return onChangeViewModelVolumeMenuVisibility(fieldId);
            case 16 :
                return onChangeViewModelScreenCaptureEnable(fieldId);
            case 17 :
                return onChangeViewModelStreamIcon(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveStreamIconVisibility(int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableBoolean and ObservableField
        // send when set. Only that id marks the slot dirty, and returning true makes the base
        // class request a rebind. Each handler below follows this shape with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTemporaryRecording(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaybackIconVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreamSwitchEnable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScreenSplitPlaybackEnable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMusicEnable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlarmMenuVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVoiceTalkEnable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is deviceTalkOn. Its bit 0x100 is part of mask 0xc0500, so a change reruns the
     * talkActive block in executeBindings rather than a block of its own.
     */
    private boolean onChangeViewModelTempTalking(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreamMenuVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is talkActive. Bit 0x400 shares mask 0xc0500 with 0x100, and together they decide
     * talkButton's selected state.
     */
    private boolean onChangeViewModelTemporaryTalking(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPtzShowVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMusicIconVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRecording(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeMenuVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScreenCaptureEnable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreamIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. A change that arrives while the views
        // are being updated sets new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel is read once per pass. With a null model every observable is unregistered,
        // booleans become false, ints 0, and drawables take the disabled branch.
        LiveViewModel viewModel = this.viewModel;
        boolean viewModelPlaybackEnableGet;
        Drawable viewModelDrawablePlayback;
        boolean viewModelAlarmMenuVisibilityGet;
        boolean viewModelTemporaryTalkingGet;
        Drawable viewModelDrawableCapture;
        int viewModelStreamIconGet;
        int viewModelTalkIconVisibilityGet;
        boolean viewModelStreamSwitchEnableGet;
        boolean viewModelStreamMenuVisibilityGet;
        boolean viewModelMusicEnableGet;
        Drawable viewModelDrawableVoiceIn;
        Drawable viewModelDrawableMusic;
        int viewModelVolumeIconGet;
        boolean viewModelVolumeMenuVisibilityGet;
        int viewModelPtzIconVisibilityGet;
        Drawable viewModelDrawableRecord;
        boolean viewModelRecordEnableGet;
        boolean viewModelPtzEnableGet;
        Drawable viewModelDrawablePtz;
        boolean viewModelScreenCaptureEnableGet;
        int viewModelMusicIconVisibilityGet;
        boolean viewModelIsRecordingGet;

        // 0xfffff holds the 18 slot bits plus 0x40000 and 0x80000. Every setter below is gated by
        // a mask inside it, so when none of these bits is set only defaults are assigned and no
        // view is touched.
        if ((dirtyFlags & 0xfffffL) != 0) {

            // Mask 0xc0001 is the model bit 0x40000, the full bit 0x80000 and slot 0's bit 0x1.
            // Every value block follows this shape, so a slot reruns on its own change, on a new
            // model or on a full pass.
            if ((dirtyFlags & 0xc0001L) != 0) {
                    // read viewModel.visibilityA
                    ObservableField<Integer> viewModelPtzIconVisibility = null;
                    if (viewModel != null) {
                        viewModelPtzIconVisibility = viewModel.visibilityA;
                    }
                    // updateRegistration puts this binding on the observable under slot 0 and
                    // drops whatever that slot held before. A null observable just unregisters, so
                    // an old model's changes stop arriving after setViewModel.
                    updateRegistration(0, viewModelPtzIconVisibility);

                    // read viewModel.visibilityA.get() ?: 0
                    viewModelPtzIconVisibilityGet = ViewDataBinding.safeUnbox(viewModelPtzIconVisibility != null ? viewModelPtzIconVisibility.get() : null);
            }
            else {
                    // This default only satisfies definite assignment: ptzButton.setVisibility is
                    // gated by the same mask, so a 0 from here is never applied. The else branches
                    // below do the same for their values.
                    viewModelPtzIconVisibilityGet = 0;
            }

            // Slot 1 picks one of two drawables, and the same boolean sets both recordButton's
            // image and its enabled state.
            if ((dirtyFlags & 0xc0002L) != 0) {
                    // read viewModel.recordEnabled
                    ObservableBoolean viewModelRecordEnable = null;
                    if (viewModel != null) {
                        viewModelRecordEnable = viewModel.recordEnabled;
                    }
                    updateRegistration(1, viewModelRecordEnable);

                    // false is the result when the model or recordEnabled is null, which selects
                    // play_toolbar_record_invalid and disables the button.
                    viewModelRecordEnableGet = false;
                    if (viewModelRecordEnable != null) {
                        // read viewModel.recordEnabled.get()
                        viewModelRecordEnableGet = viewModelRecordEnable.get();
                    }

                // Repeats the outer test and records which branch was taken in the local copy
                // (0x800000 for true, 0x400000 for false). mDirtyFlags was already cleared, so
                // these bits live only for this pass.
                if((dirtyFlags & 0xc0002L) != 0) {
                    if(viewModelRecordEnableGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // read viewModel.recordEnabled.get() ? @drawable/selector_record_land : @drawable/play_toolbar_record_invalid
                    viewModelDrawableRecord = viewModelRecordEnableGet ? getDrawableFromResource(recordButton, R.drawable.selector_record_land) : getDrawableFromResource(recordButton, R.drawable.play_toolbar_record_invalid);
            }
            else {
                    viewModelDrawableRecord = null;
                    viewModelRecordEnableGet = false;
            }

            // Slot 2 reads visibilityB, which is applied to talkButton's visibility; null becomes
            // 0 through safeUnbox.
            if ((dirtyFlags & 0xc0004L) != 0) {
                    // read viewModel.visibilityB
                    ObservableField<Integer> viewModelTalkIconVisibility = null;
                    if (viewModel != null) {
                        viewModelTalkIconVisibility = viewModel.visibilityB;
                    }
                    updateRegistration(2, viewModelTalkIconVisibility);

                    // read viewModel.visibilityB.get() ?: 0
                    viewModelTalkIconVisibilityGet = ViewDataBinding.safeUnbox(viewModelTalkIconVisibility != null ? viewModelTalkIconVisibility.get() : null);
            }
            else {
                    viewModelTalkIconVisibilityGet = 0;
            }

            // Slot 3 reads streamSwitchable, which sets only playButton's enabled state.
            if ((dirtyFlags & 0xc0008L) != 0) {
                    // read viewModel.streamSwitchable
                    ObservableBoolean viewModelStreamSwitchEnable = null;
                    if (viewModel != null) {
                        viewModelStreamSwitchEnable = viewModel.streamSwitchable;
                    }
                    updateRegistration(3, viewModelStreamSwitchEnable);

                    viewModelStreamSwitchEnableGet = false;
                    if (viewModelStreamSwitchEnable != null) {
                        // read viewModel.streamSwitchable.get()
                        viewModelStreamSwitchEnableGet = viewModelStreamSwitchEnable.get();
                    }
            }
            else {
                    viewModelStreamSwitchEnableGet = false;
            }

            // Slot 4 reads talkVisible. The result chooses secondaryButton's drawable and sets its
            // enabled state.
            if ((dirtyFlags & 0xc0010L) != 0) {
                    // read viewModel.talkVisible
                    ObservableBoolean viewModelPlaybackEnable = null;
                    if (viewModel != null) {
                        viewModelPlaybackEnable = viewModel.talkVisible;
                    }
                    updateRegistration(4, viewModelPlaybackEnable);

                    viewModelPlaybackEnableGet = false;
                    if (viewModelPlaybackEnable != null) {
                        // read viewModel.talkVisible.get()
                        viewModelPlaybackEnableGet = viewModelPlaybackEnable.get();
                    }

                if((dirtyFlags & 0xc0010L) != 0) {
                    if(viewModelPlaybackEnableGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                    // read viewModel.talkVisible.get() ? @drawable/play_toolbar_playback_land_md : @drawable/play_toolbar_playback_invalid_md
                    viewModelDrawablePlayback = viewModelPlaybackEnableGet ? getDrawableFromResource(secondaryButton, R.drawable.play_toolbar_playback_land_md) : getDrawableFromResource(secondaryButton, R.drawable.play_toolbar_playback_invalid_md);
            }
            else {
                    viewModelDrawablePlayback = null;
                    viewModelPlaybackEnableGet = false;
            }

            // Slot 5 reads toolbarEnabled for musicButton's image and enabled state. musicButton
            // also takes its selected state from slot 6 and its visibility from slot 13.
            if ((dirtyFlags & 0xc0020L) != 0) {
                    // read viewModel.toolbarEnabled
                    ObservableBoolean viewModelMusicEnable = null;
                    if (viewModel != null) {
                        viewModelMusicEnable = viewModel.toolbarEnabled;
                    }
                    updateRegistration(5, viewModelMusicEnable);

                    viewModelMusicEnableGet = false;
                    if (viewModelMusicEnable != null) {
                        // read viewModel.toolbarEnabled.get()
                        viewModelMusicEnableGet = viewModelMusicEnable.get();
                    }

                if((dirtyFlags & 0xc0020L) != 0) {
                    if(viewModelMusicEnableGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read viewModel.toolbarEnabled.get() ? @drawable/play_toolbar_music_land : @drawable/play_toolbar_music_invalid
                    viewModelDrawableMusic = viewModelMusicEnableGet ? getDrawableFromResource(musicButton, R.drawable.play_toolbar_music_land) : getDrawableFromResource(musicButton, R.drawable.play_toolbar_music_invalid);
            }
            else {
                    viewModelDrawableMusic = null;
                    viewModelMusicEnableGet = false;
            }

            // Slot 6 reads alarmMenuOpen, which sets musicButton's selected state.
            if ((dirtyFlags & 0xc0040L) != 0) {
                    // read viewModel.alarmMenuOpen
                    ObservableBoolean viewModelAlarmMenuVisibility = null;
                    if (viewModel != null) {
                        viewModelAlarmMenuVisibility = viewModel.alarmMenuOpen;
                    }
                    updateRegistration(6, viewModelAlarmMenuVisibility);

                    viewModelAlarmMenuVisibilityGet = false;
                    if (viewModelAlarmMenuVisibility != null) {
                        // read viewModel.alarmMenuOpen.get()
                        viewModelAlarmMenuVisibilityGet = viewModelAlarmMenuVisibility.get();
                    }
            }
            else {
                    viewModelAlarmMenuVisibilityGet = false;
            }

            // Slot 7 reads controlsEnabled. It chooses talkButton's drawable but never calls
            // setEnabled, so the boolean is kept local to this block.
            if ((dirtyFlags & 0xc0080L) != 0) {
                    // read viewModel.controlsEnabled
                    ObservableBoolean viewModelVoiceTalkEnable = null;
                    if (viewModel != null) {
                        viewModelVoiceTalkEnable = viewModel.controlsEnabled;
                    }
                    updateRegistration(7, viewModelVoiceTalkEnable);

                    boolean viewModelVoiceTalkEnableGet = false;
                    if (viewModelVoiceTalkEnable != null) {
                        // read viewModel.controlsEnabled.get()
                        viewModelVoiceTalkEnableGet = viewModelVoiceTalkEnable.get();
                    }

                if((dirtyFlags & 0xc0080L) != 0) {
                    if(viewModelVoiceTalkEnableGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }

                    // read viewModel.controlsEnabled.get() ? @drawable/play_toolbar_talk_land : @drawable/play_toolbar_talk_invalid
                    viewModelDrawableVoiceIn = viewModelVoiceTalkEnableGet ? getDrawableFromResource(talkButton, R.drawable.play_toolbar_talk_land) : getDrawableFromResource(talkButton, R.drawable.play_toolbar_talk_invalid);
            }
            else {
                    // Unlike the other blocks, no boolean default is needed here, since only the
                    // drawable leaves the block.
                    viewModelDrawableVoiceIn = null;
            }

            // Slot 9 reads streamMenuOpen for playButton's selected state. Slot 8 is skipped in
            // this sequence because it is read further down, and only when talkActive is false.
            if ((dirtyFlags & 0xc0200L) != 0) {
                    // read viewModel.streamMenuOpen
                    ObservableBoolean viewModelStreamMenuVisibility = null;
                    if (viewModel != null) {
                        viewModelStreamMenuVisibility = viewModel.streamMenuOpen;
                    }
                    updateRegistration(9, viewModelStreamMenuVisibility);

                    viewModelStreamMenuVisibilityGet = false;
                    if (viewModelStreamMenuVisibility != null) {
                        // read viewModel.streamMenuOpen.get()
                        viewModelStreamMenuVisibilityGet = viewModelStreamMenuVisibility.get();
                    }
            }
            else {
                    viewModelStreamMenuVisibilityGet = false;
            }

            // Mask 0xc0500 also holds slot 8's bit 0x100, so a change to deviceTalkOn reruns this
            // block. talkActive is re-read each time to decide whether deviceTalkOn counts.
            if ((dirtyFlags & 0xc0500L) != 0) {
                    // read viewModel.talkActive
                    ObservableBoolean viewModelTemporaryTalking = null;
                    if (viewModel != null) {
                        viewModelTemporaryTalking = viewModel.talkActive;
                    }
                    updateRegistration(10, viewModelTemporaryTalking);

                    viewModelTemporaryTalkingGet = false;
                    if (viewModelTemporaryTalking != null) {
                        // read viewModel.talkActive.get()
                        viewModelTemporaryTalkingGet = viewModelTemporaryTalking.get();
                    }

                // A false talkActive sets local bit 0x40000000, the one branch bit read later: it
                // lets the deviceTalkOn block run. A true value sets 0x80000000 instead, and that
                // block is skipped.
                if((dirtyFlags & 0xc0500L) != 0) {
                    if(viewModelTemporaryTalkingGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            }
            else {
                    viewModelTemporaryTalkingGet = false;
            }

            // Slot 11 reads ptzVisible for ptzButton's image and enabled state; the same button's
            // visibility comes from slot 0.
            if ((dirtyFlags & 0xc0800L) != 0) {
                    // read viewModel.ptzVisible
                    ObservableBoolean viewModelPtzEnable = null;
                    if (viewModel != null) {
                        viewModelPtzEnable = viewModel.ptzVisible;
                    }
                    updateRegistration(11, viewModelPtzEnable);

                    viewModelPtzEnableGet = false;
                    if (viewModelPtzEnable != null) {
                        // read viewModel.ptzVisible.get()
                        viewModelPtzEnableGet = viewModelPtzEnable.get();
                    }

                if((dirtyFlags & 0xc0800L) != 0) {
                    if(viewModelPtzEnableGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                    // read viewModel.ptzVisible.get() ? @drawable/play_toolbar_ptz_land : @drawable/play_toolbar_ptz_invalid
                    viewModelDrawablePtz = viewModelPtzEnableGet ? getDrawableFromResource(ptzButton, R.drawable.play_toolbar_ptz_land) : getDrawableFromResource(ptzButton, R.drawable.play_toolbar_ptz_invalid);
            }
            else {
                    viewModelDrawablePtz = null;
                    viewModelPtzEnableGet = false;
            }

            // Slot 12's Integer is passed straight to tertiaryButton.setImageResource, so the
            // model stores a resource id there; null becomes 0 through safeUnbox.
            if ((dirtyFlags & 0xc1000L) != 0) {
                    // read viewModel.volumeIcon
                    ObservableField<Integer> viewModelVolumeIcon = null;
                    if (viewModel != null) {
                        viewModelVolumeIcon = viewModel.volumeIcon;
                    }
                    updateRegistration(12, viewModelVolumeIcon);

                    // read viewModel.volumeIcon.get() ?: 0
                    viewModelVolumeIconGet = ViewDataBinding.safeUnbox(viewModelVolumeIcon != null ? viewModelVolumeIcon.get() : null);
            }
            else {
                    viewModelVolumeIconGet = 0;
            }

            // Slot 13 reads visibilityC, which is applied to musicButton's visibility.
            if ((dirtyFlags & 0xc2000L) != 0) {
                    // read viewModel.visibilityC
                    ObservableField<Integer> viewModelMusicIconVisibility = null;
                    if (viewModel != null) {
                        viewModelMusicIconVisibility = viewModel.visibilityC;
                    }
                    updateRegistration(13, viewModelMusicIconVisibility);

                    // read viewModel.visibilityC.get() ?: 0
                    viewModelMusicIconVisibilityGet = ViewDataBinding.safeUnbox(viewModelMusicIconVisibility != null ? viewModelMusicIconVisibility.get() : null);
            }
            else {
                    viewModelMusicIconVisibilityGet = 0;
            }

            // Slot 14 reads recordingOn for recordButton's selected state, separate from slot 1,
            // which sets its image and enabled state.
            if ((dirtyFlags & 0xc4000L) != 0) {
                    // read viewModel.recordingOn
                    ObservableBoolean viewModelIsRecording = null;
                    if (viewModel != null) {
                        viewModelIsRecording = viewModel.recordingOn;
                    }
                    updateRegistration(14, viewModelIsRecording);

                    viewModelIsRecordingGet = false;
                    if (viewModelIsRecording != null) {
                        // read viewModel.recordingOn.get()
                        viewModelIsRecordingGet = viewModelIsRecording.get();
                    }
            }
            else {
                    viewModelIsRecordingGet = false;
            }

            // Slot 15 reads volumeEnabled, which is applied only to tertiaryButton's selected
            // state.
            if ((dirtyFlags & 0xc8000L) != 0) {
                    // read viewModel.volumeEnabled
                    ObservableBoolean viewModelVolumeMenuVisibility = null;
                    if (viewModel != null) {
                        viewModelVolumeMenuVisibility = viewModel.volumeEnabled;
                    }
                    updateRegistration(15, viewModelVolumeMenuVisibility);

                    viewModelVolumeMenuVisibilityGet = false;
                    if (viewModelVolumeMenuVisibility != null) {
                        // read viewModel.volumeEnabled.get()
                        viewModelVolumeMenuVisibilityGet = viewModelVolumeMenuVisibility.get();
                    }
            }
            else {
                    viewModelVolumeMenuVisibilityGet = false;
            }

            // 0xd0000 is 0x80000 | 0x40000 | 0x10000, the same shape as the 0xc.... masks, for
            // slot 16 captureEnabled, whose bit falls in the same hex digit.
            if ((dirtyFlags & 0xd0000L) != 0) {
                    // read viewModel.captureEnabled
                    ObservableBoolean viewModelScreenCaptureEnable = null;
                    if (viewModel != null) {
                        viewModelScreenCaptureEnable = viewModel.captureEnabled;
                    }
                    updateRegistration(16, viewModelScreenCaptureEnable);

                    viewModelScreenCaptureEnableGet = false;
                    if (viewModelScreenCaptureEnable != null) {
                        // read viewModel.captureEnabled.get()
                        viewModelScreenCaptureEnableGet = viewModelScreenCaptureEnable.get();
                    }

                if((dirtyFlags & 0xd0000L) != 0) {
                    if(viewModelScreenCaptureEnableGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // read viewModel.captureEnabled.get() ? @drawable/play_toolbar_capture_land : @drawable/play_toolbar_capture_invalid
                    viewModelDrawableCapture = viewModelScreenCaptureEnableGet ? getDrawableFromResource(captureButton, R.drawable.play_toolbar_capture_land) : getDrawableFromResource(captureButton, R.drawable.play_toolbar_capture_invalid);
            }
            else {
                    viewModelDrawableCapture = null;
                    viewModelScreenCaptureEnableGet = false;
            }

            // 0xe0000 is 0x80000 | 0x40000 | 0x20000 for slot 17. mainStreamIconLand holds the
            // resource id that playButton.setImageResource receives.
            if ((dirtyFlags & 0xe0000L) != 0) {
                    // read viewModel.mainStreamIconLand
                    ObservableField<Integer> viewModelStreamIcon = null;
                    if (viewModel != null) {
                        viewModelStreamIcon = viewModel.mainStreamIconLand;
                    }
                    updateRegistration(17, viewModelStreamIcon);

                    // read viewModel.mainStreamIconLand.get() ?: 0
                    viewModelStreamIconGet = ViewDataBinding.safeUnbox(viewModelStreamIcon != null ? viewModelStreamIcon.get() : null);
            }
            else {
                    viewModelStreamIconGet = 0;
            }
        }
        else {
            // No low bit is set, so every setter below is skipped; these values only satisfy
            // definite assignment.
            viewModelDrawableMusic = null;
            viewModelDrawableCapture = null;
            viewModelDrawablePtz = null;
            viewModelDrawableRecord = null;
            viewModelDrawablePlayback = null;
            viewModelDrawableVoiceIn = null;
            viewModelMusicEnableGet = false;
            viewModelMusicIconVisibilityGet = 0;
            viewModelScreenCaptureEnableGet = false;
            viewModelPtzEnableGet = false;
            viewModelPtzIconVisibilityGet = 0;
            viewModelPlaybackEnableGet = false;
            viewModelAlarmMenuVisibilityGet = false;
            viewModelRecordEnableGet = false;
            viewModelIsRecordingGet = false;
            viewModelTemporaryTalkingGet = false;
            viewModelVolumeIconGet = 0;
            viewModelVolumeMenuVisibilityGet = false;
            viewModelStreamIconGet = 0;
            viewModelStreamMenuVisibilityGet = false;
            viewModelStreamSwitchEnableGet = false;
            viewModelTalkIconVisibilityGet = 0;
        }

        // the talking flag is only read while temporaryTalking is off
        boolean viewModelTalkingGet;
        // Runs only when talkActive was read as false in this pass. Slot 8 is registered and read
        // only on this path, with null giving false.
        if ((dirtyFlags & 0x40000000L) != 0) {
                // read viewModel.deviceTalkOn
                ObservableBoolean viewModelTalking = null;
                if (viewModel != null) {
                    viewModelTalking = viewModel.deviceTalkOn;
                }
                updateRegistration(8, viewModelTalking);

                viewModelTalkingGet = false;
                if (viewModelTalking != null) {
                    // read viewModel.deviceTalkOn.get()
                    viewModelTalkingGet = viewModelTalking.get();
                }
        }
        else {
                viewModelTalkingGet = false;
        }

        // Worked case: talkActive changes, so bit 0x400 is set; the 0xc0500 block reads it, and if
        // it is false, 0x40000000 lets deviceTalkOn be read. The result is talkActive ? true :
        // deviceTalkOn, e.g. talkActive false and deviceTalkOn true gives true.
        long voiceCallSelectedFlags = dirtyFlags & 0xc0500L;
        if (voiceCallSelectedFlags != 0) {
                // read viewModel.talkActive.get() ? true : viewModel.deviceTalkOn.get()
                if (viewModelTemporaryTalkingGet) {
                    viewModelTalkingGet = true;
                }
        }
        else {
                // This false is never applied, because talkButton.setSelected is gated by the same
                // voiceCallSelectedFlags.
                viewModelTalkingGet = false;
        }

        // The setters follow, grouped by button; each writes only a value computed in this pass
        // under that same mask.
        if ((dirtyFlags & 0xc0020L) != 0) {
                this.musicButton.setImageResource(viewModelDrawableMusic);
                this.musicButton.setEnabled(viewModelMusicEnableGet);
        }

        // Only a full invalidation attaches the listeners. They are fixed objects that look up
        // viewModel at click time, so a new model needs no reattachment.
        if ((dirtyFlags & 0x80000L) != 0) {
                this.musicButton.setOnClickListener(mCallback6);
                this.captureButton.setOnClickListener(mCallback1);
                this.secondaryButton.setOnClickListener(mCallback8);
                this.ptzButton.setOnClickListener(mCallback4);
                this.recordButton.setOnClickListener(mCallback2);
                this.tertiaryButton.setOnClickListener(mCallback7);
                this.playButton.setOnClickListener(mCallback5);
                this.talkButton.setOnClickListener(mCallback3);
        }

        if ((dirtyFlags & 0xc0040L) != 0) {
                // musicButton's selected state follows alarmMenuOpen (slot 6), independently of
                // its image and enabled state.
                this.musicButton.setSelected(viewModelAlarmMenuVisibilityGet);
        }

        if ((dirtyFlags & 0xc2000L) != 0) {
                this.musicButton.setVisibility(viewModelMusicIconVisibilityGet);
        }

        if ((dirtyFlags & 0xd0000L) != 0) {
                this.captureButton.setImageResource(viewModelDrawableCapture);
                this.captureButton.setEnabled(viewModelScreenCaptureEnableGet);
        }

        if ((dirtyFlags & 0xc0010L) != 0) {
                this.secondaryButton.setImageResource(viewModelDrawablePlayback);
                this.secondaryButton.setEnabled(viewModelPlaybackEnableGet);
        }

        if ((dirtyFlags & 0xc0800L) != 0) {
                this.ptzButton.setImageResource(viewModelDrawablePtz);
                this.ptzButton.setEnabled(viewModelPtzEnableGet);
        }

        if ((dirtyFlags & 0xc0001L) != 0) {
                // ptzButton's visibility comes from slot 0 while its image and enabled state come
                // from slot 11, so either can change without redoing the other.
                this.ptzButton.setVisibility(viewModelPtzIconVisibilityGet);
        }

        if ((dirtyFlags & 0xc0002L) != 0) {
                this.recordButton.setImageResource(viewModelDrawableRecord);
                this.recordButton.setEnabled(viewModelRecordEnableGet);
        }

        if ((dirtyFlags & 0xc4000L) != 0) {
                // recordButton is marked selected from recordingOn (slot 14).
                this.recordButton.setSelected(viewModelIsRecordingGet);
        }

        if ((dirtyFlags & 0xc1000L) != 0) {
                // The int is a resource id straight from the model; with a null model or value it
                // is 0.
                this.tertiaryButton.setImageResource(viewModelVolumeIconGet);
        }

        if ((dirtyFlags & 0xc8000L) != 0) {
                this.tertiaryButton.setSelected(viewModelVolumeMenuVisibilityGet);
        }

        if ((dirtyFlags & 0xe0000L) != 0) {
                // playButton takes three separate inputs: image from slot 17, selected from slot 9
                // and enabled from slot 3.
                this.playButton.setImageResource(viewModelStreamIconGet);
        }

        if ((dirtyFlags & 0xc0200L) != 0) {
                this.playButton.setSelected(viewModelStreamMenuVisibilityGet);
        }

        if ((dirtyFlags & 0xc0008L) != 0) {
                this.playButton.setEnabled(viewModelStreamSwitchEnableGet);
        }

        if ((dirtyFlags & 0xc0080L) != 0) {
                // Only the image changes with controlsEnabled; talkButton's enabled state is not
                // bound.
                this.talkButton.setImageResource(viewModelDrawableVoiceIn);
        }

        if (voiceCallSelectedFlags != 0) {
                // Applies talkActive ? true : deviceTalkOn, computed above.
                this.talkButton.setSelected(viewModelTalkingGet);
        }

        if ((dirtyFlags & 0xc0004L) != 0) {
                // A 0 here, from a null model or value, is View.VISIBLE, so talkButton stays
                // shown.
                this.talkButton.setVisibility(viewModelTalkIconVisibilityGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId) {
        // viewModel is read once, so each case tests and calls the same object even if
        // setViewModel runs in the meantime. A null model or an unknown sourceId makes the click
        // do nothing.
        LiveViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            // 6 is the listener set on musicButton.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showAlarmMenu();
                }
                break;
            }
            // 1 is the listener set on captureButton.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.capture();
                }
                break;
            }
            // 2 is the listener set on recordButton.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleRecord();
                }
                break;
            }
            // 7 is the listener set on tertiaryButton.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleSound();
                }
                break;
            }
            // 3 is the listener set on talkButton.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleTalk();
                }
                break;
            }
            // 4 is the listener set on ptzButton.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.toggleSplitTalk();
                }
                break;
            }
            // 5 is the listener set on playButton.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showStreamMenu();
                }
                break;
            }
            // 8 is the listener set on secondaryButton.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.startRemotePlayback();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
