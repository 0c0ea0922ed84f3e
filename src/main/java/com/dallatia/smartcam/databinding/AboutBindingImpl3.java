/*
 * Binds an AboutInfo to four text views: vendor goes to vendorText, license to licenseText,
 * buildDate to buildDateText and version to versionText. Setters and observable callbacks only
 * mark bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and rewrites just the views whose masks they hit. Each of the four
 * ObservableFields has its own registration slot, 0 through 3, so a set() on one of them reaches
 * onFieldChange with that slot number. Bit 0x10 marks a new AboutInfo and 0x20 a full
 * invalidation.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class AboutBindingImpl3 extends AboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their indices in the bindings array. These views are located by id and
        // never written in executeBindings, and they fill indices 5 to 18 after the views at 0 to
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_logo, 5);
        sViewsWithIds.put(R.id.about_top_content, 6);
        sViewsWithIds.put(R.id.about_version_layout, 7);
        sViewsWithIds.put(R.id.about_version, 8);
        sViewsWithIds.put(R.id.about_version_colon, 9);
        sViewsWithIds.put(R.id.about_build_date_layout, 10);
        sViewsWithIds.put(R.id.about_build_date, 11);
        sViewsWithIds.put(R.id.about_build_date_colon, 12);
        sViewsWithIds.put(R.id.about_copyright_layout, 13);
        sViewsWithIds.put(R.id.about_copyright, 14);
        sViewsWithIds.put(R.id.about_copyright_colon, 15);
        sViewsWithIds.put(R.id.about_soft_license_layout, 16);
        sViewsWithIds.put(R.id.about_soft_license, 17);
        sViewsWithIds.put(R.id.about_soft_license_colon, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AboutBindingImpl3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, one entry for each index 0 to 18 that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AboutBindingImpl3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Clears the tags mapBindings used to find the bound views; setRootTag then puts this
        // binding's own tag on the root.
        this.buildDateText.setTag(null);
        this.vendorText.setTag(null);
        this.licenseText.setTag(null);
        this.versionText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees every view field assigned and binds all four texts.
        invalidateAll();
    }

    /**
     * Sets only the 0x20 bit, which every field mask in executeBindings includes, so one pass
     * re-reads all four fields and re-registers all four observables.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from the moment a change is marked until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 13 is accepted, and it is handed to setInfo. Any other id returns false so
     * the caller knows this binding ignored it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setInfo((com.dallatia.smartcam.ui.about.AboutInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The object is stored before 0x10 is set, so the pass that the rebind request schedules reads
     * the new AboutInfo; notifyPropertyChanged(13) tells listeners on this binding that this
     * variable changed.
     */
    @Override
    public void setInfo(@Nullable com.dallatia.smartcam.ui.about.AboutInfo ViewModel) {
        this.aboutInfo = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 is vendor, 1
     * license, 2 buildDate and 3 version. Unknown slots return false and leave the flags alone.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged(fieldId);
            case 1 :
                return onSubtitleChanged(fieldId);
            case 2 :
                return onValueChanged(fieldId);
            case 3 :
                return onStateChanged(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what an ObservableField reports when set() replaces its value, and other ids
     * are ignored. The three methods below follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onValueChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change marked while this pass runs
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelValueGet = null;
        java.lang.String viewModelStateGet = null;
        com.dallatia.smartcam.ui.about.AboutInfo viewModel = this.aboutInfo;

        // 0x3f covers all six bits. Each inner mask is one field bit plus 0x30. For example,
        // vendor.set() marks 0x1: 0x1 & 0x31 is nonzero, while 0x1 & 0x32, 0x34 and 0x38 are zero,
        // so only vendorText is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.vendor
                    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.vendor;
                }
                // Moves slot 0's listener to the current ObservableField. It drops the listener
                // when viewModel is null, and then vendorText is set to null below.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.vendor.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.license
                    androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.license;
                }
                updateRegistration(1, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.license.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.buildDate
                    androidx.databinding.ObservableField<java.lang.String> viewModelValue = null;
                if (viewModel != null) {
                    viewModelValue = viewModel.buildDate;
                }
                updateRegistration(2, viewModelValue);


                if (viewModelValue != null) {
                    // read viewModel.buildDate.get()
                    viewModelValueGet = viewModelValue.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.version
                    androidx.databinding.ObservableField<java.lang.String> viewModelState = null;
                if (viewModel != null) {
                    viewModelState = viewModel.version;
                }
                updateRegistration(3, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.version.get()
                    viewModelStateGet = viewModelState.get();
                }
            }
        }
        // The write masks equal the read masks, so a text is written only in a pass where its
        // value was freshly read and is never blanked by an unread null default.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildDateText, viewModelValueGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vendorText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
