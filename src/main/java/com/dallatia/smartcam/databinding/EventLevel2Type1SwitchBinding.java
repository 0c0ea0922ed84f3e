/*
 * Binds a level-2 type-1 row, a title and a switch, to an EventItemLevel2Type1 held in the
 * inherited item field. Setting the item, or a change in its checked or value observable, sets a
 * bit in dirtyFlags and requests a rebind. executeBindings later applies only the views those bits
 * affect. A touch on the switch sets the item's pending flag through TouchListener.
 * CheckedListener hands every checked change to item.updateChecked, and an inverse listener copies
 * the switch state into item.checked.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel2Type1;

public final class EventLevel2Type1SwitchBinding extends EventLevel2Type1BaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final SwitchCompat switchView;
    /**
     * Created on the first bind with a non-null item and reused afterwards; later binds only
     * change the item they point at.
     */
    private CheckedListener checkedHandler;
    private TouchListener touchHandler;
    // writes the switch state back into item.checked
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Runs after CheckedListener through the setListeners wrapper. ObservableBoolean.set
            // skips an unchanged value, so echoing a state the binding just applied triggers no
            // further rebind.
            boolean checked = switchView.isChecked();
            EventItemLevel2Type1 item1 = item;
            if (item1 != null) {
                ObservableBoolean itemChecked = item1.checked;
                if (itemChecked != null) {
                    itemChecked.set(checked);
                }
            }
        }
    };
    /**
     * Bits are 0x1 for item.checked, 0x2 for item.value, 0x4 for a new item and 0x8 for full
     * invalidation. The constructor's invalidateAll replaces the initial all-ones value with 0x8.
     */
    private long dirtyFlags = -1L;
    public EventLevel2Type1SwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected by tag: index 0 is the root, 1 the title and 2 the switch, and
        // the base class receives the first two.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private EventLevel2Type1SwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.switchView = (SwitchCompat) bindings[2];
        this.switchView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; other ids return false and leave the binding untouched.
        if (2 == variableId) {
            item = (EventItemLevel2Type1) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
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
        // Slot 0 is item.checked and slot 1 is item.value, matching the updateRegistration calls
        // in executeBindings; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0: {
                return onCheckedStateChanged(fieldId);
            }
            case 1: {
                return onTitleChanged(fieldId);
            }
        }
        return false;
    }

    private boolean onCheckedStateChanged(int fieldId) {
        // Only field id 0, a whole-value change of the observable, counts; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so changes arriving during the
        // update are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemValueGet = null;
        EventItemLevel2Type1 item1 = item;
        ObservableField<String> itemValue = null;
        TouchListener itemTouchHandler = null;
        ObservableBoolean itemChecked = null;
        CheckedListener itemCheckedHandler = null;
        boolean itemCheckedGet = false;

        // Mask 0xc means a new item or full invalidation. A lone checked or value change skips
        // this block and keeps the listeners already attached.
        if ((dirtyFlags & 0xcL) != 0 && item1 != null) {
            // the listeners are cached and reused across rebinds
            itemCheckedHandler = checkedHandler;
            if (itemCheckedHandler == null) {
                itemCheckedHandler = new CheckedListener();
                checkedHandler = itemCheckedHandler;
            }
            itemCheckedHandler.item = item1;
            itemTouchHandler = touchHandler;
            if (itemTouchHandler == null) {
                itemTouchHandler = new TouchListener();
                touchHandler = itemTouchHandler;
            }
            itemTouchHandler.item = item1;
        }
        // Mask 0xe covers a title change. For example, dirtyFlags 0x2 passes here but fails 0xd
        // and 0xc, so only setText runs.
        if ((dirtyFlags & 0xeL) != 0) {

                if (item1 != null) {
                    // read item.value
                    itemValue = item1.value;
                }
                // Moves slot 1 to the current value observable, or drops it when the item is null,
                // in which case the title is set to null.
                updateRegistration(1, itemValue);


                if (itemValue != null) {
                    // read item.value.get()
                    itemValueGet = itemValue.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (item1 != null) {
                    // read item.checked
                    itemChecked = item1.checked;
                }
                // Same for slot 0; without an item the switch is set to false.
                updateRegistration(0, itemChecked);


                if (itemChecked != null) {
                    // read item.checked.get()
                    itemCheckedGet = itemChecked.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // On a rebind this runs while the previous pass's listeners are still attached. The
            // cached CheckedListener already points at the new item, so a state change here
            // reaches that item's updateChecked.
            CompoundButtonBindingAdapter.setChecked(this.switchView, itemCheckedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.switchView.setOnTouchListener(itemTouchHandler);
            // With a null item both handlers are null, leaving only the inverse listener on the
            // switch.
            CompoundButtonBindingAdapter.setListeners(this.switchView, itemCheckedHandler, checkedListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemValueGet);
        }
    }

    public static final class TouchListener implements View.OnTouchListener {
        EventItemLevel2Type1 item;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Sets pending on every touch event, before the switch sees it.
            item.pending = true;
            // Returning false leaves the event to the switch, so it still toggles.
            return false;
        }
    }

    public static final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        EventItemLevel2Type1 item;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // No touch gate is checked here, so every change, from the user or from setChecked in
            // executeBindings, is passed on.
            item.updateChecked(isChecked);
        }
    }
}
