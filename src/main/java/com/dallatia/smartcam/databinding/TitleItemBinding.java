/*
 * Binds an ExpandableGroupItem's observable visibility to the row's image view. Setting the item,
 * calling invalidateAll, or a set() on that visibility observable marks a bit in mDirtyFlags and
 * schedules a rebind. executeBindings then re-reads the visibility, re-registers listener slot 0
 * to it and applies it to the image. The title view is held but never written here.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

public final class TitleItemBinding extends BaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The guideline and title have no bound expressions, so they are found by id at indices 2
        // and 3. The image (index 1) and the root layout (index 0) come from their binding tags.
        VIEW_IDS.put(R.id.guideline, 2);
        VIEW_IDS.put(R.id.title, 3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1;

    public TitleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                ((Guideline) bindings[2]),
                ((ImageView) bindings[1]),
                ((TextView) bindings[3])
        );
        // The image's tag is cleared after lookup; the title and guideline were found by id and
        // carry no binding tag.
        this.image.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 13 is bound. A null item makes the image's visibility 0, which is View.VISIBLE.
        if (13 == variableId) {
            mItem = (com.dallatia.smartcam.adapter.entity.ExpandableGroupItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only registered slot is 0, item.visibility; every other slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onFieldChange0(object, fieldId);
        }
        return false;
    }

    private boolean onFieldChange0(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt itemVisibility = null;
        com.dallatia.smartcam.adapter.entity.ExpandableGroupItem item = mItem;
        int itemVisibilityGet = 0;

        // 0x7 covers all three bits, so any pending change re-reads the visibility; with a single
        // input there is no per-field mask.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.visibility
                    itemVisibility = item.visibility;
                }
                // Registering slot 0 to the current item's visibility moves the listener off any
                // previous item, so only the bound item's changes trigger rebinds.
                updateRegistration(0, itemVisibility);


                if (itemVisibility != null) {
                    // read item.visibility.get()
                    itemVisibilityGet = itemVisibility.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: item.visibility.set(View.GONE) fires slot 0 and sets bit 0x1, and the next
            // pass hides the image.
            this.image.setVisibility(itemVisibilityGet);
        }
    }
}
