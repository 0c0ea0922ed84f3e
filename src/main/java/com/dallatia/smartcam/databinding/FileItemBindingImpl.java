/*
 * Binds one PlaybackController to a row whose only text view shows the controller's speedText and
 * is visible only while speedVisible is true. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under a
 * lock, rereads only the affected observables, re-registers them by slot and writes the results
 * into the view.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.ui.filelist.PlaybackController;

public final class FileItemBindingImpl extends FileItemBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout view;
    @NonNull
    private final TextView nameText;

    /**
     * Bits are 0x1 for a speedVisible change, 0x2 for a speedText change, 0x4 for a new fileItem
     * and 0x8 for a full rebind; the field starts with every bit set, but the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FileItemBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root);

        this.view = (ConstraintLayout) _bindings[0];
        // Clearing the tags removes the markers the layout used so mapBindings could find these
        // views.
        this.view.setTag(null);
        this.nameText = (TextView) _bindings[1];
        this.nameText.setTag(null);

        setRootTag(_root);
        // Marks everything dirty so the first pass fills the view even before a controller is set;
        // with a null item the text becomes null and the view GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs, since 0x8 alone is enough: both masks tested in
            // executeBindings, 0xd and 0xe, include it.
            mDirtyFlags = 8;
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
    public boolean setVariable(int _localFieldId, @Nullable Object _variable) {
        boolean result = true;
        switch (_localFieldId) {
            // 13 is the only variable id this binding accepts; any other id returns false so the
            // caller knows the variable was not taken.
            case 13: {
                setFileItem((PlaybackController) _variable);
                break;
            }
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void setFileItem(@Nullable PlaybackController FileItem) {
        this.mFileItem = FileItem;

        synchronized (this) {
            // 0x4 falls in both 0xd and 0xe, so a new item refreshes both the text and the
            // visibility.
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(13);

        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for speedVisible, 1 for
        // speedText.
        switch (localFieldId) {
            case 0:
                return onChangeFileItemSpeedVisible(fieldId);
            case 1:
                return onChangeFileItemSpeedText(fieldId);
        }
        return false;
    }

    private boolean onChangeFileItemSpeedVisible(int fieldId) {
        // Only fieldId 0, the whole-value notice an observable sends when set, marks the slot
        // dirty; returning true lets ViewDataBinding schedule the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFileItemSpeedText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving during this pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fileItemSpeedVisibleGet = false;
        String fileItemSpeedTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> fileItemSpeedText = null;
        androidx.databinding.ObservableBoolean fileItemSpeedVisible = null;
        PlaybackController fileItem = mFileItem;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x8 | 0x4 | 0x1, so visibility is reread on a full rebind, a new item or a
            // speedVisible change; a lone speedText change (0x2) skips it.
            if (((dirtyFlags & 0xdL) != 0)) {
                if (fileItem != null) {
                    fileItemSpeedVisible = fileItem.speedVisible;
                }
                // Re-registering slot 0 moves the subscription to the current item's observable;
                // with null the old subscription is dropped, so a replaced item no longer triggers
                // rebinds.
                updateRegistration(0, fileItemSpeedVisible);
                if (fileItemSpeedVisible != null) {
                    fileItemSpeedVisibleGet = fileItemSpeedVisible.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (fileItemSpeedVisibleGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
            // 0xe = 0x8 | 0x4 | 0x2, the text counterpart of the visibility mask.
            if (((dirtyFlags & 0xeL) != 0)) {
                if (fileItem != null) {
                    fileItemSpeedText = fileItem.speedText;
                }
                updateRegistration(1, fileItemSpeedText);
                if (fileItemSpeedText != null) {
                    fileItemSpeedTextGet = fileItemSpeedText.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, fileItemSpeedTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // GONE rather than INVISIBLE lets the row collapse when no speed is shown.
            this.nameText.setVisibility((fileItemSpeedVisibleGet) ? View.VISIBLE : View.GONE);
        }

    }

}
