/*
 * Binds a nine-view toolbar to an EventPlayViewModel and a VideoPlayer held as playerControl.
 * Setters and onFieldChange record what changed as bits in mDirtyFlags. executeBindings takes
 * those bits under the object's lock and updates only the buttons whose inputs changed, reading
 * three ObservableField<Boolean> values from the model. Each button gets a PositionClickListener
 * carrying a fixed number. Clicks come back through onPositionClick, which dispatches on that
 * number to the model or the player as they are at click time.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Serves as the callback for all eight of its own click listeners, so every button click ends in
 * this class's onPositionClick.
 */
public final class LivePlayToolbarBinding extends com.dallatia.smartcam.databinding.EventPlayControlBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    /**
     * Both tables are null, so mapBindings resolves no included layouts and no views by id, only
     * tagged views.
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
     * Each listener is built once in the constructor with a fixed number that onPositionClick
     * switches on; which button gets each one is decided in executeBindings.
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
    @Nullable
    private final android.view.View.OnClickListener sixthClickListener;
    @Nullable
    private final android.view.View.OnClickListener seventhClickListener;
    @Nullable
    private final android.view.View.OnClickListener eighthClickListener;

    /**
     * mapBindings returns a nine-slot array, slot 0 the root layout and 1 to 8 the buttons; the
     * private constructor casts each slot, so a layout with another view type in a slot fails with
     * ClassCastException.
     */
    public LivePlayToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LivePlayToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed-field slots, matching the three updateRegistration slots and
        // the three cases in onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[8]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[1]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[7]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[5]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[4]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[3]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[2]
                , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[6]
                );

        // Clearing each tag removes the marker mapBindings used to find the view; setRootTag then
        // stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.slowButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.speedDownButton.setTag(null);
        this.speedUpButton.setTag(null);
        this.captureButton.setTag(null);
        this.recordButton.setTag(null);
        this.stopButton.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 5);
        this.secondClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 8);
        this.thirdClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 6);
        this.fourthClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        this.fifthClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 4);
        this.sixthClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        this.seventhClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        this.eighthClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 7);
        // Starts with a full rebind so the first executeBindings pass sets every view and
        // listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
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
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public final void setSecondaryPlayerControl(@Nullable com.dallatia.smartcam.base.video.controls.VideoPlayer SecondaryPlayerControl) {
        this.secondaryPlayerControl = SecondaryPlayerControl;
    }
    @Override
    public final void setPlayerControl(@Nullable com.dallatia.smartcam.base.video.controls.VideoPlayer PlayerControl) {
        this.playerControl = PlayerControl;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged(fieldId);
            case 1 :
                return onSecondFieldChanged(fieldId);
            case 2 :
                return onThirdFieldChanged(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set reports; it sets 0x1 so only
     * the recordButton branch reruns, and any other id is ignored.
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
     * Same pattern for normalMode: 0x2 reruns only the speedUpButton branch.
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
    /**
     * Same pattern for soundOpen: 0x4 reruns only the slowButton branch.
     */
    private boolean onThirdFieldChanged(int fieldId) {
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

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change arriving while views are
        // being updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults cover a null model or field: safeUnbox turns a null Boolean into false,
        // leaving the three buttons unselected.
        java.lang.Boolean eventPlayViewModelSoundOpenGet = null;
        com.dallatia.smartcam.ui.event.EventPlayViewModel eventPlayViewModel = this.eventPlayViewModel;
        java.lang.Boolean eventPlayViewModelRecordingGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> eventPlayViewModelRecording = null;
        androidx.databinding.ObservableField<java.lang.Boolean> eventPlayViewModelSoundOpen = null;
        boolean eventPlayViewModelNormalModeGetBoolean = false;
        java.lang.Boolean eventPlayViewModelNormalModeGet = null;
        boolean eventPlayViewModelSoundOpenGetBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> eventPlayViewModelNormalMode = null;
        boolean eventPlayViewModelRecordingGetBoolean = false;

        // 0x4f is the union of the three masks below, each pairing one field's bit with 0x8 and
        // 0x40. Example: only soundOpen changed, so dirtyFlags is 0x4; 0x4 & 0x49 and 0x4 & 0x4a
        // are 0 while 0x4 & 0x4c is 0x4, so only soundOpen is read and only slowButton is updated.
        if ((dirtyFlags & 0x4fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                if (eventPlayViewModel != null) {
                    // read eventPlayViewModel.recording
                    eventPlayViewModelRecording = eventPlayViewModel.recording;
                }
                // Registering before the read means a change after get() still reaches
                // onFieldChange; passing null, as happens with no model, empties slot 0 so a
                // previous model's field stops triggering rebinds.
                updateRegistration(0, eventPlayViewModelRecording);

                if (eventPlayViewModelRecording != null) {
                    // read eventPlayViewModel.recording.get()
                    eventPlayViewModelRecordingGet = eventPlayViewModelRecording.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModel.recording.get())
                eventPlayViewModelRecordingGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModelRecordingGet);
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (eventPlayViewModel != null) {
                    // read eventPlayViewModel.normalMode
                    eventPlayViewModelNormalMode = eventPlayViewModel.normalMode;
                }
                // Slot 1 follows normalMode in the same way.
                updateRegistration(1, eventPlayViewModelNormalMode);

                if (eventPlayViewModelNormalMode != null) {
                    // read eventPlayViewModel.normalMode.get()
                    eventPlayViewModelNormalModeGet = eventPlayViewModelNormalMode.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModel.normalMode.get())
                eventPlayViewModelNormalModeGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModelNormalModeGet);
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if (eventPlayViewModel != null) {
                    // read eventPlayViewModel.soundOpen
                    eventPlayViewModelSoundOpen = eventPlayViewModel.soundOpen;
                }
                // Slot 2 follows soundOpen in the same way.
                updateRegistration(2, eventPlayViewModelSoundOpen);

                if (eventPlayViewModelSoundOpen != null) {
                    // read eventPlayViewModel.soundOpen.get()
                    eventPlayViewModelSoundOpenGet = eventPlayViewModelSoundOpen.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModel.soundOpen.get())
                eventPlayViewModelSoundOpenGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(eventPlayViewModelSoundOpenGet);
            }
        }

            // The listeners are final, so they are attached only on a full rebind, which the
            // constructor's invalidateAll guarantees for the first pass.
            if ((dirtyFlags & 0x40L) != 0) {
                this.slowButton.setOnClickListener(secondClickListener);
                this.playButton.setOnClickListener(sixthClickListener);
                this.nextButton.setOnClickListener(eighthClickListener);
                this.speedDownButton.setOnClickListener(firstClickListener);
                this.speedUpButton.setOnClickListener(fifthClickListener);
                this.captureButton.setOnClickListener(fourthClickListener);
                this.recordButton.setOnClickListener(seventhClickListener);
                this.stopButton.setOnClickListener(thirdClickListener);
            }
            // Each setSelected runs only under the mask that computed its boolean in this pass:
            // soundOpen drives slowButton, normalMode drives speedUpButton and recording drives
            // recordButton.
            if ((dirtyFlags & 0x4cL) != 0) {
                this.slowButton.setSelected(eventPlayViewModelSoundOpenGetBoolean);
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                this.speedUpButton.setSelected(eventPlayViewModelNormalModeGetBoolean);
            }
            if ((dirtyFlags & 0x49L) != 0) {
                this.recordButton.setSelected(eventPlayViewModelRecordingGetBoolean);
            }
    }

    @Override
    public final void onPositionClick(int callbackArg_0) {
        // playerControl != null
        boolean playerControlJavaLangObjectNull = false;
        // eventPlayViewModel
        com.dallatia.smartcam.ui.event.EventPlayViewModel eventPlayViewModel = this.eventPlayViewModel;
        // playerControl
        com.dallatia.smartcam.base.video.controls.VideoPlayer playerControl = this.playerControl;
        // playerControl != null
        boolean playerControlJavaLangObjectNull_1 = false;
        // playerControl != null
        boolean playerControlJavaLangObjectNull_2 = false;
        // eventPlayViewModel != null
        boolean eventPlayViewModelJavaLangObjectNull = false;
        // playerControl != null
        boolean playerControlJavaLangObjectNull_3 = false;
        // playerControl != null
        boolean playerControlJavaLangObjectNull_4 = false;
        // playerControl != null
        boolean playerControlJavaLangObjectNull_5 = false;
        // eventPlayViewModel != null
        boolean eventPlayViewModelJavaLangObjectNull_1 = false;

        switch(callbackArg_0) {
            // Number 5 comes from speedDownButton's listener.
            case 5: {

                eventPlayViewModelJavaLangObjectNull = (eventPlayViewModel) != (null);
                if (eventPlayViewModelJavaLangObjectNull) {
                    eventPlayViewModel.requestPipelineRefresh();
                }
                        break;
            }
            // Number 6 comes from stopButton's listener.
            case 6: {

                playerControlJavaLangObjectNull_1 = (playerControl) != (null);
                if (playerControlJavaLangObjectNull_1) {
                    playerControl.slowDown();
                }
                        break;
            }
            // Number 8 comes from slowButton's listener.
            case 8: {

                playerControlJavaLangObjectNull = (playerControl) != (null);
                if (playerControlJavaLangObjectNull) {
                    playerControl.toggleVolume();
                }
                        break;
            }
            // Number 3 comes from captureButton's listener.
            case 3: {

                eventPlayViewModelJavaLangObjectNull_1 = (eventPlayViewModel) != (null);
                if (eventPlayViewModelJavaLangObjectNull_1) {
                    eventPlayViewModel.requestPreviousEvent();
                }
                        break;
            }
            // Number 4 comes from speedUpButton's listener.
            case 4: {

                playerControlJavaLangObjectNull_2 = (playerControl) != (null);
                if (playerControlJavaLangObjectNull_2) {
                    playerControl.togglePause();
                }
                        break;
            }
            // Number 1 comes from playButton's listener.
            case 1: {

                playerControlJavaLangObjectNull_3 = (playerControl) != (null);
                if (playerControlJavaLangObjectNull_3) {
                    playerControl.takeSnapshot();
                }
                        break;
            }
            // Number 2 comes from recordButton's listener.
            case 2: {

                playerControlJavaLangObjectNull_5 = (playerControl) != (null);
                if (playerControlJavaLangObjectNull_5) {
                    playerControl.toggleRecord();
                }
                        break;
            }
            // Number 7 comes from nextButton's listener.
            case 7: {

                playerControlJavaLangObjectNull_4 = (playerControl) != (null);
                if (playerControlJavaLangObjectNull_4) {
                    playerControl.speedUp();
                }
                        break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventPlayViewModel.recording
        flag 1 (0x2L): eventPlayViewModel.normalMode
        flag 2 (0x4L): eventPlayViewModel.soundOpen
        flag 3 (0x8L): eventPlayViewModel
        flag 5 (0x20L): playerControl
        flag 6 (0x40L): rebind everything
    flag mapping end*/
}
