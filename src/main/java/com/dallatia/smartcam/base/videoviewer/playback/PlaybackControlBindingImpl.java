/*
 * Data-binding implementation that copies the view model's uiState observables into the control
 * views and sends clicks on imageSecond to a day search. Dirty bits record what changed. Bits 0x1
 * to 0x80 are the eight observed fields (local ids 0 to 7), 0x100 is a new view model and 0x200 is
 * a full invalidation. onFieldChange and setViewModel set bits and request a rebind.
 * executeBindings then reads only the dirty observables and writes only the views that depend on
 * them.
 */
package com.dallatia.smartcam.base.videoviewer.playback;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;

public final class PlaybackControlBindingImpl extends PlaybackControlBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Pending change bits. Every read and write holds the lock on this, because observable
     * callbacks may arrive on other threads.
     */
    private long mDirtyFlags;
    @NonNull
    private final AppCompatTextView timeText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final ProgressBar progressBar;
    @Nullable
    private final View.OnClickListener clickListener;

    public PlaybackControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the 6 views of the layout. Array slots: 0 root, 1 progress bar, 2
        // title, 3 time text, 4 imageSecond, 5 imageFirst.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PlaybackControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[5], (ImageView) bindings[4]);
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the binding markers mapBindings relied on, so the views carry
        // no stale tag.
        imageFirst.setTag(null);
        imageSecond.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar = (ProgressBar) bindings[1];
        progressBar.setTag(null);
        titleText = (AppCompatTextView) bindings[2];
        titleText.setTag(null);
        timeText = (AppCompatTextView) bindings[3];
        timeText.setTag(null);
        setRootTag(root);
        // One listener built once; executeBindings attaches it to imageSecond only on a full bind
        // (bit 0x200).
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing the -1 set in the constructor with the single
            // full-invalidation bit. Every block mask includes 0x200, so all views are rewritten
            // on the next pass.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int id) {
        // localFieldId is the index passed to updateRegistration in executeBindings. For example,
        // id 4 is uiState.daySearchAllowed, which sets bit 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName(id);
            case 1:
                return onChangeViewModelIndex(id);
            case 2:
                return onChangeViewModelStatus(id);
            case 3:
                return onChangeViewModelCount(id);
            case 4:
                return onChangeViewModelSelected(id);
            case 5:
                return onChangeViewModelVisible(id);
            case 6:
                return onChangeViewModelLabel(id);
            case 7:
                return onChangeViewModelHint(id);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelName(int id) {
        // id 0 means the whole observable changed. Only then is the bit set and true returned, so
        // the base class schedules a rebind.
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIndex(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelected(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabel(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHint(int id) {
        if (id == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object o) {
        boolean success;
        // 13 is the variable id this binding maps to its view model; any other id is rejected with
        // false.
        if (13 == variableId) {
            setViewModel((PlaybackVideoViewModel) o);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    @Override
    public void setViewModel(@Nullable PlaybackVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x100 is part of every field mask (0x3xx), so a new view model re-reads and
            // re-registers all eight observables.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so changes that arrive during binding mark a
        // new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PlaybackVideoViewModel viewModel = this.viewModel;
        // Defaults stay when viewModel or uiState is null: visibility 0 is View.VISIBLE, text
        // null, day search off. A null view model therefore shows every view with empty text and
        // the normal background.
        int modeVisibility = 0;
        String modeText = null;
        int progressVisibility = 0;
        int recordVisibility = 0;
        Drawable daySearchDrawable = null;
        String messageText = null;
        int seekVisibility = 0;
        int overlayVisibility = 0;

        if ((0x3FFL & dirtyFlags) != 0L) {
            var uiState = (viewModel != null) ? viewModel.uiState : null;

            if ((dirtyFlags & 0x301L) != 0L) {
                var messageTextObservable = (uiState != null) ? uiState.messageText : null;
                // Registering null detaches the listener from the observable this slot watched
                // before, so a replaced view model stops triggering rebinds.
                updateRegistration(0, messageTextObservable);
                if (messageTextObservable != null) {
                    messageText = messageTextObservable.get();
                }
            }

            if ((dirtyFlags & 0x302L) != 0L) {
                var overlayVisibilityObservable = (uiState != null) ? uiState.overlayVisibility : null;
                updateRegistration(1, overlayVisibilityObservable);
                if (overlayVisibilityObservable != null) {
                    // safeUnbox turns a null Integer into 0 instead of throwing.
                    overlayVisibility = ViewDataBinding.safeUnbox(overlayVisibilityObservable.get());
                }
            }

            if ((dirtyFlags & 0x304L) != 0L) {
                var progressVisibilityObservable = (uiState != null) ? uiState.progressVisibility : null;
                updateRegistration(2, progressVisibilityObservable);
                if (progressVisibilityObservable != null) {
                    progressVisibility = ViewDataBinding.safeUnbox(progressVisibilityObservable.get());
                }
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                var modeVisibilityObservable = (uiState != null) ? uiState.modeVisibility : null;
                updateRegistration(3, modeVisibilityObservable);
                if (modeVisibilityObservable != null) {
                    modeVisibility = ViewDataBinding.safeUnbox(modeVisibilityObservable.get());
                }
            }

            if ((dirtyFlags & 0x310L) != 0L) {
                var daySearchAllowed = (uiState != null) ? uiState.daySearchAllowed : null;
                updateRegistration(4, daySearchAllowed);
                boolean daySearchEnabled = false;
                if (daySearchAllowed != null) {
                    daySearchEnabled = ViewDataBinding.safeUnbox(daySearchAllowed.get());
                }

                if ((dirtyFlags & 0x310L) != 0L) {
                    if (daySearchEnabled) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                // Orange oval while day search is allowed, the normal circle background otherwise;
                // both drawables are set on imageSecond.
                daySearchDrawable = daySearchEnabled
                        ? getDrawableFromResource(imageSecond, R.drawable.shape_oval_orange_bg)
                        : getDrawableFromResource(imageSecond, R.drawable.shape_circle_btn_normal_bg);
            }

            if ((dirtyFlags & 0x320L) != 0L) {
                var seekVisibilityObservable = (uiState != null) ? uiState.seekVisibility : null;
                updateRegistration(5, seekVisibilityObservable);
                if (seekVisibilityObservable != null) {
                    seekVisibility = ViewDataBinding.safeUnbox(seekVisibilityObservable.get());
                }
            }

            if ((dirtyFlags & 0x340L) != 0L) {
                var recordVisibilityObservable = (uiState != null) ? uiState.recordVisibility : null;
                updateRegistration(6, recordVisibilityObservable);
                if (recordVisibilityObservable != null) {
                    recordVisibility = ViewDataBinding.safeUnbox(recordVisibilityObservable.get());
                }
            }

            if ((dirtyFlags & 0x380L) != 0L) {
                var modeTextObservable = (uiState != null) ? uiState.modeText : null;
                updateRegistration(7, modeTextObservable);
                if (modeTextObservable != null) {
                    modeText = modeTextObservable.get();
                }
            }
        }

        if ((dirtyFlags & 0x340L) != 0L) {
            // Each write below uses the same mask as the read above it. For example, a change only
            // to messageText sets bit 0x1, 0x301 matches, and only titleText's text is rewritten.
            imageFirst.setVisibility(recordVisibility);
        }

        if ((dirtyFlags & 0x310L) != 0L) {
            ViewBindingAdapter.setBackground(imageSecond, daySearchDrawable);
        }

        if ((dirtyFlags & 0x200L) != 0L) {
            imageSecond.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x320L) != 0L) {
            imageSecond.setVisibility(seekVisibility);
        }

        if ((dirtyFlags & 0x304L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }

        if ((dirtyFlags & 0x301L) != 0L) {
            TextViewBindingAdapter.setText(titleText, messageText);
        }

        if ((dirtyFlags & 0x302L) != 0L) {
            titleText.setVisibility(overlayVisibility);
        }

        if ((dirtyFlags & 0x380L) != 0L) {
            TextViewBindingAdapter.setText(timeText, modeText);
        }

        if ((dirtyFlags & 0x308L) != 0L) {
            timeText.setVisibility(modeVisibility);
        }
    }

    @Override
    public void onPositionClick(int sourceId) {
        // sourceId is ignored because only imageSecond uses this callback.
        PlaybackVideoViewModel viewModelObj = this.viewModel;
        boolean viewModelValid = viewModelObj != null;
        if (viewModelValid) {
            PlaybackVideoViewModel viewModel = viewModelObj;
            PlaybackInfo playInfo = (PlaybackInfo) viewModel.playInfo;
            // Returns without a search when playInfo is missing or its channel is not playing.
            if (playInfo == null) return;

            boolean channelOnline = playInfo.getRsChannel().playing.get();
            if (!channelOnline) return;

            boolean daySearchAllowed = viewModel.uiState.daySearchAllowed.get();
            // The stream is chosen from the same daySearchAllowed flag that colors the button:
            // allowed picks SubStream, otherwise MainStream. It is set before startDaySearch,
            // which runs after it.
            if (daySearchAllowed) {
                playInfo.setStreamType(DeviceEnums.StreamType.SubStream);
            } else {
                playInfo.setStreamType(DeviceEnums.StreamType.MainStream);
            }
            viewModel.startDaySearch();
        }
    }
}
