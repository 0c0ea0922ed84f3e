/*
 * Binds a level-2 type-2 row, a seek bar and a value text, to an EventItemLevel2Type2. Four
 * observables of the item (progress, maxValue, minValue and value) are watched in slots 0 to 3. A
 * change in one of them, or setting a new item, sets a dirty bit and requests a rebind.
 * executeBindings then reads only the observables whose bits are set and applies them to the seek
 * bar and text. The item's seekBarListener is attached only when the item itself changes.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.rsuisdk.indicatorSeekBar.IndicatorSeekBar;
import com.dallatia.rsuisdk.indicatorSeekBar.OnSeekChangeListener;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type2;

public final class EventLevel2Type2Binding extends EventLevel2Type2BaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    /**
     * Bits are 0x1 for progress, 0x2 for maxValue, 0x4 for minValue, 0x8 for the value text, 0x10
     * for a new item and 0x20 for full invalidation. The constructor's invalidateAll turns the
     * initial all-ones value into 0x20.
     */
    private long dirtyFlags = -1L;

    public EventLevel2Type2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are found by tag: index 0 is the root, 1 the value text and 2 the seek bar.
        // They are passed to the base class in its own parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private EventLevel2Type2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (IndicatorSeekBar) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.seekBar.setTag(null);
        this.rootLayout.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Setting it flags 0x10, which every mask in
        // executeBindings includes, so all five view updates run.
        if (2 == variableId) {
            item = (EventItemLevel2Type2) variable;
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; an unknown slot
        // returns false and requests no rebind.
        switch (localFieldId) {
            case 0: {
                return onProgressChanged(fieldId);
            }
            case 1: {
                return onMaxChanged(fieldId);
            }
            case 2: {
                return onTickCountChanged(fieldId);
            }
            case 3: {
                return onLabelChanged(fieldId);
            }
        }
        return false;
    }

    private boolean onProgressChanged(int fieldId) {
        // Only field id 0, a whole-value change of the ObservableInt, marks the progress bit;
        // other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onMaxChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTickCountChanged(int fieldId) {
        // Bit 0x4 drives the seek bar's tick count, which executeBindings reads from
        // item.minValue.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps changes that arrive during the
        // update for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemProgressGet = 0;
        EventItemLevel2Type2 item1 = item;
        int itemMaxValueGet = 0;
        String itemValueGet = null;
        ObservableInt itemProgress = null;
        OnSeekChangeListener itemSeekBarListener = null;
        ObservableInt itemMaxValue = null;
        ObservableInt itemTickCount = null;
        int itemTickCountGet = 0;
        ObservableField<String> itemValue = null;

        // Mask 0x31 is the progress bit plus the new-item and full-invalidation bits. For example,
        // a lone progress change gives dirtyFlags 0x1, which fails 0x30, 0x32, 0x34 and 0x38, so
        // only setProgress runs.
        if ((dirtyFlags & 0x31L) != 0) {

                if (item1 != null) {
                    // read item.progress
                    itemProgress = item1.progress;
                }
                // With a null item each registration is dropped and the defaults apply: 0 for max,
                // progress and tick count, null for the text, and no seek listener.
                updateRegistration(0, itemProgress);


                if (itemProgress != null) {
                    // read item.progress.get()
                    itemProgressGet = itemProgress.get();
                }
        }
        // The listener is a plain field, not an observable, so it is re-read only for a new item
        // or full invalidation.
        if ((dirtyFlags & 0x30L) != 0 && item1 != null) {
                // read item.seekBarListener
                itemSeekBarListener = item1.seekBarListener;
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (item1 != null) {
                    // read item.maxValue
                    itemMaxValue = item1.maxValue;
                }
                updateRegistration(1, itemMaxValue);


                if (itemMaxValue != null) {
                    // read item.maxValue.get()
                    itemMaxValueGet = itemMaxValue.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (item1 != null) {
                    // read item.tickCount
                    itemTickCount = item1.minValue;
                }
                updateRegistration(2, itemTickCount);


                if (itemTickCount != null) {
                    // read item.tickCount.get()
                    itemTickCountGet = itemTickCount.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (item1 != null) {
                    // read item.value
                    itemValue = item1.value;
                }
                updateRegistration(3, itemValue);


                if (itemValue != null) {
                    // read item.value.get()
                    itemValueGet = itemValue.get();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.seekBar.setOnSeekChangeListener(itemSeekBarListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Within one pass the maximum is applied before the progress.
            this.seekBar.setMax(itemMaxValueGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.seekBar.setProgress(itemProgressGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.seekBar.setTickCount(itemTickCountGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, itemValueGet);
        }
    }
}
