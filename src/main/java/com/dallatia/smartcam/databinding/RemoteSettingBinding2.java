/*
 * Keeps an EmailSetupViewModel and the email settings form in step in both directions. Setting the
 * model, invalidating, or a change in any of eight observables ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings then takes the bits, re-registers each affected observable in
 * its own slot and pushes text, visibility, checked state and save-button enablement to the views.
 * In the other direction, five text watchers and a checked listener, attached on a full bind, copy
 * each edit into the matching observable of whichever model is current, and a nested listener
 * forwards switch toggles to the model's onSwitchChanged.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

/**
 * Binds an EmailSetupViewModel to the email settings layout. The five text fields and the enable
 * switch are two-way; visibility and enablement are one-way. Dirty bits: 0x1 saveEnabled, 0x2
 * formEnabled, 0x4 emailEnabled, 0x8 recvEmailThree, 0x10 sendEmail, 0x20 sendEmailPassword, 0x40
 * recvEmailTwo, 0x80 recvEmailOne, 0x100 the viewModel variable, 0x200 a full invalidate.
 */
public final class RemoteSettingBinding2 extends RemoteSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_enable, 10);
        // These two views are found by id only. They fill slots 10 and 11 of the twelve-slot array
        // from mapBindings and are handed to the superclass without any binding.
        sViewsWithIds.put(R.id.tbtn_sender_psw, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 6 of the binding array. It is shown or hidden together with contentLayout, following
     * emailEnabled.
     */
    @NonNull
    private final android.widget.LinearLayout detailLayout;
    /**
     * Slot 2. Its checked state follows emailEnabled, and user toggles flow back through
     * checkedListener and the model's switch handler.
     */
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat enableSwitch;
    // variables
    private com.dallatia.smartcam.databinding.RemoteSettingBinding2.SenderCheckedListener checkedHandler;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener firstTextListener = new androidx.databinding.InverseBindingListener() {
        // Fires after each text change in ipAddressEdit and copies the text into the current
        // model's recvEmailOne.
        @Override
        public void onChange() {
            // Inverse of viewModel.recvEmailOne.get()
            //         is viewModel.recvEmailOne.set((String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ipAddressEdit);
            // viewModel.recvEmailOne
            androidx.databinding.ObservableField<java.lang.String> viewModelRecvEmailOne = null;
            // viewModel
            com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = RemoteSettingBinding2.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.recvEmailOne != null
            boolean viewModelRecvEmailOneJavaLangObjectNull = false;



            // A watcher can fire before any model is set, so both the model and its field are
            // checked. If either is null, the edit is dropped without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The model is read when the event fires, not captured at bind time, so a watcher
                // attached once keeps writing to whichever model was set last.
                viewModelRecvEmailOne = viewModel.recvEmailOne;

                viewModelRecvEmailOneJavaLangObjectNull = (viewModelRecvEmailOne) != (null);
                if (viewModelRecvEmailOneJavaLangObjectNull) {




                    // Setting the field notifies this binding through slot 7, which schedules a
                    // setText back onto the same view. The adapter leaves the view alone when the
                    // text already matches, which ends the round trip.
                    viewModelRecvEmailOne.set(((java.lang.String) text));
                }
            }
        }
    };
    /**
     * Same pattern for portEdit, which feeds recvEmailTwo in slot 6.
     */
    private androidx.databinding.InverseBindingListener secondTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recvEmailTwo.get()
            //         is viewModel.recvEmailTwo.set((String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(portEdit);
            // viewModel.recvEmailTwo
            androidx.databinding.ObservableField<java.lang.String> viewModelRecvEmailTwo = null;
            // viewModel
            com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = RemoteSettingBinding2.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.recvEmailTwo != null
            boolean viewModelRecvEmailTwoJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRecvEmailTwo = viewModel.recvEmailTwo;

                viewModelRecvEmailTwoJavaLangObjectNull = (viewModelRecvEmailTwo) != (null);
                if (viewModelRecvEmailTwoJavaLangObjectNull) {




                    viewModelRecvEmailTwo.set(((java.lang.String) text));
                }
            }
        }
    };
    /**
     * Same pattern for userNameEdit, which feeds recvEmailThree in slot 3.
     */
    private androidx.databinding.InverseBindingListener thirdTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recvEmailThree.get()
            //         is viewModel.recvEmailThree.set((String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userNameEdit);
            // viewModel.recvEmailThree
            androidx.databinding.ObservableField<java.lang.String> viewModelRecvEmailThree = null;
            // viewModel
            com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = RemoteSettingBinding2.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.recvEmailThree != null
            boolean viewModelRecvEmailThreeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRecvEmailThree = viewModel.recvEmailThree;

                viewModelRecvEmailThreeJavaLangObjectNull = (viewModelRecvEmailThree) != (null);
                if (viewModelRecvEmailThreeJavaLangObjectNull) {




                    viewModelRecvEmailThree.set(((java.lang.String) text));
                }
            }
        }
    };
    /**
     * Same pattern for deviceNameEdit, which feeds sendEmail in slot 4.
     */
    private androidx.databinding.InverseBindingListener fourthTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sendEmail.get()
            //         is viewModel.sendEmail.set((String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(deviceNameEdit);
            // viewModel.sendEmail
            androidx.databinding.ObservableField<java.lang.String> viewModelSendEmail = null;
            // viewModel
            com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = RemoteSettingBinding2.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sendEmail != null
            boolean viewModelSendEmailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSendEmail = viewModel.sendEmail;

                viewModelSendEmailJavaLangObjectNull = (viewModelSendEmail) != (null);
                if (viewModelSendEmailJavaLangObjectNull) {




                    viewModelSendEmail.set(((java.lang.String) text));
                }
            }
        }
    };
    /**
     * Same pattern for passwordEdit, which feeds sendEmailPassword in slot 5 with whatever text
     * the field holds.
     */
    private androidx.databinding.InverseBindingListener fifthTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sendEmailPassword.get()
            //         is viewModel.sendEmailPassword.set((String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            // viewModel
            com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = RemoteSettingBinding2.this.viewModel;
            // viewModel.sendEmailPassword != null
            boolean viewModelSendEmailPasswordJavaLangObjectNull = false;
            // viewModel.sendEmailPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelSendEmailPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSendEmailPassword = viewModel.sendEmailPassword;

                viewModelSendEmailPasswordJavaLangObjectNull = (viewModelSendEmailPassword) != (null);
                if (viewModelSendEmailPasswordJavaLangObjectNull) {




                    viewModelSendEmailPassword.set(((java.lang.String) text));
                }
            }
        }
    };
    /**
     * Copies the switch's checked state into emailEnabled. The change returns through slot 2 to
     * setChecked, which does nothing when the switch already has that state, so toggling does not
     * loop.
     */
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailEnabled.get()
            //         is viewModel.emailEnabled.set((Boolean) checked)
            boolean checked = enableSwitch.isChecked();
            // viewModel.emailEnabled != null
            boolean viewModelEmailEnabledJavaLangObjectNull = false;
            // viewModel
            com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = RemoteSettingBinding2.this.viewModel;
            // viewModel.emailEnabled
            androidx.databinding.ObservableBoolean viewModelEmailEnabled = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailEnabled = viewModel.emailEnabled;

                viewModelEmailEnabledJavaLangObjectNull = (viewModelEmailEnabled) != (null);
                if (viewModelEmailEnabledJavaLangObjectNull) {




                    viewModelEmailEnabled.set(((boolean) checked));
                }
            }
        }
    };
    // Dirty flags of the pending rebind; all set until the first invalidateAll.
    private long dirtyFlags = -1;
    public RemoteSettingBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects twelve views, slots 0 to 11, into the array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RemoteSettingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (com.dallatia.rsuisdk.widget.PasswordEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ToggleButton) bindings[11]
            , (com.dallatia.rsuisdk.toolbar.RSToolBar) bindings[1]
            );
        // Each view this class binds has its tag cleared once mapping is done. setRootTag then
        // ties the binding to the root view.
        this.ipAddressEdit.setTag(null);
        this.portEdit.setTag(null);
        this.userNameEdit.setTag(null);
        this.deviceNameEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.enableSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.enableSwitch.setTag(null);
        this.detailLayout = (android.widget.LinearLayout) bindings[6];
        this.detailLayout.setTag(null);
        // toolBar is a superclass field. Here it is bound only through its right button, which
        // follows saveEnabled.
        this.toolBar.setTag(null);
        setRootTag(root);
        // This first full bind is what installs the text watchers and switch listeners, because
        // those steps run only on the 0x200 bit.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the single invalidate bit, which
                // every block in executeBindings includes in its mask.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a field change, setViewModel or invalidateAll has not yet
            // been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel) variable);
        }
        else {
            // Any other id is not part of this layout, so the caller learns that nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The variable bit, like the invalidate bit, reaches every block. A new model
            // therefore refreshes all views and moves every registration to the new model's
            // observables.
            dirtyFlags |= 0x100L;
        }
        // Tells observers of this binding's viewModel property that it changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot passed to updateRegistration in executeBindings, and its
        // dirty bit is 1 shifted left by that id. For example, slot 3 is recvEmailThree and bit
        // 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSaveEnabled(fieldId);
            case 1 :
                return onChangeViewModelFormEnabled(fieldId);
            case 2 :
                return onChangeViewModelEmailEnabled(fieldId);
            case 3 :
                return onChangeViewModelRecvEmailThree(fieldId);
            case 4 :
                return onChangeViewModelSendEmail(fieldId);
            case 5 :
                return onChangeViewModelSendEmailPassword(fieldId);
            case 6 :
                return onChangeViewModelRecvEmailTwo(fieldId);
            case 7 :
                return onChangeViewModelRecvEmailOne(fieldId);
        }
        // A slot not listed here is never registered, so nothing is marked.
        return false;
    }
    // A field id of 0 means the whole observable changed.
    private boolean onChangeViewModelSaveEnabled(int fieldId) {
        // Any other field id leaves the flags untouched and returns false, so no rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The handlers below follow the same rule, each with its own slot and bit: formEnabled 0x2,
     * emailEnabled 0x4, recvEmailThree 0x8, sendEmail 0x10, sendEmailPassword 0x20, recvEmailTwo
     * 0x40, recvEmailOne 0x80.
     */
    private boolean onChangeViewModelFormEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecvEmailThree(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendEmail(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendEmailPassword(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecvEmailTwo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecvEmailOne(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a change that lands during this
            // pass set new bits for the next one instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so every block in this pass works on the same
        // instance.
        com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelSaveEnabled = null;
        // These defaults apply when the model or one of its fields is null. The booleans stay
        // false and the strings null, so the views are blanked instead of keeping the old model's
        // data.
        boolean viewModelSaveEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelFormEnabled = null;
        boolean viewModelFormEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelEmailEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecvEmailThree = null;
        java.lang.String viewModelRecvEmailThreeGet = null;
        com.dallatia.smartcam.databinding.RemoteSettingBinding2.SenderCheckedListener AndroidViewViewOnClickListenerViewModelOnSwitchChangedViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSendEmail = null;
        java.lang.String viewModelSendEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSendEmailPassword = null;
        java.lang.String viewModelSendEmailPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecvEmailTwo = null;
        java.lang.String viewModelRecvEmailTwoGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecvEmailOne = null;
        java.lang.String viewModelRecvEmailOneGet = null;
        boolean viewModelEmailEnabledGet = false;

        // 0x3ff covers all ten bits. Every later check is a subset of this mask, so with no bit
        // set nothing is read or written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // For example, 0x301 is saveEnabled (0x1) plus the variable (0x100) plus invalidate
            // (0x200). Only these can change the value of saveEnabled.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveEnabled
                        viewModelSaveEnabled = viewModel.saveEnabled;
                    }
                    // Registering slot 0 subscribes to the new observable and releases the one
                    // held before, so later saveEnabled changes arrive as onFieldChange with local
                    // field id 0.
                    updateRegistration(0, viewModelSaveEnabled);


                    if (viewModelSaveEnabled != null) {
                        // read viewModel.saveEnabled.get()
                        viewModelSaveEnabledGet = viewModelSaveEnabled.get();
                    }
            }
            // Example: after the user edits recvEmailOne, only bit 0x80 is set. This block and the
            // other per-field blocks are skipped, and only the recvEmailOne read and its setText
            // run.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.formEnabled
                        viewModelFormEnabled = viewModel.formEnabled;
                    }
                    updateRegistration(1, viewModelFormEnabled);


                    if (viewModelFormEnabled != null) {
                        // read viewModel.formEnabled.get()
                        viewModelFormEnabledGet = viewModelFormEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailEnabled
                        viewModelEmailEnabled = viewModel.emailEnabled;
                    }
                    updateRegistration(2, viewModelEmailEnabled);


                    if (viewModelEmailEnabled != null) {
                        // read viewModel.emailEnabled.get()
                        viewModelEmailEnabledGet = viewModelEmailEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recvEmailThree
                        viewModelRecvEmailThree = viewModel.recvEmailThree;
                    }
                    updateRegistration(3, viewModelRecvEmailThree);


                    if (viewModelRecvEmailThree != null) {
                        // read viewModel.recvEmailThree.get()
                        viewModelRecvEmailThreeGet = viewModelRecvEmailThree.get();
                    }
            }
            // The switch handler depends only on the model itself, so its mask is just the
            // variable and invalidate bits.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {

                        // One handler object is created on the first bind with a model and then
                        // reused. Only its target model is replaced on later binds.
                        if (checkedHandler == null) {
                            checkedHandler = new com.dallatia.smartcam.databinding.RemoteSettingBinding2.SenderCheckedListener();
                        }
                        checkedHandler.value = viewModel;
                        AndroidViewViewOnClickListenerViewModelOnSwitchChangedViewModel = checkedHandler;
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendEmail
                        viewModelSendEmail = viewModel.sendEmail;
                    }
                    updateRegistration(4, viewModelSendEmail);


                    if (viewModelSendEmail != null) {
                        // read viewModel.sendEmail.get()
                        viewModelSendEmailGet = viewModelSendEmail.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendEmailPassword
                        viewModelSendEmailPassword = viewModel.sendEmailPassword;
                    }
                    updateRegistration(5, viewModelSendEmailPassword);


                    if (viewModelSendEmailPassword != null) {
                        // read viewModel.sendEmailPassword.get()
                        viewModelSendEmailPasswordGet = viewModelSendEmailPassword.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recvEmailTwo
                        viewModelRecvEmailTwo = viewModel.recvEmailTwo;
                    }
                    updateRegistration(6, viewModelRecvEmailTwo);


                    if (viewModelRecvEmailTwo != null) {
                        // read viewModel.recvEmailTwo.get()
                        viewModelRecvEmailTwoGet = viewModelRecvEmailTwo.get();
                    }
            }
            // For recvEmailOne, flags 0x80 from an edit, 0x100 from a new model or 0x200 from
            // invalidateAll each pass 0x380. Any of them gives a fresh read and re-registration in
            // slot 7.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recvEmailOne
                        viewModelRecvEmailOne = viewModel.recvEmailOne;
                    }
                    updateRegistration(7, viewModelRecvEmailOne);


                    if (viewModelRecvEmailOne != null) {
                        // read viewModel.recvEmailOne.get()
                        viewModelRecvEmailOneGet = viewModelRecvEmailOne.get();
                    }
            }
        }
        // Text goes to each field only when its own observable or the model changed, so an edit in
        // one field does not reset the text of the others.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ipAddressEdit, viewModelRecvEmailOneGet);
        }
        // Watchers are attached only on a full invalidate. They read the model when they fire and
        // need not change with it, so a later setViewModel alone leaves them in place.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ipAddressEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.portEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deviceNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fourthTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fifthTextListener);
        }
        // Example: a change to formEnabled alone gives flags 0x2, which passes this mask and the
        // read block at 0x302 but no other block.
        if ((dirtyFlags & 0x302L) != 0) {

            // formEnabled controls the visibility of portEdit and userNameEdit only, through the
            // project's own adapter.
            com.dallatia.smartcam.base.ViewBindingAdapters.setBindVisibility(this.portEdit, viewModelFormEnabledGet);
            com.dallatia.smartcam.base.ViewBindingAdapters.setBindVisibility(this.userNameEdit, viewModelFormEnabledGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.portEdit, viewModelRecvEmailTwoGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEdit, viewModelRecvEmailThreeGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameEdit, viewModelSendEmailGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelSendEmailPasswordGet);
        }
        // emailEnabled drives the switch and the visibility of both the content and detail layouts
        // together, so the form follows the switch.
        if ((dirtyFlags & 0x304L) != 0) {

            com.dallatia.smartcam.base.ViewBindingAdapters.setBindVisibility(this.contentLayout, viewModelEmailEnabledGet);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, viewModelEmailEnabledGet);
            com.dallatia.smartcam.base.ViewBindingAdapters.setBindVisibility(this.detailLayout, viewModelEmailEnabledGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // With a null model, the handler passed here is null. Only checkedListener then reacts
            // to toggles, and onSwitchChanged is not called.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableSwitch, (com.dallatia.smartcam.databinding.RemoteSettingBinding2.SenderCheckedListener)AndroidViewViewOnClickListenerViewModelOnSwitchChangedViewModel, (androidx.databinding.InverseBindingListener)checkedListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The right toolbar button is enabled only while saveEnabled is true.
            this.toolBar.setRightButtonEnable(viewModelSaveEnabledGet);
        }
    }
    // Listener Stub Implementations
    public static final class SenderCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * Target model. executeBindings sets it before attaching this listener and replaces it on
         * each bind with a non-null model, so toggles reach the model of the latest such bind.
         */
        com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel value;
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
            // Forwards the button and its new state unchanged; the model decides what the toggle
            // means.
            this.value.onSwitchChanged(button, isChecked);
        }
    }
}
