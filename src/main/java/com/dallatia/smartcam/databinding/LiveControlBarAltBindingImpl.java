/*
 * Binds a bar of four image buttons inside a ConstraintLayout to a LiveViewModel, so that every
 * button gets the touch listener held by the view model's previewViewModel. Setting the view model
 * or calling invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the instance lock, then pushes the listener to the buttons.
 * Bit 0x1 marks a new view model and bit 0x2 marks a full invalidation. No observables are
 * registered, so a later change to previewViewModel or its touchListener is applied only after the
 * view model is set again or the binding is invalidated.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveViewModel;
import com.dallatia.smartcam.ui.live.ptz.PtzControlViewModel;

public final class LiveControlBarAltBindingImpl extends LiveControlBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LiveControlBarAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 5 bound views into an array. The casts below take index 0 as
        // the root ConstraintLayout and indexes 1 to 4 as buttons, out of order: firstButton is
        // index 4 and fourthButton is index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiveControlBarAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Tags are cleared only after the views have been mapped, and setRootTag ties this binding
        // to root. invalidateAll runs last so that the first executeBindings sees bit 0x2 and
        // applies the listener.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits, including the all-ones
                // start value, are replaced by the single invalidation bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the only variable this binding accepts; any other id returns false so the
        // caller knows nothing was set. A value that is not a LiveViewModel throws
        // ClassCastException.
        if (13 == variableId) {
            setViewModel((LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LiveViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear, so the
            // running pass either sees it or leaves it for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing in one locked step keeps bits set during this pass for the next
            // rebind instead of wiping them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveViewModel viewModel = this.viewModel;
        View.OnTouchListener touchListener = null;

        // The 0x3 mask covers both bits. For example, after only setViewModel, dirtyFlags is 0x1,
        // and 0x1 & 0x3 is nonzero, so the listener is looked up again. A null view model or a
        // null previewViewModel leaves touchListener null.
        if ((dirtyFlags & 0x3L) != 0) {
                PtzControlViewModel ptzControlViewModel;
                if (viewModel != null) {
                    ptzControlViewModel = viewModel.previewViewModel;
                } else {
                    ptzControlViewModel = null;
                }

                if (ptzControlViewModel != null) {
                    touchListener = ptzControlViewModel.touchListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes a listener set by an earlier pass, so setting the view model to
            // null detaches all four buttons.
            this.firstButton.setOnTouchListener(touchListener);
            this.secondButton.setOnTouchListener(touchListener);
            this.thirdButton.setOnTouchListener(touchListener);
            this.fourthButton.setOnTouchListener(touchListener);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered here, so there is no field change to report and no rebind
        // is requested.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
