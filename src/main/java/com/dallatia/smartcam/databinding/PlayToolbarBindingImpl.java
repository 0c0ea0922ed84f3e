/*
 * Binds the views of a playback toolbar to a RemotePlayViewModel and turns their clicks into calls
 * on a VideoPlayer. Ten observables of the view model are registered in slots 0–9. When one of
 * them fires, onFieldChange sets that slot's bit in mDirtyFlags. The framework then calls
 * executeBindings, which copies and clears the flags and refreshes only the views whose masks
 * overlap them. Setting the view model or the secondary controls sets a bit of its own and
 * requests a rebind, while invalidateAll sets the bit that refreshes every view and attaches the
 * click listeners.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel;

/**
 * Passes the views to RemotePlaybackToolbarBindingBase and serves as the one PositionClickCallback
 * behind all seven of its click listeners, so every click ends up in onPositionClick.
 */
public final class PlayToolbarBindingImpl extends RemotePlaybackToolbarBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * Both values are null because the layout has no included layouts and no views mapped by id
     * alone, so mapBindings works only from the bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * There is one listener per clickable view. Each is built once in the constructor with this
     * binding and a fixed id, and is attached only during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public PlayToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of bound views. mapBindings fills an array indexed 0–7 from the
        // layout under root, and the private constructor casts those slots and hands them to the
        // base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are passed in the order 0, 7, 2, 6, 5, 3, 4, 1. Each view's slot number
        // is the same id its click listener is built with below.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (RSImageButton) bindings[7]
            , (RSImageButton) bindings[2]
            , (RSImageButton) bindings[6]
            , (RSImageButton) bindings[5]
            , (RSImageButton) bindings[3]
            , (RSImageButton) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the tags the layout carried for mapBindings now that each view is held in a
        // field.
        this.rootLayout.setTag(null);
        this.backButton.setTag(null);
        this.prevButton.setTag(null);
        this.fastReverseButton.setTag(null);
        this.fastForwardButton.setTag(null);
        this.nextButton.setTag(null);
        this.playButton.setTag(null);
        this.timeText.setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Each number is the sourceId passed to onPositionClick: 1 timeText, 2
        // prevButton, 3 nextButton, 4 playButton, 5 fastForwardButton, 6 fastReverseButton, 7
        // backButton.
        mCallback7 = new PositionClickListener(this, 7);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with the full-rebind bit alone and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and field handlers use, so a bit set on
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((RemotePlayViewModel) variable);
        }
        else if (4 == variableId) {
            this.primaryControls = (VideoPlayer) variable;
        }
        else if (13 == variableId) {
            setSecondaryControls((VideoPlayer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RemotePlayViewModel ViewModel) {
        // Bit 0x400 is part of every field mask from 0x2401 to 0x2600, so the next pass re-reads
        // and re-registers all ten observables. With a null view model, every enabled and selected
        // state becomes false and every drawable falls back to its second choice.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setPrimaryControls(@Nullable VideoPlayer PrimaryControls) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        // executeBindings does not read this field.
        this.primaryControls = PrimaryControls;
    }
    @Override
    public final void setSecondaryControls(@Nullable VideoPlayer SecondaryControls) {
        // Bit 0x1000 is in none of the masks that executeBindings tests, so the rebind changes no
        // view. onPositionClick reads this field at the moment of each click instead.
        this.secondaryControls = SecondaryControls;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlayImageChanged(fieldId);
            case 1 :
                return onFastEnabledChanged(fieldId);
            case 2 :
                return onCaptureEnabledChanged(fieldId);
            case 3 :
                return onSelectedChanged(fieldId);
            case 4 :
                return onPauseEnabledChanged(fieldId);
            case 5 :
                return onStopEnabledChanged(fieldId);
            case 6 :
                return onRecordEnabledChanged(fieldId);
            case 7 :
                return onRecordSelectedChanged(fieldId);
            case 8 :
                return onSlowEnabledChanged(fieldId);
            case 9 :
                return onLockSelectedChanged(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, which is what ObservableField and
     * ObservableBoolean report when set is called. A change to any specific property id is ignored
     * and returns false.
     */
    private boolean onPlayImageChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onFastEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onCaptureEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onSelectedChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onPauseEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onStopEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onRecordEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onRecordSelectedChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onSlowEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    /**
     * Slot 9 maps to 0x200, the highest field bit. Together with 0x400 for the view model and
     * 0x2000 for a full rebind, these bits make up the 0x27ff test in executeBindings.
     */
    private boolean onLockSelectedChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock before any view is touched. A change that
        // arrives during the pass therefore sets a fresh bit and triggers another rebind instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local so the whole pass uses a single view model even if
        // setViewModel runs at the same time.
        RemotePlayViewModel viewModel = this.viewModel;
        int viewModelVolumeLandIconValue = 0;
        boolean viewModelVolumeEnabledGet = false;
        Drawable fastReverseButtonDrawable = null;
        boolean viewModelSnapshotEnabledGet = false;
        Drawable prevButtonDrawable = null;
        boolean viewModelSnapshotImageValue = false;
        boolean viewModelSpeedEnabledGet = false;
        Drawable fastForwardButtonDrawable = null;
        boolean viewModelTypeEnabledGet = false;
        boolean viewModelPlayEnabledGet = false;
        Drawable nextButtonDrawable = null;
        boolean viewModelIsPausedValue = false;
        boolean viewModelRecordEnabledGet = false;
        Drawable playButtonDrawable = null;
        boolean viewModelIsRecordingValue = false;

        // 0x27ff covers the full-rebind bit, the view-model bit and the ten field bits. Each block
        // below tests 0x2400 plus its own field bit, so a single field change reads only that
        // observable. For example, when isPaused fires it sets 0x80, only the 0x2480 block runs,
        // and later only fastForwardButton's selected state is written.
        if ((dirtyFlags & 0x27ffL) != 0) {
            if ((dirtyFlags & 0x2401L) != 0) {
                ObservableField<Integer> viewModelVolumeLandIcon = null;
                if (viewModel != null) {
                    viewModelVolumeLandIcon = viewModel.volumeLandIcon;
                }
                // Re-registering slot 0 moves the listener onto the current view model's
                // observable. With a null view model it drops the old registration, so the old
                // model no longer triggers rebinds.
                updateRegistration(0, viewModelVolumeLandIcon);
                // safeUnbox turns a null value, or a missing field, into 0.
                viewModelVolumeLandIconValue = ViewDataBinding.safeUnbox(viewModelVolumeLandIcon != null ? viewModelVolumeLandIcon.get() : null);
            }
            if ((dirtyFlags & 0x2402L) != 0) {
                ObservableBoolean viewModelVolumeEnabled = null;
                if (viewModel != null) {
                    viewModelVolumeEnabled = viewModel.volumeEnabled;
                }
                updateRegistration(1, viewModelVolumeEnabled);
                if (viewModelVolumeEnabled != null) {
                    viewModelVolumeEnabledGet = viewModelVolumeEnabled.get();
                }
                // These bits above 0x2000 record which drawable branch was taken. They exist only
                // in the local copy and are not read again in this method.
                if((dirtyFlags & 0x2402L) != 0) {
                    if(viewModelVolumeEnabledGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The drawable follows the same boolean that later sets fastReverseButton's
                // enabled state, so a disabled button always shows the second resource.
                fastReverseButtonDrawable = getDrawableFromResource(this.fastReverseButton, viewModelVolumeEnabledGet ? R.drawable.play_toolbar_fast_land : R.drawable.play_toolbar_fast_invalid);
            }
            if ((dirtyFlags & 0x2404L) != 0) {
                ObservableBoolean viewModelSnapshotEnabled = null;
                if (viewModel != null) {
                    viewModelSnapshotEnabled = viewModel.snapshotEnabled;
                }
                updateRegistration(2, viewModelSnapshotEnabled);
                if (viewModelSnapshotEnabled != null) {
                    viewModelSnapshotEnabledGet = viewModelSnapshotEnabled.get();
                }
                if((dirtyFlags & 0x2404L) != 0) {
                    if(viewModelSnapshotEnabledGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                prevButtonDrawable = getDrawableFromResource(this.prevButton, viewModelSnapshotEnabledGet ? R.drawable.play_toolbar_capture_land : R.drawable.play_toolbar_capture_invalid);
            }
            if ((dirtyFlags & 0x2408L) != 0) {
                ObservableField<Boolean> viewModelSnapshotImage = null;
                if (viewModel != null) {
                    // Slot 3 holds the view model's volumeOn field, and its value becomes
                    // backButton's selected state below.
                    viewModelSnapshotImage = viewModel.volumeOn;
                }
                updateRegistration(3, viewModelSnapshotImage);
                viewModelSnapshotImageValue = ViewDataBinding.safeUnbox(viewModelSnapshotImage != null ? viewModelSnapshotImage.get() : null);
            }
            if ((dirtyFlags & 0x2410L) != 0) {
                ObservableBoolean viewModelSpeedEnabled = null;
                if (viewModel != null) {
                    viewModelSpeedEnabled = viewModel.speedEnabled;
                }
                updateRegistration(4, viewModelSpeedEnabled);
                if (viewModelSpeedEnabled != null) {
                    viewModelSpeedEnabledGet = viewModelSpeedEnabled.get();
                }
                if((dirtyFlags & 0x2410L) != 0) {
                    if(viewModelSpeedEnabledGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                fastForwardButtonDrawable = getDrawableFromResource(this.fastForwardButton, viewModelSpeedEnabledGet ? R.drawable.selector_play_land : R.drawable.play_toolbar_pause_invalid);
            }
            if ((dirtyFlags & 0x2420L) != 0) {
                ObservableBoolean viewModelTypeEnabled = null;
                if (viewModel != null) {
                    viewModelTypeEnabled = viewModel.typeEnabled;
                }
                // typeEnabled drives only backButton's enabled state, and no drawable is chosen
                // from it.
                updateRegistration(5, viewModelTypeEnabled);
                if (viewModelTypeEnabled != null) {
                    viewModelTypeEnabledGet = viewModelTypeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x2440L) != 0) {
                ObservableBoolean viewModelPlayEnabled = null;
                if (viewModel != null) {
                    viewModelPlayEnabled = viewModel.playEnabled;
                }
                updateRegistration(6, viewModelPlayEnabled);
                if (viewModelPlayEnabled != null) {
                    viewModelPlayEnabledGet = viewModelPlayEnabled.get();
                }
                if((dirtyFlags & 0x2440L) != 0) {
                    if(viewModelPlayEnabledGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // As with the other buttons, the image choice and nextButton's enabled state both
                // come from playEnabled.
                nextButtonDrawable = getDrawableFromResource(this.nextButton, viewModelPlayEnabledGet ? R.drawable.selector_record_land : R.drawable.play_toolbar_record_invalid);
            }
            if ((dirtyFlags & 0x2480L) != 0) {
                ObservableField<Boolean> viewModelIsPaused = null;
                if (viewModel != null) {
                    viewModelIsPaused = viewModel.isPaused;
                }
                updateRegistration(7, viewModelIsPaused);
                viewModelIsPausedValue = ViewDataBinding.safeUnbox(viewModelIsPaused != null ? viewModelIsPaused.get() : null);
            }
            if ((dirtyFlags & 0x2500L) != 0) {
                ObservableBoolean viewModelRecordEnabled = null;
                if (viewModel != null) {
                    viewModelRecordEnabled = viewModel.recordEnabled;
                }
                updateRegistration(8, viewModelRecordEnabled);
                if (viewModelRecordEnabled != null) {
                    viewModelRecordEnabledGet = viewModelRecordEnabled.get();
                }
                if((dirtyFlags & 0x2500L) != 0) {
                    if(viewModelRecordEnabledGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // recordEnabled picks playButton's image here and sets its enabled state below.
                playButtonDrawable = getDrawableFromResource(this.playButton, viewModelRecordEnabledGet ? R.drawable.play_toolbar_slow_land : R.drawable.play_toolbar_slow_invalid);
            }
            if ((dirtyFlags & 0x2600L) != 0) {
                ObservableField<Boolean> viewModelIsRecording = null;
                if (viewModel != null) {
                    viewModelIsRecording = viewModel.isRecording;
                }
                updateRegistration(9, viewModelIsRecording);
                viewModelIsRecordingValue = ViewDataBinding.safeUnbox(viewModelIsRecording != null ? viewModelIsRecording.get() : null);
            }
        }
        // Views are written only after all values are read, and each write uses the same mask as
        // the block that read its value. A block that was skipped therefore never writes a default
        // false or 0 onto a view.
        if ((dirtyFlags & 0x2420L) != 0) {
            this.backButton.setEnabled(viewModelTypeEnabledGet);
        }
        // Only the full-rebind bit attaches listeners, so they are set once after construction or
        // after invalidateAll and then reused.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.backButton.setOnClickListener(mCallback7);
            this.prevButton.setOnClickListener(mCallback2);
            this.fastReverseButton.setOnClickListener(mCallback6);
            this.fastForwardButton.setOnClickListener(mCallback5);
            this.nextButton.setOnClickListener(mCallback3);
            this.playButton.setOnClickListener(mCallback4);
            this.timeText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x2408L) != 0) {
            this.backButton.setSelected(viewModelSnapshotImageValue);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            // backButton's image comes straight from volumeLandIcon and is 0 when the field or the
            // view model is null.
            this.backButton.setImageResource(viewModelVolumeLandIconValue);
        }
        if ((dirtyFlags & 0x2404L) != 0) {
            this.prevButton.setEnabled(viewModelSnapshotEnabledGet);
            this.prevButton.setImageResource(prevButtonDrawable);
        }
        if ((dirtyFlags & 0x2402L) != 0) {
            this.fastReverseButton.setEnabled(viewModelVolumeEnabledGet);
            this.fastReverseButton.setImageResource(fastReverseButtonDrawable);
        }
        if ((dirtyFlags & 0x2410L) != 0) {
            this.fastForwardButton.setEnabled(viewModelSpeedEnabledGet);
            this.fastForwardButton.setImageResource(fastForwardButtonDrawable);
        }
        if ((dirtyFlags & 0x2480L) != 0) {
            this.fastForwardButton.setSelected(viewModelIsPausedValue);
        }
        if ((dirtyFlags & 0x2440L) != 0) {
            this.nextButton.setEnabled(viewModelPlayEnabledGet);
            this.nextButton.setImageResource(nextButtonDrawable);
        }
        if ((dirtyFlags & 0x2600L) != 0) {
            this.nextButton.setSelected(viewModelIsRecordingValue);
        }
        if ((dirtyFlags & 0x2500L) != 0) {
            this.playButton.setEnabled(viewModelRecordEnabledGet);
            this.playButton.setImageResource(playButtonDrawable);
        }
    }

    @Override
    public final void onPositionClick(int sourceId) {
        switch(sourceId) {
            case 1: {
                RemotePlayViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The toolbar timer is started before the visibility flips, on every tap of
                    // timeText.
                    viewModel.startToolbarTimer();
                    // toggle the toolbar between visible (0) and gone (8)
                    viewModel.toolbarVisibility.set(viewModel.toolbarVisibility.get().intValue() == 0 ? 8 : 0);
                    return;
                }
                break;
            }
            case 2: {
                // A tap on prevButton arrives here through mCallback2 and takes a snapshot.
                VideoPlayer secondaryControls = this.secondaryControls;
                boolean secondaryControlsJavaLangObjectNull = (secondaryControls) != (null);
                if (secondaryControlsJavaLangObjectNull) {
                    secondaryControls.takeSnapshot();
                }
                break;
            }
            // The remaining ids follow the listeners attached in executeBindings: 3 nextButton →
            // toggleRecord, 4 playButton → slowDown, 5 fastForwardButton → togglePause, 6
            // fastReverseButton → speedUp and 7 backButton → toggleVolume.
            case 3: {
                VideoPlayer secondaryControls = this.secondaryControls;
                boolean secondaryControlsJavaLangObjectNull = (secondaryControls) != (null);
                if (secondaryControlsJavaLangObjectNull) {
                    secondaryControls.toggleRecord();
                    return;
                }
                break;
            }
            case 4: {
                VideoPlayer secondaryControls = this.secondaryControls;
                boolean secondaryControlsJavaLangObjectNull = (secondaryControls) != (null);
                if (secondaryControlsJavaLangObjectNull) {
                    secondaryControls.slowDown();
                    return;
                }
                break;
            }
            case 5: {
                VideoPlayer secondaryControls = this.secondaryControls;
                boolean secondaryControlsJavaLangObjectNull = (secondaryControls) != (null);
                if (secondaryControlsJavaLangObjectNull) {
                    secondaryControls.togglePause();
                    return;
                }
                break;
            }
            case 6: {
                VideoPlayer secondaryControls = this.secondaryControls;
                boolean secondaryControlsJavaLangObjectNull = (secondaryControls) != (null);
                if (secondaryControlsJavaLangObjectNull) {
                    secondaryControls.speedUp();
                    return;
                }
                break;
            }
            case 7: {
                VideoPlayer secondaryControls = this.secondaryControls;
                boolean secondaryControlsJavaLangObjectNull = (secondaryControls) != (null);
                if (secondaryControlsJavaLangObjectNull) {
                    secondaryControls.toggleVolume();
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x2000 before the
     * first pass of executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
