/*
 * Binds the toolbar-style remote playback layout, using the same dirty-flag scheme as the info
 * variant on a different set of views. Changes mark bits in mDirtyFlags and request a rebind.
 * executeBindings takes the bits, re-reads only the matching observables of RemotePlayViewModel,
 * re-registers their listeners and applies them, then runs the included function bar's bindings.
 * Here the timeline visibility controls the title text, the play button shows recordTypeIcon, and
 * the player goes to the function bar as primary controls. Bit 0x80 marks a full invalidation and
 * is part of every mask.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.legacy.widget.Space;
import androidx.lifecycle.LifecycleOwner;

import com.dallatia.rsuisdk.scalebar.RSVideoTimeBar;
import com.dallatia.rsuisdk.toolbar.RSPlaybackToolbar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.databinding.RemotePlaybackToolbarBindingBase;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.remoteplayback.widget.EventSelView;

public final class RemotePlayToolbarBinding extends RemotePlayBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * The function bar include sits in slot 4 of the 14-element bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids of views located by id, placed in slots 5 to 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"remoteplay_include_functionbar"}, new int[]{4}, new int[]{R.layout.remoteplay_include_functionbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remoteplay_toolbar, 5);
        sViewsWithIds.put(R.id.remoteplay_video, 6);
        sViewsWithIds.put(R.id.space1, 7);
        sViewsWithIds.put(R.id.space, 8);
        sViewsWithIds.put(R.id.view1, 9);
        sViewsWithIds.put(R.id.remoteplay_divide_line1, 10);
        sViewsWithIds.put(R.id.remoteplay_timebar, 11);
        sViewsWithIds.put(R.id.remoteplay_divide_line2, 12);
        sViewsWithIds.put(R.id.remoteplay_eventselview, 13);
    }

    /**
     * Single play button listener with id 1, attached only after a full invalidation.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * 0x1 to 0x10 follow observable slots 0 to 4, 0x20 videoModel, 0x40 viewModel, 0x80 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public RemotePlayToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 14 slots from the inflated root in one walk.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RemotePlayToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no guideline, back button, camera name, info panel, card, event
        // container, indication view or info icon, so those base fields get null. The count 5
        // matches the slots in onFieldChange.
        super(bindingComponent, root, 5, (ConstraintLayout) bindings[0], null, null, null,
                null, null, null, (TextView) bindings[2], (View) bindings[10],
                (View) bindings[12], (EventSelView) bindings[13], null, (RemotePlaybackToolbarBindingBase) bindings[4], null, null,
                (ImageView) bindings[3], (RSVideoTimeBar) bindings[11], (RSPlaybackToolbar) bindings[5], (FrameLayout) bindings[6], (Space) bindings[8],
                (Space) bindings[7], (AppCompatTextView) bindings[1], (View) bindings[9]);

        rootLayout.setTag(null);

        infoText.setTag(null);

        playButton.setTag(null);

        titleText.setTag(null);

        setRootTag(root);

        mCallback1 = new PositionClickListener(this, 1);

        // Makes the first executeBindings read every field and attach the click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough, since every mask in executeBindings includes it.
            mDirtyFlags = 128L;
        }

        // The included binding keeps its own dirty state and must be invalidated separately.
        functionBarBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included function bar counts as pending here too.
        if (functionBarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Ids 4 and 13 match the notifyPropertyChanged calls in the two setters. Unknown ids
        // return false.
        if (4 == variableId) {
            setVideoModel((VideoPlayer) variable);
        } else if (13 == variableId) {
            setViewModel((RemotePlayViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setVideoModel(@Nullable VideoPlayer videoModel) {
        this.videoModel = videoModel;
        synchronized (this) {
            // Within the masks, 0x20 appears only in 0xa0, so a new player re-runs just
            // setPrimaryControls.
            mDirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(4);

        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of all four read masks, so every observed field is re-read and
            // re-registered against the new view model.
            mDirtyFlags |= 0x40L;
        }

        notifyPropertyChanged(13);

        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner.
        functionBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 timelineVisibility, 1 recordTypeIcon, 3 dateText, 4 speedText. The numbering
        // differs from RemotePlayInfoBinding, where slot 1 is toolbarVisibility.
        switch (localFieldId) {
            case 0:
                return onVisibilityChanged(fieldId);
            case 1:
                return onPlayIconChanged(fieldId);
            case 2:
                return onUnusedFieldChanged(fieldId);
            case 3:
                return onInfoTextChanged(fieldId);
            case 4:
                return onTitleTextChanged(fieldId);
        }
        return false;
    }

    private boolean onVisibilityChanged(int fieldId) {
        // Only fieldId 0, the whole-value change, marks the bit; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPlayIconChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onUnusedFieldChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onInfoTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means changes made during this pass schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer timelineVisibilityGet = null;
        int elementsIndex2 = 0;
        java.lang.String dateTextGet = null;
        int elementsIndex = 0;
        java.lang.String speedTextGet = null;
        VideoPlayer videoModel = this.videoModel;
        com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel viewModel = this.viewModel;

        // 0xdb unions the read masks, so a pass caused only by a new player (0x20) skips all
        // reads.
        if ((dirtyFlags & 0xdbL) != 0) {


            if (((dirtyFlags & 0xc1L) != 0)) {
                ObservableField<Integer> timelineVisibility = null;

                if (viewModel != null) {
                    // read viewModel.timelineVisibility
                    timelineVisibility = viewModel.timelineVisibility;
                }
                // Registering null removes the listener from the old field; a real field reports
                // later changes through slot 0.
                updateRegistration(0, timelineVisibility);


                if (timelineVisibility != null) {
                    // read viewModel.timelineVisibility.get()
                    timelineVisibilityGet = timelineVisibility.get();
                }
                // A null Integer becomes 0 (View.VISIBLE), so the title stays shown until the view
                // model provides a value.
                elementsIndex2 = ViewDataBinding.safeUnbox(timelineVisibilityGet);
            }
            if (((dirtyFlags & 0xc2L) != 0)) {
                ObservableInt recordTypeIcon = null;

                if (viewModel != null) {
                    // read viewModel.recordTypeIcon
                    recordTypeIcon = viewModel.recordTypeIcon;
                }
                updateRegistration(1, recordTypeIcon);


                // Resource id for the play button image; it stays 0 when the view model or the
                // field is null.
                if (recordTypeIcon != null) {
                    // read viewModel.recordTypeIcon.get()
                    elementsIndex = recordTypeIcon.get();
                }
            }
            if (((dirtyFlags & 0xc8L) != 0)) {
                ObservableField<String> dateText = null;

                if (viewModel != null) {
                    // read viewModel.dateText
                    dateText = viewModel.dateText;
                }
                updateRegistration(3, dateText);


                if (dateText != null) {
                    // read viewModel.dateText.get()
                    dateTextGet = dateText.get();
                }
            }
            if (((dirtyFlags & 0xd0L) != 0)) {
                ObservableField<String> speedText = null;

                if (viewModel != null) {
                    // read viewModel.speedText
                    speedText = viewModel.speedText;
                }
                updateRegistration(4, speedText);


                if (speedText != null) {
                    // read viewModel.speedText.get()
                    speedTextGet = speedText.get();
                }
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.infoText, dateTextGet);
        }
        // The player reaches the function bar as primary controls here, where the info layout uses
        // secondary controls.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.functionBarBinding.setPrimaryControls(videoModel);
        }
        // Resent only on a new view model or a full invalidation, not when its fields change.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.functionBarBinding.setViewModel(viewModel);
        }
        // The listener is attached only in the pass after invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.playButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.playButton.setImageResource(elementsIndex);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, speedTextGet);
        }
        // The title text's visibility follows timelineVisibility from slot 0, independently of the
        // text it shows.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.titleText.setVisibility(elementsIndex2);
        }
        // Runs the included binding after this pass has updated its view model and player.
        executeBindingsOn(functionBarBinding);
    }

    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // sourceId needs no check because this class creates only one listener.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showRecordType();
        }
    }
}
