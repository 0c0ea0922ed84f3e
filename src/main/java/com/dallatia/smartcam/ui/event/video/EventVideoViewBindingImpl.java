/*
 * Keeps the event video layout's views in step with an EventVideoViewModel through bit flags.
 * setViewModel, invalidateAll and the observable field callbacks each OR a bit into mDirtyFlags
 * and ask for a rebind. executeBindings then takes and clears the flags and updates only the views
 * whose bits are set. It re-registers each ObservableField it reads, so later changes come back
 * through onFieldChange. Bits: 1 pause visibility, 2 play visibility, 4 speed visibility, 8 status
 * text, 16 record visibility, 32 mode text, 64 view model, 128 everything.
 */
package com.dallatia.smartcam.ui.event.video;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.R;

public final class EventVideoViewBindingImpl extends EventVideoViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id instead of a binding tag; the value is their slot in the bindings
     * array, so the audio icon lands at index 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending work as bits, read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar playProgress;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView playModeText;

    public EventVideoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array that the private constructor's casts expect: 0 root
        // layout, 1 progress bar, 2 status text, 3 play mode text, 4 record icon, 5 audio icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EventVideoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the audio icon first, so slot 5 is passed before slot 4.
        super(bindingComponent, root, (ImageView)bindings[5], (ImageView)bindings[4]);
        this.mDirtyFlags = -1L;
        // The tags used to locate views are cleared once each view is held in a field.
        this.recordIcon.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.playProgress = (ProgressBar)bindings[1];
        this.playProgress.setTag((Object)null);
        this.statusText = (TextView)bindings[2];
        this.statusText.setTag((Object)null);
        this.playModeText = (TextView)bindings[3];
        this.playModeText.setTag((Object)null);
        this.setRootTag(root);
        // Starts with every view property pending, so the first pass fills all six.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 128 is in every mask tested by executeBindings
            // and so covers the other bits.
            this.mDirtyFlags = 128L;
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
        // 13 is the same id that setViewModel reports through notifyPropertyChanged; any other id
        // is refused by returning false.
        if (13 == variableId) {
            this.setViewModel((EventVideoViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable EventVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 64 is also in every mask, so a new model refreshes all views and moves each
            // field registration to the new model's fields.
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each slot
        // maps to its own dirty bit.
        switch (localFieldId) {
            case 0:
                return this.onPauseVisibilityChanged(fieldId);
            case 1:
                return this.onPlayVisibilityChanged(fieldId);
            case 2:
                return this.onSpeedVisibilityChanged(fieldId);
            case 3:
                return this.onStatusTextChanged(fieldId);
            case 4:
                return this.onRecordVisibilityChanged(fieldId);
            case 5:
                return this.onModeTextChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onPauseVisibilityChanged(int fieldId) {
        // fieldId 0 is the whole-value notice an ObservableField sends on set(). Returning true
        // makes the framework schedule a rebind, and other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onPlayVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onSpeedVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onStatusTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onRecordVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onModeTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        EventVideoViewModel viewModel = this.viewModel;
        int playVisibilityValue = 0;
        String statusTextValue = null;
        int recordVisibilityValue = 0;
        int pauseVisibilityValue = 0;
        int speedVisibilityValue = 0;
        String modeTextValue = null;
        // 255 is the OR of all eight bits.
        if ((255L & dirtyFlags) != 0L) {
            // 200 = 128 | 64 | 8: a full refresh, a new view model or a status text change.
            if ((dirtyFlags & 200L) != 0L) {
                ObservableField<String> statusText = null;
                if (viewModel != null) {
                    statusText = viewModel.statusText;
                }

                // Registering a null field drops the slot's previous listener, so a replaced
                // model's field no longer triggers rebinds.
                this.updateRegistration(3, statusText);
                if (statusText != null) {
                    statusTextValue = (String)statusText.get();
                }
            }

            // 215 is the OR of the four playbackState masks below (193, 194, 196, 208), so
            // playbackState is fetched once when any of them is due.
            if ((dirtyFlags & 215L) != 0L) {
                EventVideoViewModel.PlaybackState playbackState = null;
                if (viewModel != null) {
                    playbackState = viewModel.playbackState;
                }

                ObservableField<Integer> pauseVisibility;
                if ((dirtyFlags & 193L) != 0L) {
                    pauseVisibility = null;
                    if (playbackState != null) {
                        pauseVisibility = playbackState.pauseVisibility;
                    }

                    this.updateRegistration(0, pauseVisibility);
                    // With no view model or field, safeUnbox gives 0, which equals View.VISIBLE.
                    pauseVisibilityValue = safeUnbox(pauseVisibility != null ? pauseVisibility.get() : null);
                }

                if ((dirtyFlags & 194L) != 0L) {
                    // The same local holds each playbackState field in turn.
                    pauseVisibility = null;
                    if (playbackState != null) {
                        pauseVisibility = playbackState.playVisibility;
                    }

                    this.updateRegistration(1, pauseVisibility);
                    playVisibilityValue = safeUnbox(pauseVisibility != null ? pauseVisibility.get() : null);
                }

                if ((dirtyFlags & 196L) != 0L) {
                    pauseVisibility = null;
                    if (playbackState != null) {
                        pauseVisibility = playbackState.speedVisibility;
                    }

                    this.updateRegistration(2, pauseVisibility);
                    speedVisibilityValue = safeUnbox(pauseVisibility != null ? pauseVisibility.get() : null);
                }

                if ((dirtyFlags & 208L) != 0L) {
                    pauseVisibility = null;
                    if (playbackState != null) {
                        pauseVisibility = playbackState.recordVisibility;
                    }

                    this.updateRegistration(4, pauseVisibility);
                    recordVisibilityValue = safeUnbox(pauseVisibility != null ? pauseVisibility.get() : null);
                }
            }

            // 224 = 128 | 64 | 32: a full refresh, a new view model or a mode text change.
            if ((dirtyFlags & 224L) != 0L) {
                ObservableField<String> modeText = null;
                if (viewModel != null) {
                    modeText = viewModel.playModeText;
                }

                this.updateRegistration(5, modeText);
                if (modeText != null) {
                    modeTextValue = (String)modeText.get();
                }
            }
        }

        // Each view is written only when its bit is set; values computed for unset bits keep their
        // defaults and are not applied.
        if ((dirtyFlags & 208L) != 0L) {
            this.recordIcon.setVisibility(recordVisibilityValue);
        }

        // The progress bar follows playVisibility.
        if ((dirtyFlags & 194L) != 0L) {
            this.playProgress.setVisibility(playVisibilityValue);
        }

        if ((dirtyFlags & 200L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }

        // The status text's visibility follows pauseVisibility, not a field of its own.
        if ((193L & dirtyFlags) != 0L) {
            this.statusText.setVisibility(pauseVisibilityValue);
        }

        if ((224L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.playModeText, modeTextValue);
        }

        if ((dirtyFlags & 196L) != 0L) {
            // The play mode text is shown or hidden by speedVisibility.
            this.playModeText.setVisibility(speedVisibilityValue);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_audio, 5);
    }
}
