/*
 * Binds a five-button toolbar to an EventPlayViewModel and a VideoPlayer held as
 * secondaryPlayerControl. Setters and onFieldChange record changes as bits in mDirtyFlags.
 * executeBindings takes those bits under the object's lock and updates only the affected buttons
 * from two ObservableField<Boolean> values, recording and soundOpen. Clicks come back through
 * onPositionClick, which maps each listener's fixed number to a call on secondaryPlayerControl as
 * it is at click time.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

/**
 * Serves as the callback for all five of its own click listeners.
 */
public final class PlaybackToolbarBinding extends com.dallatia.smartcam.databinding.EventPlayControlBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Holds the root layout itself, while the base constructor's first view slot receives null;
     * the binding only clears its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout4;
    /**
     * Each listener is built once in the constructor with a fixed number that onPositionClick
     * switches on; executeBindings decides which button gets each one.
     */
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    private final android.view.View.OnClickListener fourthClickListener;
    @Nullable
    private final android.view.View.OnClickListener fifthClickListener;

    /**
     * mapBindings returns six slots, slot 0 the root layout and 1 to 5 the buttons, which the
     * private constructor casts; a different view type in a slot fails with ClassCastException.
     */
    public PlaybackToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlaybackToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed-field slots, matching onFieldChange's two cases; the four
        // nulls fill base-class view slots that this layout has no view for.
        super(bindingComponent, root, 2
                , null
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[5]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[1]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[4]
                , null
                , null
                , null
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[2]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[3]
                );
        this.slowButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.recordButton.setTag(null);
        this.stopButton.setTag(null);
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        this.secondClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 4);
        this.thirdClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        this.fourthClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 5);
        this.fifthClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setEventPlayViewModel((com.dallatia.smartcam.ui.event.EventPlayViewModel) variable);
        }
        else if (4 == variableId) {
            setSecondaryPlayerControl((com.dallatia.smartcam.base.video.controls.VideoPlayer) variable);
        }
        else if (13 == variableId) {
            setPlayerControl((com.dallatia.smartcam.base.video.controls.VideoPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEventPlayViewModel(@Nullable com.dallatia.smartcam.ui.event.EventPlayViewModel EventPlayViewModel) {
        this.eventPlayViewModel = EventPlayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public final void setSecondaryPlayerControl(@Nullable com.dallatia.smartcam.base.video.controls.VideoPlayer SecondaryPlayerControl) {
        this.secondaryPlayerControl = SecondaryPlayerControl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public final void setPlayerControl(@Nullable com.dallatia.smartcam.base.video.controls.VideoPlayer PlayerControl) {
        this.playerControl = PlayerControl;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged(fieldId);
            case 1 :
                return onSecondFieldChanged(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set reports; it sets 0x1, rerunning
     * only the recordButton branch.
     */
    private boolean onFirstFieldChanged(int fieldId) {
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
     * Same for soundOpen: 0x2 reruns the slowButton branch, which sets both its selection and its
     * image.
     */
    private boolean onSecondFieldChanged(int fieldId) {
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

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change during the update sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean eventPlayViewModelSoundOpenGet = null;
        com.dallatia.smartcam.ui.event.EventPlayViewModel eventPlayViewModel = this.eventPlayViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> eventPlayViewModelSoundOpen = null;
        java.lang.Boolean eventPlayViewModelRecordingGet = null;
        boolean eventPlayViewModelRecordingGetBoolean = false;
        android.graphics.drawable.Drawable eventPlayViewModelSoundOpenGetDrawable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> eventPlayViewModelRecording = null;
        boolean eventPlayViewModelSoundOpenGetBoolean = false;

        // 0x27 is the union of 0x25 for recording and 0x26 for soundOpen; each of these includes
        // 0x4 and 0x20, so a new model or a full rebind rereads both values.
        if ((dirtyFlags & 0x27L) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                if (eventPlayViewModel != null) {
                    // read eventPlayViewModel.recording
                    eventPlayViewModelRecording = eventPlayViewModel.recording;
                }
                // Registering before the read means a later change still reaches onFieldChange;
                // null, as happens with no model, empties the slot so an old field stops
                // triggering rebinds.
                updateRegistration(0, eventPlayViewModelRecording);

                if (eventPlayViewModelRecording != null) {
                    // read eventPlayViewModel.recording.get()
                    eventPlayViewModelRecordingGet = eventPlayViewModelRecording.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModel.recording.get())
                eventPlayViewModelRecordingGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModelRecordingGet);
            }
            if ((dirtyFlags & 0x26L) != 0) {
                if (eventPlayViewModel != null) {
                    // read eventPlayViewModel.soundOpen
                    eventPlayViewModelSoundOpen = eventPlayViewModel.soundOpen;
                }
                // Slot 1 follows soundOpen the same way.
                updateRegistration(1, eventPlayViewModelSoundOpen);

                if (eventPlayViewModelSoundOpen != null) {
                    // read eventPlayViewModel.soundOpen.get()
                    eventPlayViewModelSoundOpenGet = eventPlayViewModelSoundOpen.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModel.soundOpen.get())
                eventPlayViewModelSoundOpenGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModelSoundOpenGet);
                // The branch bit lands only in the local copy, as the flag mapping describes;
                // mDirtyFlags is already cleared, so no new pass is scheduled. A null model or
                // field unboxes to false and selects the volume-off drawable.
                if(eventPlayViewModelSoundOpenGetBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModel.soundOpen.get()) ? @drawable/play_toolbar_volume_md : @drawable/play_toolbar_volume_off_md
                eventPlayViewModelSoundOpenGetDrawable = eventPlayViewModelSoundOpenGetBoolean ? getDrawableFromResource(slowButton, R.drawable.play_toolbar_volume_md) : getDrawableFromResource(slowButton, R.drawable.play_toolbar_volume_off_md);
            }
        }

            // The listeners are final, so they are attached only on a full rebind, which the
            // constructor's invalidateAll guarantees for the first pass.
            if ((dirtyFlags & 0x20L) != 0) {
                this.slowButton.setOnClickListener(fourthClickListener);
                this.playButton.setOnClickListener(firstClickListener);
                this.nextButton.setOnClickListener(secondClickListener);
                this.recordButton.setOnClickListener(thirdClickListener);
                this.stopButton.setOnClickListener(fifthClickListener);
            }
            // Example: soundOpen set to false with a model bound gives dirtyFlags 0x2, which
            // matches 0x27 and 0x26 but not 0x25, so only slowButton changes and becomes
            // unselected with the volume-off image.
            if ((dirtyFlags & 0x26L) != 0) {
                this.slowButton.setSelected(eventPlayViewModelSoundOpenGetBoolean);
                this.slowButton.setImageResource(eventPlayViewModelSoundOpenGetDrawable);
            }
            if ((dirtyFlags & 0x25L) != 0) {
                this.recordButton.setSelected(eventPlayViewModelRecordingGetBoolean);
            }
    }

    @Override
    public final void onPositionClick(int callbackArg_0) {
        // secondaryPlayerControl
        com.dallatia.smartcam.base.video.controls.VideoPlayer secondaryPlayerControl = this.secondaryPlayerControl;
        // secondaryPlayerControl != null
        boolean secondaryPlayerControlJavaLangObjectNull = false;

        switch(callbackArg_0) {
            case 1: {
                // secondaryPlayerControl != null
                secondaryPlayerControlJavaLangObjectNull = (secondaryPlayerControl) != (null);
                if (secondaryPlayerControlJavaLangObjectNull) {
                    secondaryPlayerControl.takeSnapshot();
                }
                        break;
            }
            case 4: {
                // secondaryPlayerControl != null
                secondaryPlayerControlJavaLangObjectNull = (secondaryPlayerControl) != (null);
                if (secondaryPlayerControlJavaLangObjectNull) {
                    secondaryPlayerControl.speedUp();
                }
                        break;
            }
            case 2: {
                // secondaryPlayerControl != null
                secondaryPlayerControlJavaLangObjectNull = (secondaryPlayerControl) != (null);
                if (secondaryPlayerControlJavaLangObjectNull) {
                    secondaryPlayerControl.toggleRecord();
                }
                        break;
            }
            case 5: {
                // secondaryPlayerControl != null
                secondaryPlayerControlJavaLangObjectNull = (secondaryPlayerControl) != (null);
                if (secondaryPlayerControlJavaLangObjectNull) {
                    secondaryPlayerControl.toggleVolume();
                }
                        break;
            }
            case 3: {
                // secondaryPlayerControl != null
                secondaryPlayerControlJavaLangObjectNull = (secondaryPlayerControl) != (null);
                if (secondaryPlayerControlJavaLangObjectNull) {
                    secondaryPlayerControl.slowDown();
                }
                        break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventPlayViewModel.recording
        flag 1 (0x2L): eventPlayViewModel.soundOpen
        flag 2 (0x4L): eventPlayViewModel
        flag 3 (0x8L): secondaryPlayerControl
        flag 5 (0x20L): rebind everything
        flag 6 (0x40L): eventPlayViewModel.soundOpen.get() is false
        flag 7 (0x80L): eventPlayViewModel.soundOpen.get() is true
    flag mapping end*/
}
