/*
 * Connects an EventSettingViewModel to a layout with a channel toolbar and a list, and keeps the
 * toolbar's right button enabled in step with the model's saveEnabled flag. A new model or a
 * saveEnabled change sets a dirty bit and requests a rebind. executeBindings later takes the bits
 * under the object lock, re-subscribes to the current saveEnabled and pushes its value to the
 * button. The list is looked up but never bound.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

/**
 * Binds EventSettingViewModel.saveEnabled to the right button of the spinner toolbar. Dirty bits:
 * 0x1 saveEnabled, 0x2 the viewModel variable, 0x4 a full invalidate.
 */
public final class ChannelListBinding extends SpinnerChannelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the list is found by id. In the three-slot array from mapBindings, slot 0 is the root
    // layout, slot 1 the toolbar and slot 2 this list.
    sViewsWithIds.put(R.id.recycler, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  // Dirty flags of the pending rebind; all set until the first invalidateAll.
  private long dirtyFlags = -1;

  public ChannelListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ChannelListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.dallatia.rsuisdk.toolbar.SpinnerChannelToolBar) bindings[1] );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.spinnerToolBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, so the initial all-ones value is replaced by the single
            // invalidate bit.
            dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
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
      setViewModel((com.dallatia.smartcam.ui.remotesetting.viewmodel.EventSettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable com.dallatia.smartcam.ui.remotesetting.viewmodel.EventSettingViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Observers of this binding's viewModel property are told before the rebind is scheduled.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSaveEnabled(fieldId);
    }
    return false;
  }
  // A field id of 0 means the whole observable changed.
  private boolean onChangeViewModelSaveEnabled(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing inside the lock means a change that arrives mid-pass sets fresh bits for the next
      // pass instead of being lost.
      this.dirtyFlags = 0;
    }
    // Stays false when the model or its saveEnabled is null, which leaves the right button
    // disabled.
    boolean viewModelSaveEnabledGet = false;
    com.dallatia.smartcam.ui.remotesetting.viewmodel.EventSettingViewModel viewModel = this.viewModel;
    androidx.databinding.ObservableBoolean viewModelSaveEnabled = null;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.saveEnabled
          viewModelSaveEnabled = viewModel.saveEnabled;
        }
        // Runs even with a null model, so the previous model's saveEnabled is unregistered.
        updateRegistration(0, viewModelSaveEnabled);


        if (viewModelSaveEnabled != null) {
          // read viewModel.saveEnabled.get()
          viewModelSaveEnabledGet = viewModelSaveEnabled.get();
        }
    }
    // With one observable, every bit leads to the same work: 0x2 after a new model and 0x1 after a
    // saveEnabled change both pass the 0x7 mask.
    if ((dirtyFlags & 0x7L) != 0) {

      this.spinnerToolBar.setRightButtonEnable(viewModelSaveEnabledGet);
    }
  }
}
