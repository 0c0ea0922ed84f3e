/*
 * Binds one HomeDeviceItem to a camera item layout. Each of the item's twelve observables gets a
 * local field id from 0 to 11, and a change to one of them, a new item or a full invalidation each
 * sets one bit in mDirtyFlags. executeBindings takes and clears those bits under the object lock,
 * re-reads only the sources behind them, moves listeners onto the current observables and writes
 * the matching views. The divider's visibility is derived from both item.checked and
 * item.device.needsAttention. Nothing is written unless some bit is set, so setVariable,
 * invalidateAll or an observed change must come first.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

public final class ItemCameraOfflineBinding extends BaseCoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id rather than by a binding tag, each mapped to its slot (8 to 10)
     * in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_cover, 8);
        sViewsWithIds.put(R.id.layout_offline, 9);
        sViewsWithIds.put(R.id.guideline, 10);
    }
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public ItemCameraOfflineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 11 slots, one view
        // per binding index, which the private constructor hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCameraOfflineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its parameter expects, so a layout with a different view
        // type at a slot fails here with ClassCastException.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that marked these views for mapBindings, leaving their tags free once
        // the views are located.
        this.coverImage.setTag(null);
        this.progress.setTag(null);
        this.imageBottom.setTag(null);
        this.imageRight.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.divider.setTag(null);
        // Attaches this binding to the root view, from which the data binding library can look it
        // up later.
        setRootTag(root);
        // Runs from the constructor, so the first pass binds every view even before any item is
        // set.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with flag 13 (0x2000) instead of adding to them. Every mask in
     * executeBindings contains 0x2000, so nothing is lost: the next pass re-reads every source and
     * rewrites every view.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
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
        // Only variable id 13 is handled, and the value must be a HomeDeviceItem or null, or the
        // cast throws. Any other id returns false and leaves the binding unchanged.
        if (13 == variableId) {
            this.mItem = (com.dallatia.smartcam.adapter.entity.HomeDeviceItem) variable;
            synchronized(this) {
                // Flag 12 (0x1000) is in every mask in executeBindings, so a new item re-reads all
                // its sources and re-registers listeners on the new item's observables.
                mDirtyFlags |= 0x1000L;
            }
            notifyPropertyChanged(13);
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
                return onChangeItemStatusText(fieldId);
            case 1 :
                return onChangeItemMaxLines(fieldId);
            case 2 :
                return onChangeItemDeviceDeviceName(fieldId);
            case 3 :
                return onChangeItemHintVisibility(fieldId);
            case 4 :
                return onChangeItemConnectedVisibility(fieldId);
            case 5 :
                return onChangeItemDevice(fieldId);
            case 6 :
                return onChangeItemIconRes(fieldId);
            case 7 :
                return onChangeItemConnectingVisibility(fieldId);
            case 8 :
                return onChangeItemChannelVisibility(fieldId);
            case 9 :
                return onChangeItemChecked(fieldId);
            case 10 :
                return onChangeItemOfflineVisibility(fieldId);
            case 11 :
                return onChangeItemDeviceNeedsAttention(fieldId);
        }
        return false;
    }
    private boolean onChangeItemStatusText(int fieldId) {
        // Only fieldId 0 marks the bit; that is the id an ObservableField or ObservableInt reports
        // when its value is set. Any other id is ignored and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMaxLines(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDeviceDeviceName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHintVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemConnectedVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDevice(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A new device object sets flag 5, which both the title mask 0x3024 and the
                    // divider mask 0x3a20 contain.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIconRes(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemConnectingVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemChannelVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemOfflineVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDeviceNeedsAttention(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 11 appears only in the divider mask 0x3a20, so a needsAttention change
                    // also re-reads item.checked.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step. A change that arrives while the
        // views are being written sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so every block below works from the same item.
        com.dallatia.smartcam.adapter.entity.HomeDeviceItem item = mItem;
        java.lang.CharSequence itemStatusTextGet;
        int itemMaxLinesGet;
        int itemHintVisibilityGet;
        int itemConnectedVisibilityGet;
        com.dallatia.smartcam.model.data.DeviceViewModel itemDevice;
        java.lang.String itemDeviceDeviceNameGet;
        int itemIconResGet;
        int itemConnectingVisibilityGet;
        int itemChannelVisibilityGet;
        // 1 when item.checked is missing or false
        int itemNotChecked;
        int itemOfflineVisibilityGet;
        // 0x3fff covers flags 0 to 13. When none is set, the else branch assigns defaults, and no
        // view block fires, because each view mask lies inside 0x3fff.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Each block's mask is its own source bit plus 0x1000 (item replaced) and 0x2000
            // (invalidate all). Here 0x3001 reruns the block for a statusText change, a new item
            // or a full rebind.
            if ((dirtyFlags & 0x3001L) != 0) {
                // read item.statusText
                androidx.databinding.ObservableField<java.lang.CharSequence> itemStatusText = item != null ? item.statusText : null;
                // Moves the id 0 listener onto the current observable, or drops it when the item
                // is null, so later sets reach onFieldChange case 0.
                updateRegistration(0, itemStatusText);
                itemStatusTextGet = itemStatusText != null ? itemStatusText.get() : null;
            } else {
                itemStatusTextGet = null;
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                // read item.maxLines
                androidx.databinding.ObservableInt itemMaxLines = item != null ? item.maxLines : null;
                updateRegistration(1, itemMaxLines);
                // With no item or no maxLines field the count is 0, which the subtitle later
                // receives as its line count.
                itemMaxLinesGet = itemMaxLines != null ? itemMaxLines.get() : 0;
            } else {
                itemMaxLinesGet = 0;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                // read item.hintVisibility
                androidx.databinding.ObservableInt itemHintVisibility = item != null ? item.hintVisibility : null;
                updateRegistration(3, itemHintVisibility);
                // The 0 default equals View.VISIBLE, so when the item is missing the cover image
                // is shown, not hidden.
                itemHintVisibilityGet = itemHintVisibility != null ? itemHintVisibility.get() : 0;
            } else {
                itemHintVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                // read item.connectedVisibility
                androidx.databinding.ObservableInt itemConnectedVisibility = item != null ? item.connectedVisibility : null;
                updateRegistration(4, itemConnectedVisibility);
                itemConnectedVisibilityGet = itemConnectedVisibility != null ? itemConnectedVisibility.get() : 0;
            } else {
                itemConnectedVisibilityGet = 0;
            }
            // 0x3024 joins device (0x20) and deviceName (0x4). Both levels are registered, the
            // device at id 5 and its name at id 2, so replacing the device and renaming it each
            // reach this block.
            if ((dirtyFlags & 0x3024L) != 0) {
                // read item.device.deviceName
                itemDevice = item != null ? item.device : null;
                updateRegistration(5, itemDevice);
                androidx.databinding.ObservableField<java.lang.String> itemDeviceDeviceName = itemDevice != null ? itemDevice.deviceName : null;
                updateRegistration(2, itemDeviceDeviceName);
                itemDeviceDeviceNameGet = itemDeviceDeviceName != null ? itemDeviceDeviceName.get() : null;
            } else {
                itemDeviceDeviceNameGet = null;
                // itemDevice stays null when this block is skipped; the needsAttention read below
                // fetches it again for that case.
                itemDevice = null;
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                // read item.iconRes
                androidx.databinding.ObservableInt itemIconRes = item != null ? item.iconRes : null;
                updateRegistration(6, itemIconRes);
                itemIconResGet = itemIconRes != null ? itemIconRes.get() : 0;
            } else {
                itemIconResGet = 0;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                // read item.connectingVisibility
                androidx.databinding.ObservableInt itemConnectingVisibility = item != null ? item.connectingVisibility : null;
                updateRegistration(7, itemConnectingVisibility);
                itemConnectingVisibilityGet = itemConnectingVisibility != null ? itemConnectingVisibility.get() : 0;
            } else {
                itemConnectingVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                // read item.channelVisibility
                androidx.databinding.ObservableInt itemChannelVisibility = item != null ? item.channelVisibility : null;
                updateRegistration(8, itemChannelVisibility);
                itemChannelVisibilityGet = itemChannelVisibility != null ? itemChannelVisibility.get() : 0;
            } else {
                itemChannelVisibilityGet = 0;
            }
            // 0x3a20 joins item.device (0x20), item.checked (0x200) and device.needsAttention
            // (0x800) with the item and invalidate bits. Any of them can change the divider, so
            // checked is re-read for each.
            long checkedFlags = dirtyFlags & 0x3a20L;
            if (checkedFlags != 0) {
                // read item.checked
                androidx.databinding.ObservableBoolean itemChecked = item != null ? item.checked : null;
                updateRegistration(9, itemChecked);
                if (itemChecked != null ? !itemChecked.get() : true) {
                    itemNotChecked = 1;
                } else {
                    itemNotChecked = 0;
                }
                if (checkedFlags != 0) {
                    if (itemNotChecked != 0) {
                        // Bit 17 (0x20000) is set only on the local copy and makes the block after
                        // this section read needsAttention. Bit 16 marks the checked case, where
                        // that read is skipped.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                // With no divider-related bit, this 0 is never used, because the divider write is
                // guarded by the same mask.
                itemNotChecked = 0;
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                // read item.offlineVisibility
                androidx.databinding.ObservableInt itemOfflineVisibility = item != null ? item.offlineVisibility : null;
                updateRegistration(10, itemOfflineVisibility);
                itemOfflineVisibilityGet = itemOfflineVisibility != null ? itemOfflineVisibility.get() : 0;
            } else {
                itemOfflineVisibilityGet = 0;
            }
        } else {
            itemOfflineVisibilityGet = 0;
            itemStatusTextGet = null;
            itemChannelVisibilityGet = 0;
            itemHintVisibilityGet = 0;
            itemDeviceDeviceNameGet = null;
            itemIconResGet = 0;
            itemConnectedVisibilityGet = 0;
            itemDevice = null;
            itemConnectingVisibilityGet = 0;
            itemMaxLinesGet = 0;
            itemNotChecked = 0;
        }
        boolean itemDeviceNeedsAttentionGet;
        // Entered only when a divider-related change found the item unchecked. A checked item
        // neither reads nor re-registers needsAttention in that pass.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read item.device.needsAttention, only while the item is not checked
            if (item != null) {
                // Fetched again because itemDevice is still null when only needsAttention or
                // checked changed. For example, 0x800 alone misses the 0x3024 mask.
                itemDevice = item.device;
            }
            updateRegistration(5, itemDevice);
            androidx.databinding.ObservableBoolean itemDeviceNeedsAttention = itemDevice != null ? itemDevice.needsAttention : null;
            updateRegistration(11, itemDeviceNeedsAttention);
            // A missing item, device or flag reads as false.
            itemDeviceNeedsAttentionGet = itemDeviceNeedsAttention != null ? itemDeviceNeedsAttention.get() : false;
        } else {
            itemDeviceNeedsAttentionGet = false;
        }
        long overlayFlags = dirtyFlags & 0x3a20L;
        int overlayVisibility;
        if (overlayFlags != 0) {
            // A checked item hides the divider whatever needsAttention says. For example,
            // unchecked with needsAttention true gives VISIBLE, checked gives GONE, and a missing
            // item with no device gives GONE.
            if (itemNotChecked == 0) {
                itemDeviceNeedsAttentionGet = false;
            }
            if (overlayFlags != 0) {
                if (itemDeviceNeedsAttentionGet) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            overlayVisibility = itemDeviceNeedsAttentionGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            // Placeholder; the divider write below uses the same 0x3a20 mask, so this 0 is never
            // applied.
            overlayVisibility = 0;
        }
        // Each view is written under the same mask that guarded its read, so a view changes only
        // when its source was re-read in this pass.
        if ((dirtyFlags & 0x3008L) != 0) {
            this.coverImage.setVisibility(itemHintVisibilityGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.progress.setVisibility(itemConnectingVisibilityGet);
        }
        // imageBottom takes both the icon resource (flag 6) and the connected visibility (flag 4)
        // under separate masks, so either can change alone. With no item, setImageResource
        // receives 0.
        if ((dirtyFlags & 0x3040L) != 0) {
            this.imageBottom.setImageResource(itemIconResGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            this.imageBottom.setVisibility(itemConnectedVisibilityGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            this.imageRight.setVisibility(itemChannelVisibilityGet);
        }
        if ((dirtyFlags & 0x3024L) != 0) {
            // A missing item, device or name passes null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemDeviceDeviceNameGet);
        }
        // subtitleText is driven by three sources, each with its own mask: line count, status text
        // and offline visibility.
        if ((dirtyFlags & 0x3002L) != 0) {
            this.subtitleText.setLines(itemMaxLinesGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemStatusTextGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.subtitleText.setVisibility(itemOfflineVisibilityGet);
        }
        if ((dirtyFlags & 0x3a20L) != 0) {
            // Applies the VISIBLE or GONE value derived from checked and needsAttention.
            this.divider.setVisibility(overlayVisibility);
        }
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll replaces it with 0x2000.
     * Bits 0 to 13 follow the mapping below, and bits 14 to 17 are set only on executeBindings'
     * local copy. Every method reads and writes it inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.statusText
        flag 1 (0x2L): item.maxLines
        flag 2 (0x4L): item.device.deviceName
        flag 3 (0x8L): item.hintVisibility
        flag 4 (0x10L): item.connectedVisibility
        flag 5 (0x20L): item.device
        flag 6 (0x40L): item.iconRes
        flag 7 (0x80L): item.connectingVisibility
        flag 8 (0x100L): item.channelVisibility
        flag 9 (0x200L): item.checked
        flag 10 (0x400L): item.offlineVisibility
        flag 11 (0x800L): item.device.needsAttention
        flag 12 (0x1000L): item
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): overlay hidden
        flag 15 (0x8000L): overlay visible
        flag 16 (0x10000L): item checked
        flag 17 (0x20000L): item not checked
    flag mapping end*/
}
