/*
 * Binds a view model's two LiveData strings to the layout: text1 fills ssidText one way, while
 * text2 fills passwordInput and receives the user's typing back. Changes arrive through
 * onFieldChange, which maps observed slot 0 (text2) and slot 1 (text1) to dirty bits 0x1 and 0x2;
 * setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings snapshots these bits and
 * updates only the views whose inputs changed, and it installs the text watcher only on a full
 * invalidation.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class PasswordBindingImpl extends PasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 8 come from ids. Slots 1 (ssidText) and 2 (passwordInput) are found by their
        // binding tags because they carry expressions, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_wifi_ssid, 3);
        sViewsWithIds.put(R.id.tv_switch_network, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.tv_comment_text, 6);
        sViewsWithIds.put(R.id.tbtn_pwd_visible, 7);
        sViewsWithIds.put(R.id.btn_next, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.text2.getValue()
            //         is viewModel.text2.setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel.text2
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText2 = null;
            // viewModel
            com.dallatia.smartcam.viewmodel.SecondStringViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.text2 != null
            boolean viewModelText2JavaLangObjectNull = false;



            // If the view model or its text2 is missing, the typed text is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelText2 = viewModel.text2;

                viewModelText2JavaLangObjectNull = (viewModelText2) != (null);
                if (viewModelText2JavaLangObjectNull) {




                    // This wakes the text2 observer, which sets bit 0x1, so the next pass writes
                    // the same string back into passwordInput. LiveData's setValue must run on the
                    // main thread, where text watchers fire.
                    viewModelText2.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public PasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order; for example, passwordInput is slot 2
        // and ssidText is slot 1.
        super(bindingComponent, root
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[5]
            , (com.dallatia.rsuisdk.widget.PasswordEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Only the views with expressions carried tags to clear: passwordInput, the root and
        // ssidText.
        this.passwordInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ssidText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass reads both strings and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and it is also the only bit that installs the text
                // watcher.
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
        // variable id 15 = viewModel
        if (15 == variableId) {
            // The cast is unchecked, so id 15 carrying another type throws ClassCastException.
            setViewModel((com.dallatia.smartcam.viewmodel.SecondStringViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dallatia.smartcam.viewmodel.SecondStringViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes both text branches re-read their LiveData from the new model and move
            // their registrations to it.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners of this binding that property id 15 changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateLiveDataRegistration calls: slot 0 is text2 and slot
        // 1 is text1; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onTextChanged(fieldId);
            case 1 :
                return onPasswordChanged(fieldId);
        }
        return false;
    }
    private boolean onTextChanged(int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change a LiveData observer reports; returning true
            // makes the library schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPasswordChanged(int fieldId) {
        switch (fieldId) {
            // Same as for slot 0, but for text1, and it sets bit 0x2 so only the ssidText branch
            // runs.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: changes that arrive during this pass set fresh
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText1 = null;
        java.lang.String viewModelText1T = null;
        com.dallatia.smartcam.viewmodel.SecondStringViewModel viewModel = mViewModel;
        java.lang.String textB = null;

        // 0xf covers all four bits; when none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means a text2 change, a new model or a full rebind. For example, if only text1
            // changed (0x2), then 0x2 & 0xd = 0 and passwordInput is left alone while the user
            // types.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text2
                        viewModelText2 = viewModel.text2;
                    }
                    // Re-points observed slot 0 at the current text2; a null model passes null,
                    // which drops the previous observation. LiveData is only observed while a
                    // lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelText2);


                    if (viewModelText2 != null) {
                        // read viewModel.text2.getValue()
                        textB = viewModelText2.getValue();
                    }
            }
            // 0xe means a text1 change, a new model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text1
                        viewModelText1 = viewModel.text1;
                    }
                    // Re-points observed slot 1 at the current text1 in the same way.
                    updateLiveDataRegistration(1, viewModelText1);


                    if (viewModelText1 != null) {
                        // read viewModel.text1.getValue()
                        viewModelText1T = viewModelText1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, textB);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Installs only the after-change callback, which is the inverse listener above, with
            // no before-change or on-change callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // For example, a new text1 value makes onPasswordChanged set 0x2, and then only this
            // call runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssidText, viewModelText1T);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text2
        flag 1 (0x2L): viewModel.text1
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
