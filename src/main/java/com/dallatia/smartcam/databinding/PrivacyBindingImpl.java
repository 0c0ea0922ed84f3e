/*
 * Binds the privacy page to its view model. The agree and disagree buttons are shown only while
 * the view model's canFinish flag is true, and their clicks run the agree or decline flow. Bits in
 * mDirtyFlags are set by setViewModel, by onFieldChange when canFinish changes, or by
 * invalidateAll; executeBindings consumes them and writes only the affected views. Both buttons
 * use one listener type that reports a fixed source id back to onPositionClick.
 */
package com.dallatia.smartcam.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;

public final class PrivacyBindingImpl extends PrivacyBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 (the root ConstraintLayout) and slots 1 and 2 (the disagree and agree buttons)
        // have no id entry, so they are found by tag, and their tags are cleared once captured.
        sViewsWithIds.put(R.id.about_privacy_no_internet, 3);
        sViewsWithIds.put(R.id.about_privacy_toolbar, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.about_privacy_content, 6);
    }
    // pending rebind bits: 0x1 canFinish, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public PrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (com.dallatia.rsuisdk.toolbar.RSToolBar) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.agreeButton.setTag(null);
        this.disagreeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        // This listener reports source id 1 and the one above reports 2. onPositionClick treats 2
        // as agree and 1 as decline, and executeBindings attaches them to agreeButton and
        // disagreeButton respectively.
        mCallback31 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x4 is set. It is the one bit that makes
                // executeBindings attach the click listeners, and because it lies inside the 0x7
                // mask, canFinish is also read again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the variable id this binding accepts as its view model; any other id changes
        // nothing and returns false.
        if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.about.subpage.PrivacyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.about.subpage.PrivacyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 forces canFinish to be read from the new view model, so button visibility
            // follows the swap even if canFinish itself never fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanFinish(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanFinish(int fieldId) {
        // Only fieldId 0 is handled, which is the id used for a whole-value change of the
        // ObservableBoolean; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // writes below sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.about.subpage.PrivacyViewModel viewModel = mViewModel;
        boolean viewModelCanFinishGet = false;
        int viewModelCanFinishViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.canFinish
                androidx.databinding.ObservableBoolean viewModelCanFinish = null;
            if (viewModel != null) {
                viewModelCanFinish = viewModel.canFinish;
            }
            // Moves listener slot 0 onto the current canFinish object, or drops it when the view
            // model or the field is null, so only the live object can set bit 0x1.
            updateRegistration(0, viewModelCanFinish);


            // With no view model or no canFinish, the value stays false and both buttons end up
            // GONE; for example, setViewModel(null) hides them.
            if (viewModelCanFinish != null) {
                // read viewModel.canFinish.get()
                viewModelCanFinishGet = viewModelCanFinish.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCanFinishGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.canFinish.get() ? View.VISIBLE : View.GONE
                viewModelCanFinishViewVISIBLEViewGONE = ((viewModelCanFinishGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full rebind because the callback objects never
            // change after the constructor.
            this.agreeButton.setOnClickListener(mCallback30);
            this.disagreeButton.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.agreeButton.setVisibility(viewModelCanFinishViewVISIBLEViewGONE);
            this.disagreeButton.setVisibility(viewModelCanFinishViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onPositionClick(int sourceId) {
        // The view model is read once at click time. A click with no view model set, or with a
        // source id other than 1 or 2, does nothing.
        com.dallatia.smartcam.ui.about.subpage.PrivacyViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // From the user plan flow, the result goes back to the calling activity, which
                    // requires viewModel.context to be an Activity. Otherwise, agreement is stored
                    // under the agreePrivacy key. close() runs in both branches.
                    if (viewModel.fromUserPlan) {
                        ((Activity) viewModel.context).setResult(Activity.RESULT_OK);
                    } else {
                        PreferenceHelper.putBoolean(viewModel.context, "agreePrivacy", true);
                    }
                    viewModel.close();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Declining from the user plan reports RESULT_CANCELED and closes the page.
                    // Declining outside it stores false for agreePrivacy and finishes every open
                    // activity through ActivityUtils, so close() is not called on that path.
                    if (viewModel.fromUserPlan) {
                        ((Activity) viewModel.context).setResult(Activity.RESULT_CANCELED);
                        viewModel.close();
                    } else {
                        PreferenceHelper.putBoolean(viewModel.context, "agreePrivacy", false);
                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                    }
                }
                break;
            }
        }
    }
}
