/*
 * Binds a four-icon split-mode selector to a LiveSplitModeViewModel. The view model's integer
 * splitMode observable decides which icon shows its selected drawable and selected state, and taps
 * on the icons call back into the view model. Setting the view model, a change of the mode
 * observable, or invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only what they cover. Click
 * listeners are built once in the constructor, each carrying a position from 1 to 4, and all route
 * to onPositionClick.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.LiveSplitModeViewModel;

public final class LiveSplitBindingImpl extends SplitSelectorBaseBinding implements PositionClickListener.PositionClickCallback {

    /**
     * No included layouts and no id-only views, so mapBindings below finds the five bound views by
     * their tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback4;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LiveSplitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root ConstraintLayout and 1 to 4 are the icons, in the order
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LiveSplitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
        );
        // Clearing the tags after mapping removes the markers mapBindings located these views by.
        this.rootLayout.setTag(null);
        this.split1Icon.setTag(null);
        this.split4Icon.setTag(null);
        this.split6Icon.setTag(null);
        this.split9Icon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigning 0x4 instead of OR-ing it is enough, because every binding branch in
        // executeBindings tests a mask that includes 0x4.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the view model's variable id
        if (13 == variableId) {
            setViewModel((LiveSplitModeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LiveSplitModeViewModel ViewModel) {
        // The field is written before the flag, so the rebind reads the new view model;
        // notifyPropertyChanged then tells property listeners on this binding about id 13.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the mode observable registered in executeBindings; changes reported for
        // any other slot are ignored.
        switch (localFieldId) {
            case 0:
                return onModeChanged(fieldId);
        }
        return false;
    }

    private boolean onModeChanged(int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed; a non-zero field id is not
            // tracked and returns false.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        boolean modeInt3 = false;
        boolean modeInt1 = false;
        boolean modeInt0 = false;
        ObservableField<Integer> mode = null;
        boolean modeInt2 = false;
        Drawable split1IconAndroidRDrawableSplet1IcSelectedLandSplit1IconAndroidRDrawableSplet1IcNormalLand = null;
        Drawable split4IconAndroidRDrawableSplet4IcSelectedLandSplit4IconAndroidRDrawableSplet4IcNormalLand = null;
        Drawable split6IconAndroidRDrawableSplet6IcSelectedLandSplit6IconAndroidRDrawableSplet6IcNormalLand = null;
        Drawable split9IconAndroidRDrawableSplet9IcSelectedLandSplit9IconAndroidRDrawableSplet9IcNormalLand = null;
        int modeInt = 0;
        LiveSplitModeViewModel viewModel = this.mViewModel;

        // Any of the three causes (mode change, new view model, invalidation) re-reads the mode.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.mode
            mode = (viewModel != null) ? viewModel.splitMode : null;
            // Registering slot 0 on every pass moves the listener to the current view model's
            // observable when the view model is replaced, and a null observable drops the
            // registration.
            updateRegistration(0, mode);
            // read ViewDataBinding.safeUnbox(viewModel.mode.get())
            modeInt = ViewDataBinding.safeUnbox((mode != null) ? mode.get() : null);


            // read (ViewDataBinding.safeUnbox(viewModel.mode.get())) == (3)
            modeInt3 = (modeInt) == (3);
            // read (ViewDataBinding.safeUnbox(viewModel.mode.get())) == (1)
            modeInt1 = (modeInt) == (1);
            // read (ViewDataBinding.safeUnbox(viewModel.mode.get())) == (2)
            modeInt2 = (modeInt) == (2);
            // read (ViewDataBinding.safeUnbox(viewModel.mode.get())) == (0)
            modeInt0 = (modeInt) == (0);
            // A null view model or empty observable unboxes to 0, so mode 0 is assumed and the
            // split1 icon is selected; for mode 2 only modeInt2 is true, giving split6 its
            // selected drawable. These branches only note each comparison's outcome in the local
            // flag copy.
            if ((dirtyFlags & 0x7L) != 0) {
                if (modeInt3) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (modeInt1) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (modeInt2) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (modeInt0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read (modeInt3) ? (@drawable/splet_9_ic_selected_land) : (@drawable/splet_9_ic_normal_land)
            split9IconAndroidRDrawableSplet9IcSelectedLandSplit9IconAndroidRDrawableSplet9IcNormalLand = modeInt3 ? getDrawableFromResource(split9Icon, R.drawable.splet_9_ic_selected_land) : getDrawableFromResource(split9Icon, R.drawable.splet_9_ic_normal_land);
            // read (modeInt1) ? (@drawable/splet_4_ic_selected_land) : (@drawable/splet_4_ic_normal_land)
            split4IconAndroidRDrawableSplet4IcSelectedLandSplit4IconAndroidRDrawableSplet4IcNormalLand = modeInt1 ? getDrawableFromResource(split4Icon, R.drawable.splet_4_ic_selected_land) : getDrawableFromResource(split4Icon, R.drawable.splet_4_ic_normal_land);
            // read (modeInt2) ? (@drawable/splet_6_ic_selected_land) : (@drawable/splet_6_ic_normal_land)
            split6IconAndroidRDrawableSplet6IcSelectedLandSplit6IconAndroidRDrawableSplet6IcNormalLand = modeInt2 ? getDrawableFromResource(split6Icon, R.drawable.splet_6_ic_selected_land) : getDrawableFromResource(split6Icon, R.drawable.splet_6_ic_normal_land);
            // read (modeInt0) ? (@drawable/splet_1_ic_selected_land) : (@drawable/splet_1_ic_normal_land)
            split1IconAndroidRDrawableSplet1IcSelectedLandSplit1IconAndroidRDrawableSplet1IcNormalLand = modeInt0 ? getDrawableFromResource(split1Icon, R.drawable.splet_1_ic_selected_land) : getDrawableFromResource(split1Icon, R.drawable.splet_1_ic_normal_land);
        }
        // Each icon gets both the selected state and the matching drawable, so exactly one icon is
        // highlighted for modes 0 to 3 and none for any other value, for example 5.
        if ((dirtyFlags & 0x7L) != 0) {
            this.split1Icon.setSelected(modeInt0);
            ImageViewBindingAdapter.setImageDrawable(this.split1Icon, split1IconAndroidRDrawableSplet1IcSelectedLandSplit1IconAndroidRDrawableSplet1IcNormalLand);
            this.split4Icon.setSelected(modeInt1);
            ImageViewBindingAdapter.setImageDrawable(this.split4Icon, split4IconAndroidRDrawableSplet4IcSelectedLandSplit4IconAndroidRDrawableSplet4IcNormalLand);
            this.split6Icon.setSelected(modeInt2);
            ImageViewBindingAdapter.setImageDrawable(this.split6Icon, split6IconAndroidRDrawableSplet6IcSelectedLandSplit6IconAndroidRDrawableSplet6IcNormalLand);
            this.split9Icon.setSelected(modeInt3);
            ImageViewBindingAdapter.setImageDrawable(this.split9Icon, split9IconAndroidRDrawableSplet9IcSelectedLandSplit9IconAndroidRDrawableSplet9IcNormalLand);
        }
        // The listeners do not depend on the view model, so they are attached only on a full
        // invalidation such as the first bind, not when the view model or mode changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.split1Icon.setOnClickListener(mCallback1);
            this.split4Icon.setOnClickListener(mCallback2);
            this.split6Icon.setOnClickListener(mCallback3);
            this.split9Icon.setOnClickListener(mCallback4);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int viewId) {
        // Handles Clicks
        switch (viewId) {
            // The view model is read into a local once so the null check and the call see the same
            // object; with no view model the tap is ignored. Position 1 selects split one, 2 four,
            // 3 six and 4 nine.
            case 1: {
                // localize variables for thread safety
                // viewModel
                LiveSplitModeViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectSplitOne();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                LiveSplitModeViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectSplitFour();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                LiveSplitModeViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectSplitSix();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                LiveSplitModeViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectSplitNine();
                }
                break;
            }
        }
    }
}
