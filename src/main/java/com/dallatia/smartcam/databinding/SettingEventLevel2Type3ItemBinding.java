/*
 * Binds one level-2 event row that has a number field to an EventItemLevel2Type3 item through the
 * data binding runtime. setVariable and onFieldChange only set bits in dirtyFlags under the
 * object's lock and ask for a rebind. executeBindings later takes and clears those bits in one
 * step, refreshes only the views whose bits are set, and re-registers each observable field in its
 * local slot, 0 to 3. When the item changes, the field's text watcher is removed before the new
 * text is set, so the first text of a row never echoes back into the item.
 */
package com.dallatia.smartcam.databinding;

import android.text.Editable;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type3;

/**
 * Level-2 event row with a number field (the light and siren durations): the title follows
 * item.value, the range text item.hint, and the field shows item.displayValue through
 * item.inputFilters; every edit of the field goes to item.setValueText. Dirty bits: 0x1 value, 0x2
 * displayValue, 0x4 hint, 0x8 inputFilters, 0x10 a new item, 0x20 a full rebind.
 */
public final class SettingEventLevel2Type3ItemBinding extends EventLevel2Type3BaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * A single listener object is kept for the binding's lifetime, and executeBindings points its
     * item field at the current item instead of allocating a new watcher per item.
     */
    private ValueTextListener valueTextListener;
    /**
     * The value -1 marks everything pending until the constructor's invalidateAll replaces it with
     * the full-rebind bit 0x20.
     */
    private long dirtyFlags = -1L;

    public SettingEventLevel2Type3ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root 0, title 1, range text 2, number field 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private SettingEventLevel2Type3ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings array follows the slot order of mapBindings, so index 3 is the EditText and
        // index 0 the root; they are passed in the base constructor's parameter order.
        super(bindingComponent, root, (EditText) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1],
                (TextView) bindings[2]);
        // Clears the tags that mapBindings used to find each view in the layout.
        this.inputField.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        // The first executeBindings then fills every view even before an item is set, with null
        // text and an empty filter array in that case.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the item variable, as ExpandableItemAdapter sets it.
        if (2 != variableId) {
            return false;
        }
        item = (EventItemLevel2Type3) variable;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) from the four registered slots count. Local id n
        // maps to dirty bit 1 << n, so a change of hint in slot 2 sets 0x4.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and clearing the flags under the lock means a change that arrives
            // during binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EventItemLevel2Type3 item = this.item;
        // Each mask joins the field's own bit with 0x10 and 0x20. After setVariable the flags are
        // 0x10, which meets all four masks, so every view refreshes.
        if ((dirtyFlags & 0x31L) != 0) {
            ObservableField<String> value = item == null ? null : item.value;
            // Moves slot 0 to the current item's field, so a reused row stops following its
            // previous item's value.
            updateRegistration(0, value);
            TextViewBindingAdapter.setText(titleView, value == null ? null : value.get());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ObservableField<String> hint = item == null ? null : item.hint;
            updateRegistration(2, hint);
            TextViewBindingAdapter.setText(valueView, hint == null ? null : hint.get());
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<InputFilter[]> inputFilters = item == null ? null : item.inputFilters;
            updateRegistration(3, inputFilters);
            InputFilter[] filters = inputFilters == null ? null : inputFilters.get();
            // A missing filter array becomes an empty one, which clears the filters a reused row
            // kept from its last item.
            inputField.setFilters(filters == null ? new InputFilter[0] : filters);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ObservableField<String> displayValue = item == null ? null : item.displayValue;
            updateRegistration(1, displayValue);
            if ((dirtyFlags & 0x30L) != 0) {
                // A reused row's watcher still holds its last item: it goes before the new text.
                TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, null);
            }
            TextViewBindingAdapter.setText(inputField, displayValue == null ? null : displayValue.get());
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The listener is attached after the first text is set, so only edits reach the item.
            ValueTextListener listener = null;
            if (item != null) {
                if (valueTextListener == null) {
                    valueTextListener = new ValueTextListener();
                }
                valueTextListener.item = item;
                listener = valueTextListener;
            }
            // With no item this passes a null listener, which leaves the field without the edit
            // watcher.
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, listener, null);
        }
    }

    public static final class ValueTextListener implements TextViewBindingAdapter.AfterTextChanged {
        EventItemLevel2Type3 item;

        @Override
        public final void afterTextChanged(Editable s) {
            item.setValueText(s);
        }
    }
}
