/*
 * Binds the live-view fragment layout to a LiveViewModel: it resolves the views and six included
 * layouts, watches the model's observable fields and turns their values into visibility, icons,
 * text and enabled state. setViewModel, invalidateAll and onFieldChange record a change as bits in
 * mDirtyFlags under the object lock, and a rebind follows. executeBindings takes and clears those
 * bits and reads only the observables whose bits are set, re-registering each one. It then applies
 * the results to its own views, hands the model on to the nested bindings and runs their bindings.
 * Clicks on the playback and secondary buttons come back through onPositionClick, which calls into
 * the model.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.live.LiveSplitModeViewModel;
import com.dallatia.smartcam.ui.live.LiveToolbarViewModel;
import com.dallatia.smartcam.ui.live.LiveViewModel;

/**
 * Implements PositionClickCallback so the two click listeners built in the constructor can report
 * back to this binding with their source id.
 */
public final class FragmentLiveBindingImpl extends FragmentLiveBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    /**
     * Slot table for the 14 binding entries: for a parent view's slot it lists the included layout
     * names, the slots their bindings fill and their layout resources.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 matches the slot count given to mapBindings and to the super constructor; slots 0 to
        // 13 are the indices read back from the bindings array in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The root layout in slot 0 includes live_tool_bar, whose binding goes to slot 6 and
        // becomes toolBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"live_tool_bar"},
            new int[] {6},
            new int[] {com.dallatia.smartcam.R.layout.live_tool_bar});
        // toolContainer in slot 2 includes live_tool and live_ptz_view in slots 7 and 8;
        // executeBindings shows exactly one of them, depending on talkEnabled.
        sIncludes.setIncludes(2, 
            new String[] {"live_tool", "live_ptz_view"},
            new int[] {7, 8},
            new int[] {com.dallatia.smartcam.R.layout.live_tool,
                com.dallatia.smartcam.R.layout.live_ptz_view});
        // controlLayout in slot 3 includes the arrow, channel-talk and split-tools layouts in
        // slots 9, 10 and 11.
        sIncludes.setIncludes(3, 
            new String[] {"ptz_arrow_layout", "live_channel_talk_half_duplex", "live_split_tools"},
            new int[] {9, 10, 11},
            new int[] {com.dallatia.smartcam.R.layout.ptz_arrow_layout,
                com.dallatia.smartcam.R.layout.live_channel_talk_half_duplex,
                com.dallatia.smartcam.R.layout.live_split_tools});
        // Views located by resource id take slots 12 and 13; slots 1, 4 and 5 are not in either
        // table and are filled by mapBindings from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dallatia.smartcam.R.id.video_frame, 12);
        sViewsWithIds.put(com.dallatia.smartcam.R.id.line, 13);
    }
    /**
     * Created once in the constructor and attached only on a full refresh; the source id it
     * carries selects the branch taken in onPositionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mPlaybackClickCallback;
    @Nullable
    private final android.view.View.OnClickListener mSecondaryClickCallback;

    /**
     * mapBindings walks the inflated root and returns a 14-element array indexed by the slot
     * numbers above, which the private constructor casts to the field types.
     */
    public FragmentLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table: 0 root, 3 controlLayout, 10, 11, 7, 9, 8 and 6 the
        // nested bindings, 5 playbackButton, 4 secondaryButton, 13 the guideline, 2 toolContainer,
        // 1 titleText and 12 videoFrame; lineView and secondaryText get null because no slot is
        // assigned to them.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.dallatia.smartcam.databinding.LiveOverlayBinding) bindings[10]
            , (com.dallatia.smartcam.databinding.SplitSelectorBaseBinding) bindings[11]
            , (com.dallatia.smartcam.databinding.LiveToolbarBinding2) bindings[7]
            , (com.dallatia.smartcam.databinding.LiveControlBarBinding) bindings[9]
            , (com.dallatia.smartcam.databinding.LiveToolbarBinding) bindings[8]
            , (com.dallatia.smartcam.databinding.LiveLayoutBinding) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , null
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , null
            , (android.widget.FrameLayout) bindings[12]
            );
        // Clearing the tags used to find these views during mapping leaves the views' tags empty
        // once slots are assigned; setRootTag then links this binding to the root view.
        this.rootLayout.setTag(null);
        this.controlLayout.setTag(null);
        this.playbackButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.toolContainer.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The number is the sourceId that reaches onPositionClick: 2 starts remote
        // playback and 1 toggles sound.
        mPlaybackClickCallback = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        mSecondaryClickCallback = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        // Must come after the two callbacks are assigned, because the rebind it requests attaches
        // them; it also replaces the all-ones initial value of mDirtyFlags with the single
        // full-refresh bit.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8000 is the full-refresh bit: every mask in executeBindings built from the low
                // 16 bits contains it, and on its own it gates attaching the click listeners.
                mDirtyFlags = 0x8000L;
        }
        // Each nested binding is invalidated as well, so it redraws fully when executeBindingsOn
        // runs it at the end of the next pass.
        toolBarBinding.invalidateAll();
        toolBinding.invalidateAll();
        ptzViewBinding.invalidateAll();
        ptzArrowBinding.invalidateAll();
        channelTalkBinding.invalidateAll();
        splitToolsBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own bits under the lock first, then each nested binding in order, and
     * returns true at the first one with work left.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBarBinding.hasPendingBindings()) {
            return true;
        }
        if (toolBinding.hasPendingBindings()) {
            return true;
        }
        if (ptzViewBinding.hasPendingBindings()) {
            return true;
        }
        if (ptzArrowBinding.hasPendingBindings()) {
            return true;
        }
        if (channelTalkBinding.hasPendingBindings()) {
            return true;
        }
        if (splitToolsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 13, the view model; any other id leaves the binding unchanged and
     * returns false, so the caller can tell that nothing was applied.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.live.LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.live.LiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 marks a new model; every low mask in executeBindings contains it, so the
            // next pass re-reads and re-registers each observable on the new model.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Passes the owner on to all six nested bindings so they follow the same lifecycle as this
     * one.
     */
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolBarBinding.setLifecycleOwner(lifecycleOwner);
        toolBinding.setLifecycleOwner(lifecycleOwner);
        ptzViewBinding.setLifecycleOwner(lifecycleOwner);
        ptzArrowBinding.setLifecycleOwner(lifecycleOwner);
        channelTalkBinding.setLifecycleOwner(lifecycleOwner);
        splitToolsBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration, and fieldId 0 means the whole
     * observable changed. Each handler sets bit 1 << localFieldId, for example slot 10
     * (volumeIcon) sets 0x400, and returns true so that a rebind is scheduled. Any other fieldId,
     * or a slot outside 0 to 13, returns false and changes nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolBarViewModelSleepUiObserver(fieldId);
            case 1 :
                return onChangeViewModelTalkEnabled(fieldId);
            case 2 :
                return onChangePtzViewModelVisibility(fieldId);
            case 3 :
                return onChangeToolBarViewModelVisibilityObserver(fieldId);
            case 4 :
                return onChangeViewModelTalkPressed(fieldId);
            case 5 :
                return onChangeViewModelTalkVisible(fieldId);
            case 6 :
                return onChangeViewModelSplitLabel(fieldId);
            case 7 :
                return onChangeViewModelIsIpcChannel(fieldId);
            case 8 :
                return onChangeViewModelChannelTalkOn(fieldId);
            case 9 :
                return onChangePtzViewPtzTouchable(fieldId);
            case 10 :
                return onChangeViewModelVolumeIcon(fieldId);
            case 11 :
                return onChangeViewModelVolumeEnabled(fieldId);
            case 12 :
                return onChangeToolBarViewModelDragPreview(fieldId);
            case 13 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeToolBarViewModelSleepUiObserver(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTalkEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePtzViewModelVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBarViewModelVisibilityObserver(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTalkPressed(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTalkVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSplitLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsIpcChannel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelTalkOn(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePtzViewPtzTouchable(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVolumeEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBarViewModelDragPreview(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one model even if setViewModel runs meanwhile;
        // with a null model every value below falls back to false, 0 or null.
        LiveViewModel viewModel = mViewModel;
        int visible = 0;
        ObservableBoolean viewModelTalkEnabled;
        boolean viewModelTalkEnabledGet;
        int ptzViewVisibility;
        LiveToolbarViewModel toolBarViewModel;
        LiveSplitModeViewModel toolbarState;
        boolean viewModelTalkPressedGet;
        boolean viewModelTalkVisibleGet;
        boolean viewModelChannelTalkOnGet;
        int channelTalkOff;
        boolean viewModelVolumeEnabledGet;
        Drawable playbackDrawable;
        int toolVisibility;
        String viewModelSplitLabelGet;
        int viewModelVolumeIconGet;
        // 0xcdf2 combines the bits of the observables read in this block (talkEnabled 0x2,
        // talkPressed 0x10, talkVisible 0x20, splitLabel 0x40, isIpcChannel 0x80, channelTalkOn
        // 0x100, volumeIcon 0x400, volumeEnabled 0x800) with 0x4000 and 0x8000.
        if ((dirtyFlags & 0xcdf2L) != 0L) {
            // Each section ANDs its own bit with 0xc000, so it runs when its observable changed,
            // when the model was replaced or when everything was invalidated.
            long talkEnabledFlags = dirtyFlags & 0xc002L;
            if (talkEnabledFlags != 0L) {
                if (viewModel != null) {
                    viewModelTalkEnabled = viewModel.talkEnabled;
                } else {
                    viewModelTalkEnabled = null;
                }
                // updateRegistration binds slot 1 to the current observable and drops a previous
                // one, so later changes to it return through onFieldChange as bit 0x2.
                updateRegistration(1, viewModelTalkEnabled);
                if (viewModelTalkEnabled != null) {
                    viewModelTalkEnabledGet = viewModelTalkEnabled.get();
                } else {
                    viewModelTalkEnabledGet = false;
                }
                if (talkEnabledFlags != 0L) {
                    if (viewModelTalkEnabledGet) {
                        // Bits from 0x10000 upward record which side of each condition this pass
                        // took; later sections test them to decide whether a value is needed at
                        // all.
                        dirtyFlags = dirtyFlags | 0x20000000L | 0x80000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000L | 0x40000000L;
                    }
                }
                // The tool and ptz view layouts exclude each other: talkEnabled true gives
                // ptzViewVisibility 0 (VISIBLE) and toolVisibility 8 (GONE), and false gives the
                // reverse.
                ptzViewVisibility = viewModelTalkEnabledGet ? 0 : 8;
                if (viewModelTalkEnabledGet) {
                    toolVisibility = 8;
                } else {
                    toolVisibility = 0;
                }
            } else {
                viewModelTalkEnabled = null;
                ptzViewVisibility = 0;
                viewModelTalkEnabledGet = false;
                toolVisibility = 0;
            }
            // dataState and toolbarState are fetched only for a new model or a full refresh,
            // because no slot watches them for changes.
            if ((dirtyFlags & 0xc000L) != 0L && viewModel != null) {
                toolBarViewModel = viewModel.dataState;
                toolbarState = viewModel.toolbarState;
            } else {
                toolBarViewModel = null;
                toolbarState = null;
            }
            // The talkPressed mask also contains 0x80 (isIpcChannel) because titleVisibility
            // depends on both values.
            long talkPressedFlags = dirtyFlags & 0xc090L;
            if (talkPressedFlags != 0L) {
                ObservableBoolean viewModelTalkPressed;
                if (viewModel != null) {
                    viewModelTalkPressed = viewModel.talkPressed;
                } else {
                    viewModelTalkPressed = null;
                }
                updateRegistration(4, viewModelTalkPressed);
                if (viewModelTalkPressed != null) {
                    viewModelTalkPressedGet = viewModelTalkPressed.get();
                } else {
                    viewModelTalkPressedGet = false;
                }
                if (talkPressedFlags != 0L) {
                    if (viewModelTalkPressedGet) {
                        // 0x200000 records that talkPressed is true; only that bit lets the
                        // isIpcChannel section further down run.
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                viewModelTalkPressedGet = false;
            }
            long talkVisibleFlags = dirtyFlags & 0xc020L;
            if (talkVisibleFlags != 0L) {
                ObservableBoolean viewModelTalkVisible;
                if (viewModel != null) {
                    viewModelTalkVisible = viewModel.talkVisible;
                } else {
                    viewModelTalkVisible = null;
                }
                updateRegistration(5, viewModelTalkVisible);
                if (viewModelTalkVisible != null) {
                    viewModelTalkVisibleGet = viewModelTalkVisible.get();
                } else {
                    viewModelTalkVisibleGet = false;
                }
                if (talkVisibleFlags != 0L) {
                    if (viewModelTalkVisibleGet) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                ImageView playbackView;
                int playbackIcon;
                // talkVisible chooses the icon: true loads play_toolbar_playback and false loads
                // play_toolbar_playback_invalid; the same flag enables or disables the button when
                // values are applied.
                if (viewModelTalkVisibleGet) {
                    playbackView = this.playbackButton;
                    playbackIcon = R.drawable.play_toolbar_playback;
                } else {
                    playbackView = this.playbackButton;
                    playbackIcon = R.drawable.play_toolbar_playback_invalid;
                }
                playbackDrawable = getDrawableFromResource(playbackView, playbackIcon);
            } else {
                playbackDrawable = null;
                viewModelTalkVisibleGet = false;
            }
            if ((dirtyFlags & 0xc040L) != 0L) {
                ObservableField<String> viewModelSplitLabel;
                if (viewModel != null) {
                    viewModelSplitLabel = viewModel.splitLabel;
                } else {
                    viewModelSplitLabel = null;
                }
                // If the model or the field is missing, the label stays null and that null is what
                // gets passed to titleText.
                updateRegistration(6, viewModelSplitLabel);
                if (viewModelSplitLabel != null) {
                    viewModelSplitLabelGet = viewModelSplitLabel.get();
                } else {
                    viewModelSplitLabelGet = null;
                }
            } else {
                viewModelSplitLabelGet = null;
            }
            // 0xc182 covers talkEnabled, isIpcChannel and channelTalkOn, the inputs of the button,
            // channel-talk and split-tools visibilities, so channelTalkOn is read again whenever
            // any of them changes.
            if ((dirtyFlags & 0xc182L) != 0L) {
                ObservableBoolean viewModelChannelTalkOn;
                if (viewModel != null) {
                    viewModelChannelTalkOn = viewModel.channelTalkOn;
                } else {
                    viewModelChannelTalkOn = null;
                }
                updateRegistration(8, viewModelChannelTalkOn);
                if (viewModelChannelTalkOn != null) {
                    viewModelChannelTalkOnGet = viewModelChannelTalkOn.get();
                } else {
                    viewModelChannelTalkOnGet = false;
                }
                if ((dirtyFlags & 0xc102L) != 0L) {
                    if (viewModelChannelTalkOnGet) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // channelTalkOff is an int flag, 1 when channelTalkOn is false, because the
                // and-combinations below use it.
                if (!viewModelChannelTalkOnGet) {
                    channelTalkOff = 1;
                } else {
                    channelTalkOff = 0;
                }
                // Either 0x80000 or 0x800000 is set here, and both fall inside the 0x8880000 mask
                // tested next, so talkEnabled is fetched even when its own section was skipped.
                if ((dirtyFlags & 0xc182L) != 0L) {
                    if (channelTalkOff != 0) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xc102L) != 0L) {
                    if (channelTalkOff != 0) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                viewModelChannelTalkOnGet = false;
                channelTalkOff = 0;
            }
            if ((dirtyFlags & 0xc400L) != 0L) {
                ObservableField<Integer> viewModelVolumeIcon;
                if (viewModel != null) {
                    viewModelVolumeIcon = viewModel.volumeIcon;
                } else {
                    viewModelVolumeIcon = null;
                }
                updateRegistration(10, viewModelVolumeIcon);
                // safeUnbox turns a null Integer, whether from a missing model or an unset field,
                // into 0, and that 0 is later passed to setImageResource.
                viewModelVolumeIconGet = ViewDataBinding.safeUnbox(viewModelVolumeIcon != null ? viewModelVolumeIcon.get() : null);
            } else {
                viewModelVolumeIconGet = 0;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                ObservableBoolean viewModelVolumeEnabled;
                if (viewModel != null) {
                    viewModelVolumeEnabled = viewModel.volumeEnabled;
                } else {
                    viewModelVolumeEnabled = null;
                }
                updateRegistration(11, viewModelVolumeEnabled);
                if (viewModelVolumeEnabled != null) {
                    viewModelVolumeEnabledGet = viewModelVolumeEnabled.get();
                } else {
                    viewModelVolumeEnabledGet = false;
                }
            } else {
                viewModelVolumeEnabledGet = false;
            }
        } else {
            // Reached when none of the bits in 0xcdf2 are set; every view update below tests a
            // mask inside 0xcdf2, so none of them runs and only the nested bindings execute.
            viewModelTalkEnabled = null;
            toolBarViewModel = null;
            toolbarState = null;
            playbackDrawable = null;
            viewModelSplitLabelGet = null;
            viewModelVolumeIconGet = 0;
            viewModelVolumeEnabledGet = false;
            ptzViewVisibility = 0;
            viewModelTalkPressedGet = false;
            viewModelTalkVisibleGet = false;
            toolVisibility = 0;
            viewModelChannelTalkOnGet = false;
            channelTalkOff = 0;
            viewModelTalkEnabledGet = false;
        }
        int talkDisabled;
        // Covers the case where only channelTalkOn or isIpcChannel changed: viewModelTalkEnabled
        // is still null from the skipped section, so it is fetched and registered again before
        // talkDisabled is derived.
        if ((dirtyFlags & 0x8880000L) != 0L) {
            if (viewModel != null) {
                viewModelTalkEnabled = viewModel.talkEnabled;
            }
            updateRegistration(1, viewModelTalkEnabled);
            if (viewModelTalkEnabled != null) {
                viewModelTalkEnabledGet = viewModelTalkEnabled.get();
            }
            if ((dirtyFlags & 0xc002L) != 0L) {
                if (viewModelTalkEnabledGet) {
                    dirtyFlags = dirtyFlags | 0x20000000L | 0x80000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10000000L | 0x40000000L;
                }
            }
            // talkDisabled is 1 when talkEnabled is false; it feeds channelTalkOffAndTalkDisabled
            // first and is overwritten in the channel-talk section later, so this order must hold.
            if ((dirtyFlags & 0x880000L) != 0L) {
                if (!viewModelTalkEnabledGet) {
                    talkDisabled = 1;
                } else {
                    talkDisabled = 0;
                }
            } else {
                talkDisabled = 0;
            }
        } else {
            talkDisabled = 0;
        }
        boolean viewModelIsIpcChannelGet;
        ObservableBoolean viewModelIsIpcChannel;
        int notIpcChannel;
        // Reached only when talkPressed is true; otherwise notIpcChannel stays 0 here and the
        // 0x2000000 section may compute it later.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (viewModel != null) {
                viewModelIsIpcChannel = viewModel.isIpcChannel;
            } else {
                viewModelIsIpcChannel = null;
            }
            updateRegistration(7, viewModelIsIpcChannel);
            if (viewModelIsIpcChannel != null) {
                viewModelIsIpcChannelGet = viewModelIsIpcChannel.get();
            } else {
                viewModelIsIpcChannelGet = false;
            }
            if (!viewModelIsIpcChannelGet) {
                notIpcChannel = 1;
            } else {
                notIpcChannel = 0;
            }
        } else {
            viewModelIsIpcChannel = null;
            viewModelIsIpcChannelGet = false;
            notIpcChannel = 0;
        }
        long channelTalkFlags = dirtyFlags & 0xc182L;
        int channelTalkOffAndTalkDisabled;
        int buttonsVisibility;
        if (channelTalkFlags != 0L) {
            // channelTalkOffAndTalkDisabled is 1 only when channelTalkOn and talkEnabled are both
            // false.
            if (channelTalkOff != 0) {
                channelTalkOffAndTalkDisabled = talkDisabled;
            } else {
                channelTalkOffAndTalkDisabled = 0;
            }
            if (channelTalkFlags != 0L) {
                if (channelTalkOffAndTalkDisabled != 0) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0xc102L) != 0L) {
                if (channelTalkOffAndTalkDisabled != 0) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0xc102L) != 0L) {
                // The playback and secondary buttons appear only in that state: channelTalkOn
                // false with talkEnabled false gives 0 (VISIBLE), and either one true gives 8
                // (GONE).
                buttonsVisibility = channelTalkOffAndTalkDisabled != 0 ? 0 : 8;
            } else {
                buttonsVisibility = 0;
            }
        } else {
            buttonsVisibility = 0;
            channelTalkOffAndTalkDisabled = 0;
        }
        long titleFlags = dirtyFlags & 0xc090L;
        int titleVisibility;
        // The title shows only while talkPressed is true and isIpcChannel is false: pressed with
        // isIpcChannel false gives 0 (VISIBLE), and every other combination gives 8 (GONE).
        if (titleFlags != 0L) {
            int pressedAndNotIpc;
            if (viewModelTalkPressedGet) {
                pressedAndNotIpc = notIpcChannel;
            } else {
                pressedAndNotIpc = 0;
            }
            if (titleFlags != 0L) {
                if (pressedAndNotIpc != 0) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if (pressedAndNotIpc != 0) {
                titleVisibility = 0;
            } else {
                titleVisibility = 8;
            }
        } else {
            titleVisibility = 0;
        }
        long overlayFlags = dirtyFlags & 0xc102L;
        int channelTalkVisibility;
        int ptzArrowVisibility;
        // This section reuses talkDisabled and viewModelTalkEnabledGet as and-results:
        // talkDisabled is kept only if channelTalkOn is true, and talkEnabled only if
        // channelTalkOn is false.
        if (overlayFlags != 0L) {
            if (!viewModelChannelTalkOnGet) {
                talkDisabled = 0;
            }
            if (channelTalkOff == 0) {
                viewModelTalkEnabledGet = false;
            }
            if (overlayFlags != 0L) {
                if (talkDisabled != 0) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0xc102L) != 0L) {
                if (viewModelTalkEnabledGet) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            // So the channel-talk layout shows for channelTalkOn true with talkEnabled false, and
            // the arrow layout for channelTalkOn false with talkEnabled true; channelTalkOn true
            // with talkEnabled true hides both.
            channelTalkVisibility = talkDisabled != 0 ? 0 : 8;
            ptzArrowVisibility = viewModelTalkEnabledGet ? 0 : 8;
        } else {
            channelTalkVisibility = 0;
            ptzArrowVisibility = 0;
        }
        // 0x2000000 means channel talk and talk are both off, so split tools need isIpcChannel; it
        // is read here if the talkPressed path skipped it, and a missing observable counts as
        // false, giving notIpcChannel 1.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (viewModel != null) {
                viewModelIsIpcChannel = viewModel.isIpcChannel;
            }
            updateRegistration(7, viewModelIsIpcChannel);
            if (viewModelIsIpcChannel != null ? !viewModelIsIpcChannel.get() : !viewModelIsIpcChannelGet) {
                notIpcChannel = 1;
            } else {
                notIpcChannel = 0;
            }
        }
        long splitToolsFlags = dirtyFlags & 0xc182L;
        int splitToolsVisibility;
        if (splitToolsFlags != 0L) {
            // Split tools need all three: channelTalkOn false, talkEnabled false and isIpcChannel
            // false give visible, otherwise 8 (GONE); for example, isIpcChannel true hides them
            // even when both talk flags are off.
            if (channelTalkOffAndTalkDisabled == 0) {
                notIpcChannel = 0;
            }
            if (splitToolsFlags != 0L) {
                if (notIpcChannel != 0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // visible is never reassigned, so it stays 0, the VISIBLE value.
            splitToolsVisibility = notIpcChannel == 0 ? 8 : visible;
        } else {
            splitToolsVisibility = 0;
        }
        // Apply phase: each block writes its views only when a bit from its inputs is set, so
        // views whose inputs did not change are left alone.
        if ((dirtyFlags & 0xc102L) != 0L) {
            this.channelTalkBinding.getRoot().setVisibility(channelTalkVisibility);
            this.ptzArrowBinding.getRoot().setVisibility(ptzArrowVisibility);
            this.playbackButton.setVisibility(buttonsVisibility);
            this.secondaryButton.setVisibility(buttonsVisibility);
        }
        // On a new model or a full refresh the nested bindings get the same model, except
        // splitToolsBinding, which takes toolbarState, and toolBarBinding, which also takes
        // dataState as its presenter.
        if ((dirtyFlags & 0xc000L) != 0L) {
            this.channelTalkBinding.setViewModel(viewModel);
            this.splitToolsBinding.setViewModel(toolbarState);
            this.toolBinding.setViewModel(viewModel);
            this.ptzArrowBinding.setViewModel(viewModel);
            this.ptzViewBinding.setViewModel(viewModel);
            this.toolBarBinding.setViewModel(viewModel);
            this.toolBarBinding.setPresenter(toolBarViewModel);
        }
        if ((dirtyFlags & 0xc182L) != 0L) {
            this.splitToolsBinding.getRoot().setVisibility(splitToolsVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0L) {
            this.toolBinding.getRoot().setVisibility(toolVisibility);
            this.ptzViewBinding.getRoot().setVisibility(ptzViewVisibility);
        }
        // The listeners never change, so they are attached only on a full refresh; the callbacks
        // read mViewModel when a click happens.
        if ((dirtyFlags & 0x8000L) != 0L) {
            this.playbackButton.setOnClickListener(mPlaybackClickCallback);
            this.secondaryButton.setOnClickListener(mSecondaryClickCallback);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            // Enabled state and icon both follow talkVisible, so a disabled button always shows
            // the _invalid drawable.
            this.playbackButton.setEnabled(viewModelTalkVisibleGet);
            ImageViewBindingAdapter.setImageDrawable(this.playbackButton, playbackDrawable);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            this.secondaryButton.setSelected(viewModelVolumeEnabledGet);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            this.secondaryButton.setImageResource(viewModelVolumeIconGet);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, viewModelSplitLabelGet);
        }
        if ((dirtyFlags & 0xc090L) != 0L) {
            this.titleText.setVisibility(titleVisibility);
        }
        // The nested bindings run last so they apply the models and visibilities set on them
        // earlier in this pass.
        executeBindingsOn(toolBarBinding);
        executeBindingsOn(toolBinding);
        executeBindingsOn(ptzViewBinding);
        executeBindingsOn(ptzArrowBinding);
        executeBindingsOn(channelTalkBinding);
        executeBindingsOn(splitToolsBinding);
    }

    /**
     * Routes a click by the source id the PositionClickListener was built with; any other id, or a
     * null model, does nothing.
     */
    @Override
    public final void onPositionClick(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read when the click happens, so a click acts on whichever model is bound
        // at that time.
        com.dallatia.smartcam.ui.live.LiveViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // when viewModel != null
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleSound();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // when viewModel != null
                if (viewModelJavaLangObjectNull) {




                    viewModel.startRemotePlayback();
                }
                break;
            }
        }
    }
    // Bit set of bindings that still have to be applied
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
