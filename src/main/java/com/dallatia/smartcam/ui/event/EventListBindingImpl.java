/*
 * Binds an event list layout whose only expression sets the progress bar's visibility from
 * viewModel.selectedIndex. The toolbar, divider and list go to the superclass and carry no
 * expressions. Dirty bits are 0x1 for a selectedIndex change, 0x2 for a new view model and 0x4 for
 * a full rebind. Any of them makes executeBindings re-read the field and re-register its observer.
 */
package com.dallatia.smartcam.ui.event;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

public final class EventListBindingImpl extends com.dallatia.smartcam.ui.event.EventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 hold views with no expressions; slots 0 and 1 hold the root and the
        // progress bar.
        sViewsWithIds.put(R.id.event_toolbar, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.event_rv, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;

    public EventListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EventListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.dallatia.rsuisdk.toolbar.RSToolBar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones value with the full-rebind bit 0x4 for the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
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
        // Id 13 is the only variable; any other id returns false.
        if (13 == variableId) {
            setViewModel((EventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable EventViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBindable(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBindable(Object ViewModelBindable, int fieldId) {
        // fieldId 0 is the whole-object notification; other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBindableGet = 0;
        com.dallatia.smartcam.ui.event.EventViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBindable = null;

        // Mask 0x7 covers all three bits, so every kind of change takes the same path.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.selectedIndex
                    viewModelBindable = viewModel.selectedIndex;
                }
                // Moves observer slot 0 to the current field, or clears it when the field is null,
                // so later changes reach onFieldChange.
                updateRegistration(0, viewModelBindable);


                // With no view model or no field the value stays 0, which is View.VISIBLE, so the
                // progress bar shows; a null value inside the field also unboxes to 0.
                if (viewModelBindable != null) {
                    // read viewModel.selectedIndex.get()
                    viewModelBindableGet = ViewDataBinding.safeUnbox(viewModelBindable.get());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The integer goes straight to setVisibility, so the field must hold a visibility
            // constant such as View.GONE.
            this.mboundView1.setVisibility(viewModelBindableGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedIndex
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
