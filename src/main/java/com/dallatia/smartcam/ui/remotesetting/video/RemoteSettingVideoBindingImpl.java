/*
 * Keeps the video layout in step with RemoteSettingVideoViewModel through bits in mDirtyFlags.
 * Changes to the observables playing, statusText and channelOffline set bits 1, 2 and 4 through
 * onFieldChange, a new view model sets 8, and invalidateAll sets 16. executeBindings takes and
 * clears the flags under the lock, then reads only the observables whose masks are hit and
 * re-registers listeners on them. Finally it writes the progress bar visibility, the status text
 * and the status visibility.
 */
package com.dallatia.smartcam.ui.remotesetting.video;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.base.ViewBindingAdapters;

public final class RemoteSettingVideoBindingImpl extends RemoteSettingVideoBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public RemoteSettingVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views: index 0 is the root layout, 1 the progress
        // bar and 2 the status text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RemoteSettingVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar)bindings[1], (TextView)bindings[2]);
        // Sets all bits here; the invalidateAll call right after narrows the flags to 16.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 16 alone overlaps masks 25, 26 and 28, so the next pass refreshes all three view
            // updates.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 13 is recognised and routed to setViewModel; any other id returns false, so the
        // caller knows the variable was not taken.
        if (13 == variableId) {
            this.setViewModel((RemoteSettingVideoViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RemoteSettingVideoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is in masks 25, 26 and 28, so a new model re-reads every observable and
            // rebinds every view.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration slots in executeBindings: 0 is playing, 1 is
        // statusText and 2 is channelOffline.
        switch(localFieldId) {
            case 0:
                return this.markPlayingDirty(fieldId);
            case 1:
                return this.markStatusDirty(fieldId);
            case 2:
                return this.markChannelOfflineDirty(fieldId);
            default:
                return false;
        }
    }

    private boolean markPlayingDirty(int fieldId) {
        // Only field id 0, a whole-value change, marks the bit; any other id leaves the flags
        // alone and returns false.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean markStatusDirty(int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean markChannelOfflineDirty(int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear inside the lock, so a change arriving mid-pass sets fresh bits
            // for another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RemoteSettingVideoViewModel viewModel = this.viewModel;
        boolean playingGet = false;
        String viewModelStatusTextGet = null;
        boolean viewModelChannelOfflineGet = false;
        ObservableField<String> viewModelStatusText;
        // 31 is the union of all five bits, so any dirty flag enters this block.
        if ((31L & dirtyFlags) != 0L) {
            ObservableBoolean viewModelPlaying = null;
            if ((dirtyFlags & 25L) != 0L) {
                if (viewModel != null) {
                    viewModelPlaying = viewModel.playing;
                }

                // Moves the slot 0 listener to the current model's observable; with a null model
                // nothing stays registered, so an old model stops triggering rebinds.
                this.updateRegistration(0, viewModelPlaying);
                if (viewModelPlaying != null) {
                    playingGet = viewModelPlaying.get();
                }
            }

            if ((dirtyFlags & 26L) != 0L) {
                if (viewModel != null) {
                    viewModelStatusText = viewModel.statusText;
                } else {
                    viewModelStatusText = null;
                }

                this.updateRegistration(1, viewModelStatusText);
                if (viewModelStatusText != null) {
                    viewModelStatusTextGet = (String)viewModelStatusText.get();
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                ObservableBoolean viewModelChannelOffline;
                if (viewModel != null) {
                    viewModelChannelOffline = viewModel.channelOffline;
                } else {
                    viewModelChannelOffline = null;
                }

                this.updateRegistration(2, viewModelChannelOffline);
                if (viewModelChannelOffline != null) {
                    viewModelChannelOfflineGet = viewModelChannelOffline.get();
                }
            }
        }

        // Example: a playing change sets the flags to 1. Because 1 & 25 is nonzero while 1 & 26
        // and 1 & 28 are zero, only the progress bar updates.
        if ((25L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setBindVisibility(this.progressBar, playingGet);
        }

        if ((26L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusTextGet);
        }

        // The status text view gets its text from statusText but its visibility from
        // channelOffline.
        if ((28L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setBindVisibility(this.statusText, viewModelChannelOfflineGet);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
