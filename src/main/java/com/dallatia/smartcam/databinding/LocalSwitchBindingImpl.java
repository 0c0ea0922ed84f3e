/*
 * Binds a ListItem to a switch row and turns user toggles into stored settings. executeBindings
 * copies item.title into titleText and item.checked into the switch, and attaches two cached
 * listeners that both point at the current item. A touch marks item.selected. The checked-change
 * listener acts only when that mark is set, clears it, and picks a setting by comparing item.title
 * with string resources: lock screen, fingerprint verification or stream info. The bits are 0x1
 * for checked (slot 0), 0x2 for title (slot 1), 0x4 for a new item and 0x8 for a full
 * invalidation.
 */
package com.dallatia.smartcam.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.ListItemAuthListener;
import com.dallatia.smartcam.ui.fingerprint.FingerprintHelper;
import com.dallatia.smartcam.ui.local.BusEvent;

public final class LocalSwitchBindingImpl extends LocalSwitchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    private com.dallatia.smartcam.databinding.LocalSwitchBindingImpl.SwitchCheckedListener mItemViewDoSwitchCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * This field and the one above keep one instance of each listener for the binding's life. Each
     * is pointed at the new item on rebind, so no new listeners are allocated.
     */
    private com.dallatia.smartcam.databinding.LocalSwitchBindingImpl.SwitchTouchListener mItemViewDoSwitchTouchListenerAndroidViewViewOnTouchListener;

    public LocalSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: container at index 0, titleText at 1 and toggle at 2. No view is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocalSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the ListItem. It is stored before 0x4 is set so the scheduled pass points the
        // listeners at it, and other ids return false.
        if (14 == variableId) {
            this.item = (com.dallatia.smartcam.model.ListItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * When a listener writes value.checked, the change arrives here on slot 0 as bit 0x1, and the
     * next pass calls setChecked.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemCheckedChanged(fieldId);
            case 1 :
                return onItemTitleChanged(fieldId);
        }
        return false;
    }
    private boolean onItemCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change marked during the pass leads to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemCheckedGet = false;
        java.lang.String itemTitleGet = null;
        com.dallatia.smartcam.databinding.LocalSwitchBindingImpl.SwitchCheckedListener itemViewDoSwitchCheckedListener = null;
        com.dallatia.smartcam.databinding.LocalSwitchBindingImpl.SwitchTouchListener itemViewDoSwitchTouchListener = null;
        androidx.databinding.ObservableBoolean itemChecked = null;
        com.dallatia.smartcam.model.ListItem item = this.item;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is checked, item or all. A null item drops slot 0 and leaves the switch set to
            // unchecked.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.checked
                        itemChecked = item.checked;
                    }
                    updateRegistration(0, itemChecked);


                    if (itemChecked != null) {
                        // read item.checked.get()
                        itemCheckedGet = itemChecked.get();
                    }
            }
            // Runs only for a new item or a full invalidation, and only with a non-null item.
            // Otherwise the listener locals stay null, and below the switch's touch and checked
            // listeners are removed.
            if (((dirtyFlags & 0xcL) != 0) && (item != null)) {
                    itemViewDoSwitchCheckedListener = mItemViewDoSwitchCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener;
                    if (itemViewDoSwitchCheckedListener == null) {
                        itemViewDoSwitchCheckedListener = new SwitchCheckedListener();
                        mItemViewDoSwitchCheckedListenerAndroidWidgetCompoundButtonOnCheckedChangeListener = itemViewDoSwitchCheckedListener;
                    }
                    itemViewDoSwitchCheckedListener.value = item;
                    if (item == null) {
                        itemViewDoSwitchCheckedListener = null;
                    }
                    itemViewDoSwitchTouchListener = mItemViewDoSwitchTouchListenerAndroidViewViewOnTouchListener;
                    if (itemViewDoSwitchTouchListener == null) {
                        itemViewDoSwitchTouchListener = new SwitchTouchListener();
                        mItemViewDoSwitchTouchListenerAndroidViewViewOnTouchListener = itemViewDoSwitchTouchListener;
                    }
                    itemViewDoSwitchTouchListener.value = item;
                    if (item == null) {
                        itemViewDoSwitchTouchListener = null;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                    }
                    updateRegistration(1, itemTitle);


                    if (itemTitle != null) {
                        // read item.title.get()
                        itemTitleGet = itemTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        // A state change made here still reaches the checked listener, but the listener does
        // nothing unless a touch set item.selected. When a listener writes value.checked, the next
        // pass finds the switch already in that state, and CompoundButtonBindingAdapter.setChecked
        // leaves it alone.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, itemCheckedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.toggle.setOnTouchListener(itemViewDoSwitchTouchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggle, (android.widget.CompoundButton.OnCheckedChangeListener)itemViewDoSwitchCheckedListener, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static final class SwitchCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * The bound item, set by executeBindings before the listener is attached to the switch.
         */
        com.dallatia.smartcam.model.ListItem value;
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // only react to changes that follow a touch on the switch
            if (value.selected){
                // Cleared first, so each touch allows at most one handled change.
                value.selected = false;
                // Titles are matched against resource strings read through the application
                // context. A null title matches none of them, and nothing is saved.
                Context context = com.blankj.utilcode.util.Utils.getApp().getApplicationContext();
                if(context.getString(R.string.IDS_LOCALSETTING_LOCKED_SCREEN).equals(value.title.get())){
                    value.checked.set(arg1);
                    // Stores the new state under configLockScreen, then posts a BusEvent carrying
                    // it on the default EventBus. The return skips the other title checks.
                    PreferenceHelper.putBoolean(arg0.getContext(), "configLockScreen", arg1);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(arg1));
                    return;
                }
                if(context.getString(R.string.IDS_LOCAL_SETTING_FINGERPRINT_VERIFY).equals(value.title.get())){
                    Logger.d("LocalItemModel", "%s isChecked %b", value.title.get(), arg1);
                    // Enabling sets neither value.checked nor the preference here. The outcome is
                    // left to the ListItemAuthListener handed to authenticate, which gets the item, context
                    // and switch. Disabling takes effect at once.
                    if (arg1){
                        // 打开指纹
                        FingerprintHelper.create(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).authenticate(new ListItemAuthListener(value, context, arg0));
                        return;
                    }else {
                        value.checked.set(arg1);
                        PreferenceHelper.putBoolean(context, "configFingerprintVerifyOn", arg1);
                    }
                    return;
                }
                // Stream info is stored under enableStreamInfo. A title that matches none of the
                // three strings leaves item.checked and every preference unchanged, though
                // selected has still been cleared.
                if(com.blankj.utilcode.util.Utils.getApp().getString(R.string.IDS_LOCAL_SETTING_ENABLE_STREAM_INFO).equals(value.title.get())){
                    value.checked.set(arg1);
                    PreferenceHelper.putBoolean(arg0.getContext(), "enableStreamInfo", arg1);
                }
            }
        }
    }
    public static final class SwitchTouchListener implements android.view.View.OnTouchListener{
        com.dallatia.smartcam.model.ListItem value;
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // Marks the item before the switch handles the touch. Returning false does not consume
            // the event, so the switch still toggles. selected is cleared only in
            // SwitchCheckedListener, so a touch that does not change the state leaves it set.
            value.selected = true;
            return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
