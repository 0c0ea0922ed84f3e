/*
 * Binds a WifiManagerViewModel to the Wi-Fi list screen, where the only bound behaviour is the
 * back button's click. The constructor builds a PositionClickListener with this binding as its
 * callback and position 1, and a full rebind attaches it to the back button. onPositionClick calls
 * init on whichever view model is set when the tap arrives. No observable fields are registered,
 * so view-model changes never update views here.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.WifiManagerViewModel;

public final class WifiListBinding extends WifiListBindingBase implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and final, so every full rebind reattaches the same instance.
     */
    @Nullable
    private final View.OnClickListener mBackClickListener;
    // View model (0x1); 0x2 forces a full rebind
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slot 1, the back button, comes from a layout tag; slots 2 to 5 are views located by
        // id.
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.rl_wifi_init, 3);
        sViewsWithIds.put(R.id.rl_refresh_wifi, 4);
        sViewsWithIds.put(R.id.rv_wifi_list, 5);
    }

    public WifiListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private WifiListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , ((ImageView) bindings[1])
                , ((RelativeLayout) bindings[4])
                , ((RelativeLayout) bindings[3])
                , ((RecyclerView) bindings[5])
                , ((RSToolBar) bindings[2])
        );
        this.backButton.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Assigned before invalidateAll, so the listener already exists when any rebind attaches
        // it.
        this.mBackClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; other ids return false.
        if (13 == variableId) {
            setViewModel((WifiManagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Raises 0x1, which no mask in executeBindings tests, so changing the model triggers a pass
     * that updates no view; onPositionClick reads the field directly.
     */
    @Override
    public void setViewModel(@Nullable WifiManagerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Returns false for every id, since this binding registers no observable fields and its base
     * reserves no slots for them.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the back-button listener, so this happens after
        // construction or after a call to invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mBackClickListener);
        }
    }

    @Override
    public void onPositionClick(int position) {
        WifiManagerViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.init();
        }
    }
}
