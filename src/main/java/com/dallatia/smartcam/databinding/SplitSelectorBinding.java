/*
 * Shows which of four split layouts is active by swapping each icon between its selected and
 * normal drawable, and forwards icon taps to LiveSplitModeViewModel. Three dirty bits drive
 * rebinding: 0x1 when the registered splitMode field changes, 0x2 from setViewModel and 0x4 from
 * invalidateAll. executeBindings takes and clears these bits, re-registers splitMode, and
 * recomputes all four drawables when any of the three is set. It attaches the click listeners only
 * on the 0x4 pass.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.BR;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.live.LiveSplitModeViewModel;

public final class SplitSelectorBinding extends SplitSelectorBaseBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Source ids for handleCallback: 1 on split1Icon calls selectSplitOne, 2 on split4Icon calls
     * selectSplitFour, 3 on split6Icon calls selectSplitSix, and 4 on split9Icon calls
     * selectSplitNine.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackOne;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTwo;
    @Nullable
    private final android.view.View.OnClickListener mCallbackThree;
    @Nullable
    private final android.view.View.OnClickListener mCallbackFour;

    public SplitSelectorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views: index 0 is the root layout and 1 to 4 are split1Icon,
        // split4Icon, split6Icon and split9Icon, in the order the private constructor casts them
        // into the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SplitSelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.split1Icon.setTag(null);
        this.split4Icon.setTag(null);
        this.split6Icon.setTag(null);
        this.split9Icon.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        mCallbackTwo = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        mCallbackThree = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        mCallbackFour = new com.dallatia.smartcam.callback.PositionClickListener(this, 4);
        // The listeners already exist here, so the first pass, which sees 0x4, attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed. 0x4 alone is enough because the compute and
                // image masks (0x7) include it, so every icon is redrawn and the listeners are
                // attached.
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
            // Id 13 is routed to setViewModel. Any other id returns false and the value is
            // ignored.
            if (13 == variableId) {
                setViewModel((com.dallatia.smartcam.ui.live.LiveSplitModeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.live.LiveSplitModeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside 0x7, so the next pass re-reads splitMode from the new model, or
            // unregisters slot 0 when the model is null. Listeners are not reattached, since they
            // read mViewModel at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, holding splitMode, is the only registered observable; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onSplitStateChanged(fieldId);
        }
        return false;
    }
    private boolean onSplitStateChanged(int fieldId) {
        // Only BR._all, the id that ObservableField.set sends, marks bit 0x1; any other id is
        // ignored.
        if (fieldId == BR._all) {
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
            // Copying and clearing under the same lock as onSplitStateChanged means a change that
            // arrives during this pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveSplitModeViewModel viewModel = mViewModel;
        ObservableField<Integer> splitState = null;
        Drawable split1IconDrawable = null;
        Drawable split4IconDrawable = null;
        Drawable split6IconDrawable = null;
        Drawable split9IconDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.splitState
                splitState = viewModel.splitMode;
            }
            // Registering before the read means later set() calls on this field reach
            // onSplitStateChanged. Passing null when there is no model drops the previous
            // registration.
            updateRegistration(0, splitState);
            // split states 0, 1, 2 and 3 highlight the 1, 4, 6 and 9 view icons
            int splitMode = ViewDataBinding.safeUnbox(splitState != null ? splitState.get() : null);
            // safeUnbox turns a missing model, a null field or a null value into 0, so split1Icon
            // then shows its selected drawable. For example, splitMode 2 makes only isSplit6 true.
            // A value outside 0 to 3 leaves all four icons normal.
            boolean isSplit9 = splitMode == 3;
            boolean isSplit4 = splitMode == 1;
            boolean isSplit6 = splitMode == 2;
            boolean isSplit1 = splitMode == 0;
            if (isSplit9) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            if (isSplit4) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            if (isSplit6) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            if (isSplit1) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            // Each icon gets exactly one of its two drawables. splitMode is a single int, so at
            // most one icon is drawn selected at a time.
            split9IconDrawable = getDrawableFromResource(this.split9Icon, isSplit9 ? R.drawable.splet_9_ic_selected : R.drawable.splet_9_ic_normal);
            split4IconDrawable = getDrawableFromResource(this.split4Icon, isSplit4 ? R.drawable.splet_4_ic_selected : R.drawable.splet_4_ic_normal);
            split6IconDrawable = getDrawableFromResource(this.split6Icon, isSplit6 ? R.drawable.splet_6_ic_selected : R.drawable.splet_6_ic_normal);
            split1IconDrawable = getDrawableFromResource(this.split1Icon, isSplit1 ? R.drawable.splet_1_ic_selected : R.drawable.splet_1_ic_normal);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The four listener objects never change, so they are set only on the invalidateAll
            // pass.
            this.split1Icon.setOnClickListener(mCallbackOne);
            this.split4Icon.setOnClickListener(mCallbackTwo);
            this.split6Icon.setOnClickListener(mCallbackThree);
            this.split9Icon.setOnClickListener(mCallbackFour);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Unlike the listeners, the icons are rewritten whenever any of the three bits is set,
            // so all four refresh together after a model swap or a field change.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.split1Icon, split1IconDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.split4Icon, split4IconDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.split6Icon, split6IconDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.split9Icon, split9IconDrawable);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // mViewModel is read at tap time, and with no model a tap does nothing. The tap itself
        // sets no dirty bit, so the icons redraw only once splitMode changes and notifies slot 0.
        switch(sourceId) {
            case 1:
            {
                com.dallatia.smartcam.ui.live.LiveSplitModeViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectSplitOne();
                }
                break;
            }
            case 2:
            {
                com.dallatia.smartcam.ui.live.LiveSplitModeViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectSplitFour();
                }
                break;
            }
            case 3:
            {
                com.dallatia.smartcam.ui.live.LiveSplitModeViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectSplitSix();
                }
                break;
            }
            case 4:
            {
                com.dallatia.smartcam.ui.live.LiveSplitModeViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectSplitNine();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
