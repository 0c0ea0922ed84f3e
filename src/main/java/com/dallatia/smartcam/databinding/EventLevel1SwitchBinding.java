/*
 * Binds one level-1 event row, a title and an on/off switch inside a ConstraintLayout, to an
 * EventItemLevel1 held in the inherited viewModel field. Setting the item, or a change in its
 * observed checked or value field, sets a bit in dirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock and pushes only the affected values to the
 * views. A touch on the switch first marks the item as expanded through TouchListener.
 * CheckedListener acts on a checked change only while that mark is set, so a switch change made by
 * executeBindings itself is not reported as a user action.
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

import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel1;

public final class EventLevel1SwitchBinding extends EventItemLevel1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final SwitchCompat switchView;
    /**
     * Both handlers are created on the first bind with a non-null item and reused afterwards; each
     * later such bind only repoints their item field.
     */
    private CheckedListener checkedHandler;
    private TouchListener touchHandler;
    // writes the switch state back into item.checked
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Runs after CheckedListener through the wrapper that setListeners installs.
            // ObservableBoolean.set ignores an equal value, so writing back a state the binding
            // just applied causes no further rebind.
            boolean checked = switchView.isChecked();
            EventItemLevel1 item1 = viewModel;
            if (item1 != null) {
                ObservableBoolean itemChecked = item1.checked;
                if (itemChecked != null) {
                    itemChecked.set(checked);
                }
            }
        }
    };
    /**
     * Bits are 0x1 for item.checked changed, 0x2 for item.value changed, 0x4 for a new item and
     * 0x8 for full invalidation. The field starts with all bits set, and the constructor's
     * invalidateAll replaces that with 0x8.
     */
    private long dirtyFlags = -1L;
    public EventLevel1SwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With viewIds null, mapBindings collects the three views by their layout tags: index 0 is
        // the root ConstraintLayout, 1 the title and 2 the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private EventLevel1SwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.switchView = (SwitchCompat) bindings[2];
        this.switchView.setTag(null);
        setRootTag(root);
        // The initial invalidation makes the first executeBindings apply every value, even before
        // an item is set.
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
        // Only variable id 2 is accepted: it stores the item, flags 0x4 and notifies observers of
        // property 2. Any other id returns false and leaves the binding untouched.
        if (2 == variableId) {
            viewModel = (EventItemLevel1) variable;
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
        // localFieldId is the slot passed to updateRegistration, 0 for item.checked and 1 for
        // item.value; returning true makes the base class request a rebind.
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
        // A whole-value change of the observable arrives as field id 0; any other id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(int fieldId) {
        // Same rule as for the checked state, recorded as bit 0x2 for the title.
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
        // Copying and clearing the flags in one locked step means a change that lands while the
        // views are updated sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean item2Checked = null;
        TouchListener itemTouchHandler = null;
        String itemValueGet = null;
        boolean item2CheckedGet = false;
        ObservableField<String> item2Value = null;
        EventItemLevel1 item2 = viewModel;
        CheckedListener itemCheckedHandler = null;

        // Mask 0xd is the checked bit plus the new-item and full-invalidation bits. For example, a
        // lone item.checked change gives dirtyFlags 0x1, which passes 0xd but fails 0xc and 0xe,
        // so only the switch state is re-applied.
        if ((dirtyFlags & 0xdL) != 0) {

                if (item2 != null) {
                    // read item.checked
                    item2Checked = item2.checked;
                }
                // Moves observation of slot 0 to the current checked observable; with no item it
                // registers null and the switch is set to false.
                updateRegistration(0, item2Checked);


                if (item2Checked != null) {
                    // read item.checked.get()
                    item2CheckedGet = item2Checked.get();
                }
        }
        // Listeners are rebound only for a new item (0x4) or full invalidation (0x8). With a null
        // item both stay null, so the switch gets no touch handler and only the inverse listener
        // is attached.
        if ((dirtyFlags & 0xcL) != 0 && item2 != null) {
            // the listeners are cached and reused across rebinds
            itemCheckedHandler = checkedHandler;
            if (itemCheckedHandler == null) {
                itemCheckedHandler = new CheckedListener();
                checkedHandler = itemCheckedHandler;
            }
            // Repointing happens before setChecked below, so a checked change caused by that call
            // reaches the new item and is acted on only if that item's expanded flag is set.
            itemCheckedHandler.item = item2;
            itemTouchHandler = touchHandler;
            if (itemTouchHandler == null) {
                itemTouchHandler = new TouchListener();
                touchHandler = itemTouchHandler;
            }
            itemTouchHandler.item = item2;
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (item2 != null) {
                    // read item.value
                    item2Value = item2.value;
                }
                updateRegistration(1, item2Value);


                if (item2Value != null) {
                    // read item.value.get()
                    itemValueGet = item2Value.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemValueGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Applied before the listeners in the same pass, so on the first bind the initial
            // state is set while no checked listener is attached yet.
            CompoundButtonBindingAdapter.setChecked(this.switchView, item2CheckedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.switchView.setOnTouchListener(itemTouchHandler);
            // setListeners installs a wrapper that calls CheckedListener first and then
            // checkedListener, which copies the state into item.checked.
            CompoundButtonBindingAdapter.setListeners(this.switchView, itemCheckedHandler, checkedListener);
        }
    }

    /**
     * Runs on each touch event before the switch handles it; marking the item lets CheckedListener
     * tell a user toggle from a programmatic one.
     */
    public static final class TouchListener implements View.OnTouchListener {
        EventItemLevel1 item;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            item.expanded = true;
            // Returning false leaves the event unconsumed, so the switch still receives it and
            // toggles.
            return false;
        }
    }

    public static final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        EventItemLevel1 item;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            EventItemLevel1 item1 = this.item;
            // only changes started by touching the switch are forwarded
            if (item1.expanded) {
                // Clearing the mark first means later programmatic changes, such as those from a
                // rebind, are dropped until the next touch.
                item1.expanded = false;
                item1.checked.set(isChecked);
                // The posted event carries the name viewEventExpand, the item's current value text
                // and the item itself.
                item1.getLiveData().setValue(new LifecycleEvent<>("viewEventExpand", item1.value.get(),
                        item1));
            }
        }
    }
}
