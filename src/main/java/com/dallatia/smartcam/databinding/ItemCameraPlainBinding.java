/*
 * Binds one HomeDeviceNvrItem, held in the inherited mViewModel, to the ten views the base class
 * exposes. Twelve of the model's observables get local field ids 0 to 11. onFieldChange turns a
 * change in one of them into a bit in mDirtyFlags, while setVariable sets the model bit and
 * invalidateAll sets the invalidate-all bit. executeBindings takes and clears the bits under the
 * lock, re-reads only the affected sources, moves listeners onto the current observables and
 * writes the matching views. overlayView is shown only while the model's checked flag is false and
 * its device needs attention.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

public final class ItemCameraPlainBinding extends ItemCameraBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the guideline is located by resource id, in slot 10. Every other view reaches the
     * bindings array through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 10);
    }
    /**
     * Root ConstraintLayout from slot 0; it is kept apart from the base class's fields.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCameraPlainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the ten base views at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCameraPlainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not its field order: slot 1
        // becomes actionIcon, slot 9 progressBar and slot 8 subtitleText. Changing the layout's
        // binding indexes therefore means changing these casts.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            );
        // Every tag-located view has its tag cleared; the id-located guideline is left alone.
        this.coverImage.setTag(null);
        this.progressBar.setTag(null);
        this.thumbnailImage.setTag(null);
        this.statusIcon.setTag(null);
        this.actionIcon.setTag(null);
        this.offlineLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.overlayView.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it again
        // from that view.
        setRootTag(root);
        // Makes the first pass bind every view, whether or not a model has been set yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any remaining bit, whether from a field change, a new model or an invalidation, counts
        // as pending.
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
        // Variable id 13 is the only one handled. The value is cast to HomeDeviceNvrItem, so
        // another type throws ClassCastException, while null is accepted and later binds defaults.
        if (13 == variableId) {
            this.mViewModel = (com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem) variable;
            synchronized(this) {
                // Setting 0x1000 alone forces a full rebind of the new model, as every mask
                // contains it. notifyPropertyChanged(13) then tells observers of this binding that
                // the variable changed.
                mDirtyFlags |= 0x1000L;
            }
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatusText(fieldId);
            case 1 :
                return onChangeViewModelMaxLines(fieldId);
            case 2 :
                return onChangeViewModelDeviceDeviceName(fieldId);
            case 3 :
                return onChangeViewModelActionVisibility(fieldId);
            case 4 :
                return onChangeViewModelThumbnailVisibility(fieldId);
            case 5 :
                return onChangeViewModelOfflineVisibility(fieldId);
            case 6 :
                return onChangeViewModelDevice(fieldId);
            case 7 :
                return onChangeViewModelProgressVisibility(fieldId);
            case 8 :
                return onChangeViewModelHintVisibility(fieldId);
            case 9 :
                return onChangeViewModelVisible(fieldId);
            case 10 :
                return onChangeViewModelSubtitleVisibility(fieldId);
            case 11 :
                return onChangeViewModelDeviceNeedsAttention(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(int fieldId) {
        // fieldId 0 is what a set on an observable field reports. Other ids return false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxLines(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceDeviceName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThumbnailVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfflineVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDevice(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Id 6 is the device object itself. Its bit 0x40 appears in the title mask
                    // 0x3044 and in the overlay mask 0x3a40.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceNeedsAttention(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // needsAttention feeds only the overlay, so its bit 0x800 appears in 0x3a40
                    // and nowhere else.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock: changes made while this pass writes the views set new
        // bits and cause one more pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // One read of the model, so every block below sees the same object.
        com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem viewModel = mViewModel;
        java.lang.CharSequence viewModelStatusTextGet;
        int viewModelMaxLinesGet;
        int viewModelActionVisibilityGet;
        int viewModelThumbnailVisibilityGet;
        int viewModelOfflineVisibilityGet;
        com.dallatia.smartcam.model.data.DeviceViewModel viewModelDevice;
        java.lang.String viewModelDeviceDeviceNameGet;
        int viewModelProgressVisibilityGet;
        int viewModelHintVisibilityGet;
        // 1 when viewModel.checked is missing or false
        int viewModelNotVisible;
        int viewModelSubtitleVisibilityGet;
        // With none of flags 0 to 13 set, the else branch's defaults are never written, since
        // every view mask lies inside 0x3fff.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Mask 0x3001 is the statusText bit 0x1 plus model-replaced 0x1000 and invalidate-all
            // 0x2000; the other blocks follow the same pattern.
            if ((dirtyFlags & 0x3001L) != 0) {
                // read viewModel.statusText
                androidx.databinding.ObservableField<java.lang.CharSequence> viewModelStatusText = viewModel != null ? viewModel.statusText : null;
                // Re-points listener id 0 at the current statusText, or removes it when the model
                // is null.
                updateRegistration(0, viewModelStatusText);
                viewModelStatusTextGet = viewModelStatusText != null ? viewModelStatusText.get() : null;
            } else {
                viewModelStatusTextGet = null;
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                // read viewModel.maxLines
                androidx.databinding.ObservableInt viewModelMaxLines = viewModel != null ? viewModel.maxLines : null;
                updateRegistration(1, viewModelMaxLines);
                viewModelMaxLinesGet = viewModelMaxLines != null ? viewModelMaxLines.get() : 0;
            } else {
                viewModelMaxLinesGet = 0;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                // read viewModel.connectedVisibility
                androidx.databinding.ObservableInt viewModelActionVisibility = viewModel != null ? viewModel.connectedVisibility : null;
                // Registered under id 3, so a later set on connectedVisibility arrives as
                // onFieldChange case 3. That case marks 0x8, which reruns this block and the
                // actionIcon write.
                updateRegistration(3, viewModelActionVisibility);
                viewModelActionVisibilityGet = viewModelActionVisibility != null ? viewModelActionVisibility.get() : 0;
            } else {
                viewModelActionVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                // read viewModel.channelVisibility
                androidx.databinding.ObservableInt viewModelThumbnailVisibility = viewModel != null ? viewModel.channelVisibility : null;
                // Id 4 follows channelVisibility, which drives thumbnailImage.
                updateRegistration(4, viewModelThumbnailVisibility);
                viewModelThumbnailVisibilityGet = viewModelThumbnailVisibility != null ? viewModelThumbnailVisibility.get() : 0;
            } else {
                viewModelThumbnailVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                // read viewModel.offlineVisibility
                androidx.databinding.ObservableInt viewModelOfflineVisibility = viewModel != null ? viewModel.offlineVisibility : null;
                updateRegistration(5, viewModelOfflineVisibility);
                // The 0 default is View.VISIBLE, so offlineLayout is shown while the model is
                // missing.
                viewModelOfflineVisibilityGet = viewModelOfflineVisibility != null ? viewModelOfflineVisibility.get() : 0;
            } else {
                viewModelOfflineVisibilityGet = 0;
            }
            // 0x3044 covers a new device (0x40) or a renamed one (0x4). Both registrations are
            // refreshed, the device at id 6 and its name at id 2, so the name listener moves to
            // the current device.
            if ((dirtyFlags & 0x3044L) != 0) {
                // read viewModel.device.deviceName
                viewModelDevice = viewModel != null ? viewModel.device : null;
                updateRegistration(6, viewModelDevice);
                androidx.databinding.ObservableField<java.lang.String> viewModelDeviceDeviceName = viewModelDevice != null ? viewModelDevice.deviceName : null;
                updateRegistration(2, viewModelDeviceDeviceName);
                viewModelDeviceDeviceNameGet = viewModelDeviceDeviceName != null ? viewModelDeviceDeviceName.get() : null;
            } else {
                viewModelDeviceDeviceNameGet = null;
                // Stays null when skipped; the needsAttention block fetches the device again if it
                // needs one.
                viewModelDevice = null;
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                // read viewModel.connectingVisibility
                androidx.databinding.ObservableInt viewModelProgressVisibility = viewModel != null ? viewModel.connectingVisibility : null;
                updateRegistration(7, viewModelProgressVisibility);
                viewModelProgressVisibilityGet = viewModelProgressVisibility != null ? viewModelProgressVisibility.get() : 0;
            } else {
                viewModelProgressVisibilityGet = 0;
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                // read viewModel.hintVisibility
                androidx.databinding.ObservableInt viewModelHintVisibility = viewModel != null ? viewModel.hintVisibility : null;
                updateRegistration(8, viewModelHintVisibility);
                viewModelHintVisibilityGet = viewModelHintVisibility != null ? viewModelHintVisibility.get() : 0;
            } else {
                viewModelHintVisibilityGet = 0;
            }
            // 0x3a40 groups device 0x40, checked 0x200 and needsAttention 0x800 with 0x1000 and
            // 0x2000: every source the overlay depends on.
            long visibleFlags = dirtyFlags & 0x3a40L;
            if (visibleFlags != 0) {
                // read viewModel.checked
                androidx.databinding.ObservableBoolean viewModelVisible = viewModel != null ? viewModel.checked : null;
                updateRegistration(9, viewModelVisible);
                if (viewModelVisible != null ? !viewModelVisible.get() : true) {
                    viewModelNotVisible = 1;
                } else {
                    viewModelNotVisible = 0;
                }
                if (visibleFlags != 0) {
                    if (viewModelNotVisible != 0) {
                        // Bit 17 on the local copy selects the needsAttention read below, while
                        // bit 16 means checked is true and skips it.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                // No overlay-related bit is set, so the overlay is neither computed nor written in
                // this pass.
                viewModelNotVisible = 0;
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                // read viewModel.contentVisibility
                androidx.databinding.ObservableInt viewModelSubtitleVisibility = viewModel != null ? viewModel.contentVisibility : null;
                // Listener id 10 follows contentVisibility, which sets subtitleText's visibility.
                updateRegistration(10, viewModelSubtitleVisibility);
                viewModelSubtitleVisibilityGet = viewModelSubtitleVisibility != null ? viewModelSubtitleVisibility.get() : 0;
            } else {
                viewModelSubtitleVisibilityGet = 0;
            }
        } else {
            viewModelSubtitleVisibilityGet = 0;
            viewModelStatusTextGet = null;
            viewModelDeviceDeviceNameGet = null;
            viewModelProgressVisibilityGet = 0;
            viewModelHintVisibilityGet = 0;
            viewModelThumbnailVisibilityGet = 0;
            viewModelActionVisibilityGet = 0;
            viewModelOfflineVisibilityGet = 0;
            viewModelDevice = null;
            viewModelMaxLinesGet = 0;
            viewModelNotVisible = 0;
        }
        boolean viewModelDeviceNeedsAttentionGet;
        // Entered only when the model is unchecked and an overlay-related bit was set.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read viewModel.device.needsAttention, only while viewModel.checked is false
            if (viewModel != null) {
                // Example: only needsAttention changed, so dirtyFlags is 0x800. Because 0x3044
                // misses, viewModelDevice is still null, and this line fetches the device so its
                // flag can be read.
                viewModelDevice = viewModel.device;
            }
            // Re-registering id 6 here keeps the device listener on the current device even when
            // the title block was skipped.
            updateRegistration(6, viewModelDevice);
            androidx.databinding.ObservableBoolean viewModelDeviceNeedsAttention = viewModelDevice != null ? viewModelDevice.needsAttention : null;
            updateRegistration(11, viewModelDeviceNeedsAttention);
            viewModelDeviceNeedsAttentionGet = viewModelDeviceNeedsAttention != null ? viewModelDeviceNeedsAttention.get() : false;
        } else {
            viewModelDeviceNeedsAttentionGet = false;
        }
        long overlayFlags = dirtyFlags & 0x3a40L;
        int overlayVisibility;
        if (overlayFlags != 0) {
            // Example: checked false with needsAttention true gives VISIBLE, and checked true
            // forces false and GONE. An absent model counts as unchecked but has no device, so it
            // also gives GONE.
            if (viewModelNotVisible == 0) {
                viewModelDeviceNeedsAttentionGet = false;
            }
            if (overlayFlags != 0) {
                if (viewModelDeviceNeedsAttentionGet) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            overlayVisibility = viewModelDeviceNeedsAttentionGet ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            overlayVisibility = 0;
        }
        // Writes use the same masks as the reads, so a view changes only when its source was
        // re-read in this pass.
        if ((dirtyFlags & 0x3008L) != 0) {
            this.actionIcon.setVisibility(viewModelActionVisibilityGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.progressBar.setVisibility(viewModelProgressVisibilityGet);
        }
        // coverImage and statusIcon share one source, hintVisibility, and always change together.
        if ((dirtyFlags & 0x3100L) != 0) {
            this.coverImage.setVisibility(viewModelHintVisibilityGet);
            this.statusIcon.setVisibility(viewModelHintVisibilityGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            this.thumbnailImage.setVisibility(viewModelThumbnailVisibilityGet);
        }
        // offlineLayout follows offlineVisibility under its own bit 0x20.
        if ((dirtyFlags & 0x3020L) != 0) {
            this.offlineLayout.setVisibility(viewModelOfflineVisibilityGet);
        }
        if ((dirtyFlags & 0x3044L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelDeviceDeviceNameGet);
        }
        // setLines makes the subtitle exactly this many lines tall; a missing model or field gives
        // 0.
        if ((dirtyFlags & 0x3002L) != 0) {
            this.subtitleText.setLines(viewModelMaxLinesGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.subtitleText.setVisibility(viewModelSubtitleVisibilityGet);
        }
        // Applies the VISIBLE or GONE value derived from checked and device.needsAttention.
        if ((dirtyFlags & 0x3a40L) != 0) {
            this.overlayView.setVisibility(overlayVisibility);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2000.
     * Bits 0 to 13 follow the mapping below, and bits 14 to 17 exist only on the local copy in
     * executeBindings. Every method reads and writes it inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.statusText
        flag 1 (0x2L): viewModel.maxLines
        flag 2 (0x4L): viewModel.device.deviceName
        flag 3 (0x8L): viewModel.connectedVisibility
        flag 4 (0x10L): viewModel.channelVisibility
        flag 5 (0x20L): viewModel.offlineVisibility
        flag 6 (0x40L): viewModel.device
        flag 7 (0x80L): viewModel.connectingVisibility
        flag 8 (0x100L): viewModel.hintVisibility
        flag 9 (0x200L): viewModel.checked
        flag 10 (0x400L): viewModel.contentVisibility
        flag 11 (0x800L): viewModel.device.needsAttention
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): overlay hidden
        flag 15 (0x8000L): overlay visible
        flag 16 (0x10000L): viewModel visible
        flag 17 (0x20000L): viewModel not visible
    flag mapping end*/
}
