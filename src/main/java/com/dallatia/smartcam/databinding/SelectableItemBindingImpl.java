/*
 * Binds a LinearLayout row holding an icon and two text views to a ConfigItem, and observes the
 * item's count and selected fields. Bits in mDirtyFlags record what changed: 0x1 for count, 0x2
 * for selected, 0x4 for a new item and 0x8 for a full invalidation. executeBindings takes the
 * bits, recomputes only the values whose inputs are dirty, and re-registers observers on the
 * current item's fields. When an observed field fires, onFieldChange maps local field 0 or 1 to
 * its bit and returns true, and the base class then schedules a rebind.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.model.ConfigItem;

public final class SelectableItemBindingImpl extends TextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;

    public SelectableItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 4 bound views. Index 0 is the row LinearLayout, which is kept in
        // a private field here, and indexes 1 to 3 go to the base class constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatTextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit, including the all-ones start value, with 0x8. Every
                // mask in executeBindings (0xf, 0xc, 0xd, 0xe) includes 0x8, so the next pass
                // rebinds everything.
                mDirtyFlags = 0x8L;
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
        if (2 == variableId) {
            // A non-ConfigItem value fails the cast. Bit 0x4 makes the next pass read title, count
            // and selected from the new item and move the observers to its fields.
            this.item = (ConfigItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These local field ids match the updateRegistration calls in executeBindings: 0
                // is item.count and 1 is item.selected.
                return onChangeItemCount(fieldId);
            case 1 :
                return onChangeItemSelected(fieldId);
            default :
                return false;
        }
    }
    private boolean onChangeItemCount(int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a change of the whole value. Any other
        // id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeItemSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so bits set while binding runs
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfigItem item = this.item;
        String ItemCountValue;
        boolean ItemSelectedGet;
        String IconTitle;
        int ItemCountGetVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc means a new item or an invalidation. A change to count or selection alone leaves
            // IconTitle null, but valueText's text is only set under the same 0xc mask, so its
            // text is not touched.
            if ((dirtyFlags & 0xcL) != 0 && item != null) {
                IconTitle = item.title;
            } else {
                IconTitle = null;
            }

            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Integer> ItemCount = item != null ? item.count : null;
                // Registering under id 0 moves the observer to the current item's count, or drops
                // it when the item or count is null, so a replaced item no longer triggers
                // rebinds.
                updateRegistration(0, ItemCount);
                // safeUnbox turns a null Integer into 0. Example: a count of 3 gives "3" and
                // VISIBLE, while a null item or null count gives "0" and GONE.
                int count = ViewDataBinding.safeUnbox(ItemCount != null ? ItemCount.get() : null);
                boolean hasCount = count > 0;
                ItemCountValue = String.valueOf(count);
                if (hasCount) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // the count label is only shown for positive counts
                ItemCountGetVisibility = hasCount ? View.VISIBLE : View.GONE;
            } else {
                ItemCountGetVisibility = 0;
                ItemCountValue = null;
            }

            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean ItemSelected = item != null ? item.selected : null;
                updateRegistration(1, ItemSelected);
                // A null item or a null selected field counts as unselected. The 0x20 or 0x10 bit
                // set next decides which icon field is read below.
                ItemSelectedGet = ItemSelected != null && ItemSelected.get();
                if (ItemSelectedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            } else {
                ItemSelectedGet = false;
            }
        } else {
            IconTitle = null;
            ItemCountValue = null;
            ItemCountGetVisibility = 0;
            ItemSelectedGet = false;
        }

        // When unselected the icon comes from item.normalIcon, and when selected from
        // item.selectedIcon. Without a matching bit or item, the value is 0.
        int normalIcon = (dirtyFlags & 0x10L) != 0 && item != null ? item.normalIcon : 0;
        int selectedIcon = (dirtyFlags & 0x20L) != 0 && item != null ? item.selectedIcon : 0;
        int Icon;
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: when selected is true, bit 0x20 is set, so selectedIcon is
            // item.selectedIcon, normalIcon stays 0, and Icon becomes item.selectedIcon. With no
            // item both values are 0, and setImageResource(0) leaves the icon without a drawable.
            Icon = ItemSelectedGet ? selectedIcon : normalIcon;
        } else {
            Icon = 0;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // The count string and its visibility go to titleText. This runs for count, item or
            // invalidation bits (0xd) but not for a selection change alone.
            TextViewBindingAdapter.setText(this.titleText, ItemCountValue);
            this.titleText.setVisibility(ItemCountGetVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.icon.setImageResource(Icon);
            // valueText's selected state follows the same flag that chose the icon.
            this.valueText.setSelected(ItemSelectedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The item title is written to valueText; a null item sets null text.
            TextViewBindingAdapter.setText(this.valueText, IconTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
