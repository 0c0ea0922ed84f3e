/*
 * Binds an alarm row's views to an AlarmItemViewModel and turns taps on the row into view-model
 * events. setVariable stores the view model, and the observable fields registered in
 * executeBindings report their changes through onFieldChange; both only set dirty bits and request
 * a rebind. executeBindings then snapshots the bits, refreshes only the affected views and
 * re-points each registration at the current field. Taps on the row and on the action image reach
 * onPositionClick through two PositionClickListener instances, which post named LifecycleEvents
 * through the view model. Every read and write of the dirty bits is done under the instance lock.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel;

public final class AlarmItemBindingImpl extends AlarmItemBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by
     * id, so mapBindings fills its four slots without either table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root ConstraintLayout from slot 0; it carries the tap and long-press listeners for the whole
     * row.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Two fixed listeners, built once in the constructor. Id 1 is attached to the root and id 2 to
     * the action image, and each reports back to onPositionClick with its id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings fills a four-slot array from the view tree. The private constructor casts slots
     * 1, 3 and 2 to the icon, action and title views, in the argument order the superclass
     * constructor takes.
     */
    public AlarmItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlarmItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The mapped views have their tags cleared, and setRootTag then tags the root with this
        // binding so the binding can be looked up from the root view.
        this.iconImage.setTag(null);
        this.actionImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The callbacks must exist before the first executeBindings, which attaches them under the
        // 0x40 bit that invalidateAll sets just below.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This replaces the pending bits with 0x40 rather than adding to them. Every mask in
        // executeBindings includes 0x40, so the next pass refreshes every view and re-registers
        // every observable.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed, because the bits are cleared only at
            // the start of executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 13 is the only id accepted, and any other id returns false without changing
        // anything. Setting it marks 0x20, which is part of every field's mask except the
        // click-listener one. The next pass therefore re-reads each field from the new view model
        // and moves each registration off the old view model's fields.
        if (13 == variableId) {
            this.mViewModel = (com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            // Tells observers of this binding's properties that the variable changed; the rebind
            // itself is requested right after.
            notifyPropertyChanged(13);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 musicIcon, 1
        // deleteIcon, 2 label, 3 selected, 4 actionVisibility. Each handler sets that slot's bit,
        // 0x1 through 0x10, and returns true so the base class schedules a rebind. An unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeViewModelMusicIcon(fieldId);
            case 1 :
                return onFieldChangeViewModelDeleteIcon(fieldId);
            case 2 :
                return onFieldChangeViewModelLabel(fieldId);
            case 3 :
                return onFieldChangeViewModelSelected(fieldId);
            case 4 :
                return onFieldChangeViewModelActionVisibility(fieldId);
        }
        return false;
    }
    private boolean onFieldChangeViewModelMusicIcon(int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField, ObservableBoolean and
        // ObservableInt report when set. Any other property id is ignored and returns false, here
        // and in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelDeleteIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelActionVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // Dirty bits 0x1..0x10 track the observed fields, 0x20 the view model and 0x40 a full rebind.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are snapshotted and cleared in one locked step. A change arriving while the
        // views are updated then sets fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelLabelGet = null;
        android.view.View.OnLongClickListener viewModelLongClickListener = null;
        int viewModelMusicIconValue = 0;
        boolean viewModelSelectedGet = false;
        int viewModelDeleteIconValue = 0;
        com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel viewModel = mViewModel;
        int viewModelActionVisibilityGet = 0;

        // 0x7f covers every defined bit; when none is set, no field is read and the locals keep
        // their defaults.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: if only label changed, dirtyFlags is 0x4, so only the 0x64 block reads
            // label and only titleText's text is set. A new view model (0x20) matches every mask
            // except the click-listener mask, 0x40 alone.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<Integer> viewModelMusicIcon = null;
                if (viewModel != null) {
                    viewModelMusicIcon = viewModel.musicIcon;
                }
                // updateRegistration moves the slot-0 listener onto the current field, or clears
                // it when the field is null, so later updates of that field arrive as
                // onFieldChange(0, ...).
                updateRegistration(0, viewModelMusicIcon);
                // Unboxing through ViewDataBinding turns a missing field or a null value into 0,
                // so a null view model yields resource id 0.
                viewModelMusicIconValue = ViewDataBinding.safeUnbox(viewModelMusicIcon != null ? viewModelMusicIcon.get() : null);
            }
            // longClickListener is a plain field, not an observable, so it is re-read only on a
            // view-model change or a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelLongClickListener = viewModel.longClickListener;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<Integer> viewModelDeleteIcon = null;
                if (viewModel != null) {
                    viewModelDeleteIcon = viewModel.deleteIcon;
                }
                updateRegistration(1, viewModelDeleteIcon);
                viewModelDeleteIconValue = ViewDataBinding.safeUnbox(viewModelDeleteIcon != null ? viewModelDeleteIcon.get() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelLabel = null;
                if (viewModel != null) {
                    viewModelLabel = viewModel.label;
                }
                updateRegistration(2, viewModelLabel);
                // A null view model or a null label leaves viewModelLabelGet null, so the title
                // text is set to null.
                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelSelected = null;
                if (viewModel != null) {
                    viewModelSelected = viewModel.selected;
                }
                updateRegistration(3, viewModelSelected);
                if (viewModelSelected != null) {
                    viewModelSelectedGet = viewModelSelected.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableInt viewModelActionVisibility = null;
                if (viewModel != null) {
                    viewModelActionVisibility = viewModel.actionVisibility;
                }
                updateRegistration(4, viewModelActionVisibility);
                if (viewModelActionVisibility != null) {
                    // With no view model this stays 0, which equals View.VISIBLE, so the action
                    // image is shown.
                    viewModelActionVisibilityGet = viewModelActionVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.iconImage.setImageResource(viewModelMusicIconValue);
        }
        // The click callbacks never change after construction, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionImage.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.actionImage.setImageResource(viewModelDeleteIconValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // actionVisibility goes straight to setVisibility, so it is expected to hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.actionImage.setVisibility(viewModelActionVisibilityGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.mboundView0.setOnLongClickListener(viewModelLongClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A null view model or a null field yields false, which clears the title's selected
            // state.
            this.titleText.setSelected(viewModelSelectedGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelLabelGet);
        }
    }

    // Source 1 is the item itself, source 2 the action image.
    @Override
    public final void onPositionClick(int sourceId) {
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read at tap time, so a row rebound to another item reports the newer view
        // model. With no view model set, the tap does nothing.
        com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Posts a LifecycleEvent named "deleteEvent" that carries this row's view
                    // model.
                    viewModel.getEvents().setValue(new LifecycleEvent<com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel>("deleteEvent", viewModel));
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Posts a LifecycleEvent named "setEvent" that carries this row's view model.
                    viewModel.getEvents().setValue(new LifecycleEvent<com.dallatia.smartcam.ui.live.widget.AlarmItemViewModel>("setEvent", viewModel));
                }
                break;
            }
        }
    }
    /**
     * This starts with every bit set, but the constructor's invalidateAll overwrites it with 0x40
     * before any rebind is requested.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
