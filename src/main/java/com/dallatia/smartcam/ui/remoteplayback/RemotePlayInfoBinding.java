/*
 * Binds the info-style remote playback layout, in which an included function bar, two grouped
 * areas, two texts and a play button follow observable state on RemotePlayViewModel. Setters and
 * observable change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads just the values whose bits are set,
 * and re-registers listeners on the current observables. It then pushes the results onto the views
 * before running the function bar's own bindings. A play button click calls showRecordType on the
 * current view model.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.dallatia.rsuisdk.scalebar.RSVideoTimeBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.databinding.RemotePlaybackToolbarBindingBase;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.remoteplayback.widget.EventSelView;

public final class RemotePlayInfoBinding extends RemotePlayBindingBase implements PositionClickListener.PositionClickCallback {
    /**
     * Records that the root (index 0) includes the function bar layout, whose binding lands in
     * slot 6 of the 19-element bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 7 to 18; the lower slots are filled by mapBindings
     * from the layout itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"remoteplay_include_functionbar"}, new int[]{6}, new int[]{R.layout.remoteplay_include_functionbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remoteplay_video, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.remoteplay_back, 9);
        sViewsWithIds.put(R.id.remoteplay_info, 10);
        sViewsWithIds.put(R.id.remoteplay_indication, 11);
        sViewsWithIds.put(R.id.remoteplay_cameraname, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.remoteplay_cl, 14);
        sViewsWithIds.put(R.id.remoteplay_timebar, 15);
        sViewsWithIds.put(R.id.remoteplay_fl_event, 16);
        sViewsWithIds.put(R.id.remoteplay_cv, 17);
        sViewsWithIds.put(R.id.remoteplay_eventselview, 18);
    }

    /**
     * Single click listener for the play button, built once with id 1 and attached in
     * executeBindings only after a full invalidation.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    // views
    @NonNull
    private final ConstraintLayout mboundView4;

    /**
     * Group whose visibility follows recordVisibility, while the ConstraintLayout in slot 4
     * follows toolbarVisibility. Neither has a field in the base class, so both are kept here.
     */
    @NonNull
    private final Group mboundView5;
    /**
     * One bit per pending change: 0x1 to 0x20 for observable slots 0 to 5, 0x40 videoModel, 0x80
     * viewModel, 0x100 full invalidation. The constructor's invalidateAll replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    public RemotePlayInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root once and returns the views and the included binding,
        // indexed as sIncludes and sViewsWithIds describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private RemotePlayInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no divider lines, toolbar, spaces or divider view, so those base fields
        // get null. The count 6 matches the slots handled in onFieldChange.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[0], (Guideline) bindings[8], (View) bindings[13],
                (ImageView) bindings[9], (TextView) bindings[12], (ConstraintLayout) bindings[14], (CardView) bindings[17], (TextView) bindings[2],
                null, null, (EventSelView) bindings[18], (FrameLayout) bindings[16], (RemotePlaybackToolbarBindingBase) bindings[6],
                (View) bindings[11], (ImageView) bindings[10], (ImageView) bindings[3], (RSVideoTimeBar) bindings[15],
                null, (FrameLayout) bindings[7], null, null, (AppCompatTextView) bindings[1],
                null);
        // Tags used to locate views during mapping are cleared once the views are captured.
        rootLayout.setTag(null);
        mboundView4 = (ConstraintLayout) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (Group) bindings[5];
        mboundView5.setTag(null);
        infoText.setTag(null);
        playButton.setTag(null);
        titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the click listener and
        // reads every observed field.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because every mask in executeBindings includes 0x100, so
            // this bit alone makes every branch run.
            mDirtyFlags = 256L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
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
        if (functionBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 4 and 13 are the ones setVideoModel and setViewModel pass to notifyPropertyChanged.
        // Any other id returns false, because the variable does not belong to this layout.
        boolean variableSet = true;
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
            // Only the function bar's secondary controls depend on the player (mask 0x140), so
            // this bit triggers just that branch.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is part of all five read masks, so a new view model makes executeBindings
            // re-read every observed field and move each listener to it.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding shares this binding's lifecycle owner.
        functionBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // recordVisibility, 1 toolbarVisibility, 3 dateText, 4 speedText, 5 recordTypeIconLand.
        switch (localFieldId) {
            case 0:
                return onVisibilityChanged(fieldId);
            case 1:
                return onToolbarVisibilityChanged(fieldId);
            case 2:
                return onUnusedFieldChanged(fieldId);
            case 3:
                return onInfoTextChanged(fieldId);
            case 4:
                return onTitleTextChanged(fieldId);
            case 5:
                return onPlayIconChanged(fieldId);
        }
        return false;
    }

    private boolean onVisibilityChanged(int fieldId) {
        // fieldId 0 is the whole-value change reported when an observable is set. Other ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onToolbarVisibilityChanged(int fieldId) {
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

    private boolean onPlayIconChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are taken and cleared together under the lock. A change that arrives during
        // binding sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer visibility = null;
        int visibility1 = 0;
        java.lang.Integer toolbarVisibilityGet = null;
        int toolbarVisibility = 0;
        java.lang.String dateTextGet = null;
        int elementsIndex = 0;
        java.lang.String speedTextGet = null;
        VideoPlayer videoModel = this.videoModel;
        com.dallatia.smartcam.ui.remoteplayback.RemotePlayViewModel viewModel = this.viewModel;

        // 0x1bb is the union of the read masks below. When none of them is set, every value stays
        // at its null or zero default and is not applied.
        if ((dirtyFlags & 0x1bbL) != 0) {


            // Example: after setViewModel the flags hold 0x80, and 0x80 & 0x181 is nonzero, so
            // recordVisibility is re-read from the new view model.
            if (((dirtyFlags & 0x181L) != 0)) {
                ObservableField<Integer> recordVisibility = null;

                if (viewModel != null) {
                    // read viewModel.recordVisibility
                    recordVisibility = viewModel.recordVisibility;
                }
                // Registering null drops the listener from the previous field. Registering a field
                // makes its later set() calls reach onFieldChange with slot 0.
                updateRegistration(0, recordVisibility);


                if (recordVisibility != null) {
                    // read viewModel.recordVisibility.get()
                    visibility = recordVisibility.get();
                }
                // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing view
                // model or unset field leaves the group shown.
                visibility1 = ViewDataBinding.safeUnbox(visibility);
            }
            if (((dirtyFlags & 0x182L) != 0)) {
                ObservableField<Integer> toolbarVisibilityField = null;

                if (viewModel != null) {
                    // read viewModel.toolbarVisibility
                    toolbarVisibilityField = viewModel.toolbarVisibility;
                }
                updateRegistration(1, toolbarVisibilityField);


                if (toolbarVisibilityField != null) {
                    // read viewModel.toolbarVisibility.get()
                    toolbarVisibilityGet = toolbarVisibilityField.get();
                }
                toolbarVisibility = ViewDataBinding.safeUnbox(toolbarVisibilityGet);
            }
            if (((dirtyFlags & 0x188L) != 0)) {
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
            if (((dirtyFlags & 0x190L) != 0)) {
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
            if (((dirtyFlags & 0x1a0L) != 0)) {
                ObservableInt recordTypeIconLand = null;

                if (viewModel != null) {
                    // read viewModel.recordTypeIconLand
                    recordTypeIconLand = viewModel.recordTypeIconLand;
                }
                updateRegistration(5, recordTypeIconLand);


                // Used as a drawable resource id; it stays 0 when the view model or the field is
                // null.
                if (recordTypeIconLand != null) {
                    // read viewModel.recordTypeIconLand.get()
                    elementsIndex = recordTypeIconLand.get();
                }
            }
        }
        // Each view is updated only under the same mask that computed its value, so untouched
        // views are not rewritten.
        if ((dirtyFlags & 0x182L) != 0) {
            this.mboundView4.setVisibility(toolbarVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView5.setVisibility(visibility1);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, dateTextGet);
        }
        // Resent only when the view model reference changes or on full invalidation; changes to
        // its fields do not resend it.
        if ((dirtyFlags & 0x180L) != 0) {
            this.functionBarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.functionBarBinding.setSecondaryControls(videoModel);
        }
        // Requires 0x100, so the listener is set only in the pass that follows invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {
            this.playButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.playButton.setImageResource(elementsIndex);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, speedTextGet);
        }
        // Runs the included binding's pending work after this pass has pushed the view model and
        // player into it.
        executeBindingsOn(functionBarBinding);
    }

    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // sourceId is ignored because mCallback1 is the only listener created in this class.
        RemotePlayViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.showRecordType();
        }
    }
}
