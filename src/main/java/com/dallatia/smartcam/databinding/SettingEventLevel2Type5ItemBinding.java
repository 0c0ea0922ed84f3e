/*
 * Binds a level-2 event row that opens a choice to an EventItemLevel2Type5 item, keeping two
 * observed fields, value and tip, in local slots 0 and 1. Changes to the item or to either field
 * set dirty bits under the object's lock and request a rebind. executeBindings reads and clears
 * the bits, then refreshes each text view whose bit or the item bits are set, and resets the click
 * listener only for a new item or a full rebind.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type5;

/**
 * Level-2 event row that opens a choice (the deterrence mode): the title follows item.value, the
 * chosen entry item.tip, and a tap calls item.onSelected. Dirty bits: 0x1 value, 0x2 tip, 0x4 a new
 * item, 0x8 a full rebind.
 */
public final class SettingEventLevel2Type5ItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView tipView;

    @Bindable
    protected EventItemLevel2Type5 item;

    /**
     * Kept across items, and retargeted by executeBindings through its item field.
     */
    private SelectedListener selectedListener;
    /**
     * The value -1 marks everything pending until the constructor's invalidateAll replaces it with
     * 0x8.
     */
    private long dirtyFlags = -1L;

    public SettingEventLevel2Type5ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0, title 1, tip 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private SettingEventLevel2Type5ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sets two observable slots: value at local id 0 and tip at local id 1.
        super(bindingComponent, root, 2);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.tipView = (TextView) bindings[2];
        this.tipView.setTag(null);
        setRootTag(root);
        // Queues a full rebind, so both texts and the click listener are set on the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // Only variable id 2, the item, is accepted; any other id returns false.
        if (2 != variableId) {
            return false;
        }
        item = (EventItemLevel2Type5) variable;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Tells anyone observing this binding that the bindable item with id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 map to bits 0x1 and 0x2. For example, a change of tip, in slot 1, sets
        // 0x2, which only the tip mask and not the title mask picks up.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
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
            // Snapshot and clear under the lock, so changes that arrive during binding are kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EventItemLevel2Type5 item = this.item;
        // 0xd is value 0x1 plus item 0x4 plus full 0x8, so a tip change of 0x2 leaves the title
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> value = item == null ? null : item.value;
            updateRegistration(0, value);
            TextViewBindingAdapter.setText(titleView, value == null ? null : value.get());
        }
        // 0xe is tip 0x2 plus the item and full-rebind bits.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> tip = item == null ? null : item.tip;
            updateRegistration(1, tip);
            TextViewBindingAdapter.setText(tipView, tip == null ? null : tip.get());
        }
        // 0xc refreshes the listener only for a new item or a full rebind, never for text changes.
        if ((dirtyFlags & 0xcL) != 0) {
            SelectedListener listener = null;
            if (item != null) {
                if (selectedListener == null) {
                    selectedListener = new SelectedListener();
                }
                selectedListener.item = item;
                listener = selectedListener;
            }
            // When the item is null the listener is null, which removes the row's click handler.
            rootLayout.setOnClickListener(listener);
        }
    }

    public static final class SelectedListener implements View.OnClickListener {
        EventItemLevel2Type5 item;

        @Override
        public final void onClick(View view) {
            item.onSelected();
        }
    }
}
