/*
 * Binds an AboutInfo model to the about screen, showing its vendor, license, build date and
 * version strings in four TextViews, each read from an ObservableField. setInfo or setVariable
 * stores the model and marks it dirty, and the four onField*Changed handlers mark single fields
 * dirty when an observed field reports a change. executeBindings later takes the dirty bits under
 * the lock and refreshes only the views those bits select. mDirtyFlags is the one piece of state
 * all of these share, and every access to it is synchronized on the binding.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.R;

public final class AboutBindingImpl2 extends AboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each listed view id maps to its slot in the 18-element array built by mapBindings; the
        // views at slots 0 to 4 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_logo, 5);
        sViewsWithIds.put(R.id.about_version_layout, 6);
        sViewsWithIds.put(R.id.about_version, 7);
        sViewsWithIds.put(R.id.about_version_colon, 8);
        sViewsWithIds.put(R.id.about_build_date_layout, 9);
        sViewsWithIds.put(R.id.about_build_date, 10);
        sViewsWithIds.put(R.id.about_build_date_colon, 11);
        sViewsWithIds.put(R.id.about_copyright_layout, 12);
        sViewsWithIds.put(R.id.about_copyright, 13);
        sViewsWithIds.put(R.id.about_copyright_colon, 14);
        sViewsWithIds.put(R.id.about_soft_license_layout, 15);
        sViewsWithIds.put(R.id.about_soft_license, 16);
        sViewsWithIds.put(R.id.about_soft_license_colon, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AboutBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and returns the 18 views in slot order, and the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludedViews, sViewsWithIds));
    }
    private AboutBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // The bound views and the root have their layout tags cleared once they are mapped, and
        // setRootTag then marks the root with this binding.
        this.buildDateText.setTag(null);
        this.vendorText.setTag(null);
        this.licenseText.setTag(null);
        this.versionText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starting from a full invalidation makes the first executeBindings write all four texts,
        // which are set to null while no model has been set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Overwrites rather than ORs, because bit 5 (0x20) alone is enough: every per-view mask in
        // executeBindings includes it.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones start value, means a pass of executeBindings
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the only variable id this layout accepts; any other id is ignored and reported as
        // false.
        if (13 == variableId) {
            setInfo((com.dallatia.smartcam.ui.about.AboutInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setInfo(@Nullable com.dallatia.smartcam.ui.about.AboutInfo AboutViewModel) {
        this.aboutInfo = AboutViewModel;
        synchronized(this) {
            // Bit 4 (0x10) is in all four masks used by executeBindings, so a new model, or null,
            // refreshes every text and re-registers all four observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 vendor, 1 license, 2 build date,
        // 3 version. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onFieldAChanged(object, fieldId);
            case 1 :
                return onFieldBChanged(object, fieldId);
            case 2 :
                return onFieldCChanged(object, fieldId);
            case 3 :
                return onFieldDChanged(object, fieldId);
        }
        return false;
    }
    private boolean onFieldAChanged(Object object, int fieldId) {
        // Only fieldId 0, raised when an ObservableField's value is set, marks the bit; a true
        // result lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldBChanged(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldCChanged(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldDChanged(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a field change arriving while the
        // views are written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String aboutViewModelBuildDateGet = null;
        androidx.databinding.ObservableField<java.lang.String> aboutInfoVendor = null;
        java.lang.String aboutInfoLicenseGet = null;
        java.lang.String aboutInfoVendorGet = null;
        androidx.databinding.ObservableField<java.lang.String> aboutInfoVersion = null;
        java.lang.String aboutInfoVersionGet = null;
        androidx.databinding.ObservableField<java.lang.String> aboutInfoBuildDate = null;
        com.dallatia.smartcam.ui.about.AboutInfo aboutInfo = this.aboutInfo;
        androidx.databinding.ObservableField<java.lang.String> aboutInfoLicense = null;

        // 0x3f covers the six used bits. Each block below tests its field bit together with bits 4
        // and 5; for example, vendor uses 0x31 = 0x1 | 0x10 | 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (aboutInfo != null) {
                        // read aboutInfo.vendor
                        aboutInfoVendor = aboutInfo.vendor;
                    }
                    // Registering at slot 0 attaches a change listener to the current vendor field
                    // and drops the one on any earlier field; with no model the null argument just
                    // removes it.
                    updateRegistration(0, aboutInfoVendor);


                    if (aboutInfoVendor != null) {
                        // read aboutInfo.vendor.get()
                        aboutInfoVendorGet = aboutInfoVendor.get();
                    }
            }
            // With only the license field changed, dirtyFlags is 0x2, so 0x2 & 0x32 is nonzero
            // here. The vendor, build date and version blocks, whose masks lack bit 1, are skipped
            // and keep their old text.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (aboutInfo != null) {
                        // read aboutInfo.license
                        aboutInfoLicense = aboutInfo.license;
                    }
                    updateRegistration(1, aboutInfoLicense);


                    if (aboutInfoLicense != null) {
                        // read aboutInfo.license.get()
                        aboutInfoLicenseGet = aboutInfoLicense.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (aboutInfo != null) {
                        // read aboutInfo.buildDate
                        aboutInfoBuildDate = aboutInfo.buildDate;
                    }
                    updateRegistration(2, aboutInfoBuildDate);


                    if (aboutInfoBuildDate != null) {
                        // read aboutInfo.buildDate.get()
                        aboutViewModelBuildDateGet = aboutInfoBuildDate.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (aboutInfo != null) {
                        // read aboutInfo.version
                        aboutInfoVersion = aboutInfo.version;
                    }
                    updateRegistration(3, aboutInfoVersion);


                    if (aboutInfoVersion != null) {
                        // read aboutInfo.version.get()
                        aboutInfoVersionGet = aboutInfoVersion.get();
                    }
            }
        }
        // The writes use the same masks as the reads, so a view is set only in a pass that also
        // read its value; a null model or null field sets the text to null.
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.buildDateText, aboutViewModelBuildDateGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.vendorText, aboutInfoVendorGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.licenseText, aboutInfoLicenseGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.versionText, aboutInfoVersionGet);
        }
    }
    // dirty flag: bits 0-3 track vendor, license, buildDate and version, bit 4 the view model, bit 5 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
