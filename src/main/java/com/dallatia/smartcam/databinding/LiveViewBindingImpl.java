/*
 * Binds the live screen to a LiveViewModel through six included child bindings: the live_tool_bar,
 * live_tool, live_ptz_view, ptz_arrow_layout, live_channel_talk_half_duplex and live_split_tools
 * layouts, plus a few plain views. setViewModel and the observable-change handlers only set dirty
 * bits and request a rebind. executeBindings snapshots those bits and reads only the fields they
 * touch. It derives the children's visibility from the talk, channel-talk, talk-pressed, loading
 * and IPC-channel flags, pushes the values to its own views, and then runs each child's pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to all six
 * children, so the tree is refreshed, queried and lifecycle-bound as one unit.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.ui.live.LiveToolbarViewModel;
import com.dallatia.smartcam.ui.live.LiveSplitModeViewModel;
import com.dallatia.smartcam.ui.live.LiveViewModel;

public final class LiveViewBindingImpl extends com.dallatia.smartcam.databinding.FragmentLiveBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 13 binding slots. The root (slot 0) hosts the includes in slots 6 and 11, view
        // 1 hosts slots 7 and 8, and view 2 hosts slots 9 and 10. video_frame is found by id into
        // slot 12, and mapBindings places each included child binding in its slot.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"live_tool_bar", "live_split_tools"},
            new int[] {6, 11},
            new int[] {com.dallatia.smartcam.R.layout.live_tool_bar,
                com.dallatia.smartcam.R.layout.live_split_tools});
        sIncludes.setIncludes(1, 
            new String[] {"live_tool", "live_ptz_view"},
            new int[] {7, 8},
            new int[] {com.dallatia.smartcam.R.layout.live_tool,
                com.dallatia.smartcam.R.layout.live_ptz_view});
        sIncludes.setIncludes(2, 
            new String[] {"ptz_arrow_layout", "live_channel_talk_half_duplex"},
            new int[] {9, 10},
            new int[] {com.dallatia.smartcam.R.layout.ptz_arrow_layout,
                com.dallatia.smartcam.R.layout.live_channel_talk_half_duplex});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dallatia.smartcam.R.id.video_frame, 12);
    }

    public LiveViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must line up with the superclass constructor's parameter order. Slots 6 to 11 are
     * the child bindings and the remaining slots are plain views; three parameters receive null.
     */
    private LiveViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.dallatia.smartcam.databinding.LiveOverlayBinding) bindings[10]
            , (com.dallatia.smartcam.databinding.SplitSelectorBaseBinding) bindings[11]
            , (com.dallatia.smartcam.databinding.LiveToolbarBinding2) bindings[7]
            , (com.dallatia.smartcam.databinding.LiveControlBarBinding) bindings[9]
            , (com.dallatia.smartcam.databinding.LiveToolbarBinding) bindings[8]
            , (com.dallatia.smartcam.databinding.LiveLayoutBinding) bindings[6]
            , null, null, null
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[12]
            );
        this.rootLayout.setTag(null);
        this.controlLayout.setTag(null);
        this.lineView.setTag(null);
        this.toolContainer.setTag(null);
        this.titleText.setTag(null);
        this.secondaryText.setTag(null);
        // setRootTag tags the root with this binding so the binding can be looked up from the root
        // view; invalidateAll then queues the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x8000, the full-rebind bit, is set, and it appears in every field mask of
                // executeBindings. Each child is also invalidated, because a child's own views are
                // refreshed only by its own executeBindings.
                mDirtyFlags = 0x8000L;
        }
        toolBarBinding.invalidateAll();
        toolBinding.invalidateAll();
        ptzViewBinding.invalidateAll();
        ptzArrowBinding.invalidateAll();
        channelTalkBinding.invalidateAll();
        splitToolsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The screen counts as pending if this binding or any child has bits left; the
            // children are checked in order, and the first true result ends the check.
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 13 is the only id accepted and is routed through setViewModel; any other id
        // returns false.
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
            // 0x4000 is in every field mask, so the next pass re-reads all observed fields from
            // the new view model and hands it to the children.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so lifecycle-aware bindings inside the included layouts
        // follow this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolBarBinding.setLifecycleOwner(lifecycleOwner);
        toolBinding.setLifecycleOwner(lifecycleOwner);
        ptzViewBinding.setLifecycleOwner(lifecycleOwner);
        ptzArrowBinding.setLifecycleOwner(lifecycleOwner);
        channelTalkBinding.setLifecycleOwner(lifecycleOwner);
        splitToolsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 13 map in order to single dirty bits 0x1 through 0x2000. Each handler returns
        // true only for fieldId 0, the whole-value change an observable reports when set, and that
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeViewModelDataState(fieldId);
            case 1 :
                return onFieldChangeViewModelLoading(fieldId);
            case 2 :
                return onFieldChangeViewModelTalkEnabled(fieldId);
            case 3 :
                return onFieldChangeViewModelTalkStart(fieldId);
            case 4 :
                return onFieldChangeViewModelTalkEnd(fieldId);
            case 5 :
                return onFieldChangeViewModelTalkPressed(fieldId);
            case 6 :
                return onFieldChangeViewModelSplitLabel(fieldId);
            case 7 :
                return onFieldChangeViewModelIsIpcChannel(fieldId);
            case 8 :
                return onFieldChangeViewModelSplitModeA(fieldId);
            case 9 :
                return onFieldChangeViewModelChannelTalkOn(fieldId);
            case 10 :
                return onFieldChangeViewModelChannelName(fieldId);
            case 11 :
                return onFieldChangeViewModelToolbarState(fieldId);
            case 12 :
                return onFieldChangeToolbar(fieldId);
            case 13 :
                return onFieldChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onFieldChangeViewModelDataState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelTalkEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelTalkStart(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelTalkEnd(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelTalkPressed(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelSplitLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelIsIpcChannel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelSplitModeA(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelChannelTalkOn(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelChannelName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelToolbarState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeToolbar(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    // Dirty bits 0x1..0x2000 track the observed fields, 0x4000 the view model and 0x8000 a full rebind;
    // higher bits are set here to record which branch of each condition was taken.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are snapshotted and cleared under the lock. The local copy then also gains
        // higher bits, 0x10000 and up, that record which way each condition went in this pass
        // only.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LiveViewModel viewModel = mViewModel;
        boolean talkEnabled;
        int leftShadowVisibility;
        LiveSplitModeViewModel toolbarState;
        LiveToolbarViewModel dataState;
        boolean talkPressed;
        String splitLabel;
        boolean channelTalkOn;
        String channelName;
        int liveToolVisibility;
        boolean talkDisabled;
        int channelNameVisibility;
        // 0xc7e6 covers the view model, a full rebind, and the fields read in this block: loading,
        // talkEnabled, talkPressed, splitLabel, isIpcChannel, splitModeA, channelTalkOn and
        // channelName. With none of them set, every derived value keeps its default.
        if ((dirtyFlags & 0xc7e6L) != 0L) {
            // Many later decisions depend on talkEnabled, so it is read whenever loading,
            // talkEnabled, isIpcChannel or channelTalkOn changed, or on a view-model change or
            // full rebind (0xc286).
            if ((dirtyFlags & 0xc286L) != 0L) {
                ObservableBoolean viewModelTalkEnabled;
                if (viewModel != null) {
                    viewModelTalkEnabled = viewModel.talkEnabled;
                } else {
                    viewModelTalkEnabled = null;
                }
                // Moves slot 2 onto the current talkEnabled field; a null view model clears the
                // slot, and talkEnabled then reads as false.
                updateRegistration(2, viewModelTalkEnabled);
                if (viewModelTalkEnabled != null) {
                    talkEnabled = viewModelTalkEnabled.get();
                } else {
                    talkEnabled = false;
                }
                // 0x2000000 records talkEnabled as true and 0x1000000 as false. The channel-talk
                // step further down checks 0x2000000 to decide whether to derive channelTalkOff.
                if ((dirtyFlags & 0xc204L) != 0L) {
                    if (talkEnabled) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc004L) != 0L) {
                    if (talkEnabled) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // Example: with bit 0x4 dirty and talkEnabled true, lineView becomes VISIBLE; with
                // talkEnabled false it becomes GONE. When 0x4 is not in the mask the value stays 0
                // and is never applied.
                leftShadowVisibility = (dirtyFlags & 0xc004L) != 0L ? talkEnabled ? View.VISIBLE : View.GONE : 0;
                long talkDirtyFlags = dirtyFlags & 0xc086L;
                if (talkDirtyFlags != 0L) {
                    // talkDisabled feeds the tool panel, split tools and channel-talk decisions.
                    // 0x20000 marks it true, and that bit is what makes the split-tools step read
                    // loading and isIpcChannel.
                    talkDisabled = !talkEnabled;
                    if (talkDirtyFlags != 0L) {
                        if (talkDisabled) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
                    if ((dirtyFlags & 0xc004L) != 0L) {
                        if (talkDisabled) {
                            dirtyFlags |= 0x20000000L;
                        } else {
                            dirtyFlags |= 0x10000000L;
                        }
                    }
                    if ((dirtyFlags & 0xc004L) != 0L) {
                        // The live_tool child is shown exactly when talk is disabled, the opposite
                        // of lineView.
                        liveToolVisibility = talkDisabled ? View.VISIBLE : View.GONE;
                    } else {
                        liveToolVisibility = 0;
                    }
                } else {
                    liveToolVisibility = 0;
                    talkDisabled = false;
                }
            } else {
                talkEnabled = false;
                leftShadowVisibility = 0;
                liveToolVisibility = 0;
                talkDisabled = false;
            }
            // toolbarState and dataState are plain fields, read only on a view-model change or
            // full rebind, which is also the only time they are handed to the children.
            if ((dirtyFlags & 0xc000L) != 0L && viewModel != null) {
                toolbarState = viewModel.toolbarState;
                dataState = viewModel.dataState;
            } else {
                toolbarState = null;
                dataState = null;
            }
            // talkPressed is read when talkPressed, isIpcChannel or the view model changed.
            // 0x80000 marks it true and gates the isIpcChannel read below.
            long talkPressedDirtyFlags = dirtyFlags & 0xc0a0L;
            if (talkPressedDirtyFlags != 0L) {
                ObservableBoolean viewModelTalkPressed;
                if (viewModel != null) {
                    viewModelTalkPressed = viewModel.talkPressed;
                } else {
                    viewModelTalkPressed = null;
                }
                // Moves slot 5 onto the current talkPressed field; a null view model clears the
                // slot, and talkPressed then reads as false.
                updateRegistration(5, viewModelTalkPressed);
                if (viewModelTalkPressed != null) {
                    talkPressed = viewModelTalkPressed.get();
                } else {
                    talkPressed = false;
                }
                if (talkPressedDirtyFlags != 0L) {
                    if (talkPressed) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                talkPressed = false;
            }
            if ((dirtyFlags & 0xc040L) != 0L) {
                ObservableField<String> viewModelSplitLabel;
                if (viewModel != null) {
                    viewModelSplitLabel = viewModel.splitLabel;
                } else {
                    viewModelSplitLabel = null;
                }
                updateRegistration(6, viewModelSplitLabel);
                if (viewModelSplitLabel != null) {
                    splitLabel = viewModelSplitLabel.get();
                } else {
                    splitLabel = null;
                }
            } else {
                splitLabel = null;
            }
            if ((dirtyFlags & 0xc100L) != 0L) {
                ObservableField<Integer> viewModelSplitModeA;
                if (viewModel != null) {
                    viewModelSplitModeA = viewModel.splitModeA;
                } else {
                    viewModelSplitModeA = null;
                }
                updateRegistration(8, viewModelSplitModeA);
                // splitModeA is used directly as the secondary text's visibility. A null field or
                // null value unboxes to 0, which is View.VISIBLE.
                channelNameVisibility = ViewDataBinding.safeUnbox(viewModelSplitModeA != null ? viewModelSplitModeA.get() : null);
            } else {
                channelNameVisibility = 0;
            }
            long channelTalkDirtyFlags = dirtyFlags & 0xc204L;
            // 0x200000 marks channelTalkOn as true and triggers the talkDisabled recomputation
            // below.
            if (channelTalkDirtyFlags != 0L) {
                ObservableBoolean viewModelChannelTalkOn;
                if (viewModel != null) {
                    viewModelChannelTalkOn = viewModel.channelTalkOn;
                } else {
                    viewModelChannelTalkOn = null;
                }
                updateRegistration(9, viewModelChannelTalkOn);
                if (viewModelChannelTalkOn != null) {
                    channelTalkOn = viewModelChannelTalkOn.get();
                } else {
                    channelTalkOn = false;
                }
                if (channelTalkDirtyFlags != 0L) {
                    if (channelTalkOn) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                channelTalkOn = false;
            }
            if ((dirtyFlags & 0xc400L) != 0L) {
                ObservableField<String> viewModelChannelName;
                if (viewModel != null) {
                    viewModelChannelName = viewModel.channelName;
                } else {
                    viewModelChannelName = null;
                }
                // Moves slot 10 onto the current channelName field; a null view model clears the
                // slot and leaves the secondary text null.
                updateRegistration(10, viewModelChannelName);
                if (viewModelChannelName != null) {
                    channelName = viewModelChannelName.get();
                } else {
                    channelName = null;
                }
            } else {
                channelName = null;
            }
        } else {
            splitLabel = null;
            toolbarState = null;
            dataState = null;
            channelName = null;
            talkEnabled = false;
            talkPressed = false;
            leftShadowVisibility = 0;
            channelTalkOn = false;
            liveToolVisibility = 0;
            channelNameVisibility = 0;
            talkDisabled = false;
        }
        boolean isIpcChannel;
        boolean notIpcChannel;
        ObservableBoolean viewModelIsIpcChannel;
        // isIpcChannel is read only when talkPressed was true, because the title is shown only for
        // a pressed, non-IPC channel. Otherwise notIpcChannel stays false.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (viewModel != null) {
                viewModelIsIpcChannel = viewModel.isIpcChannel;
            } else {
                viewModelIsIpcChannel = null;
            }
            updateRegistration(7, viewModelIsIpcChannel);
            if (viewModelIsIpcChannel != null) {
                isIpcChannel = viewModelIsIpcChannel.get();
            } else {
                isIpcChannel = false;
            }
            notIpcChannel = !isIpcChannel;
        } else {
            viewModelIsIpcChannel = null;
            isIpcChannel = false;
            notIpcChannel = false;
        }
        // When only channelTalkOn changed, the 0xc086 block never ran and talkDisabled is still
        // its default false. It is therefore recomputed here before the channel-talk visibility
        // uses it.
        if ((dirtyFlags & 0x200000L) != 0L) {
            talkDisabled = !talkEnabled;
            if ((dirtyFlags & 0xc086L) != 0L) {
                if (talkDisabled) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xc004L) != 0L) {
                if (talkDisabled) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        boolean channelTalkOff;
        // channelTalkOff is derived only when talkEnabled was true (bit 0x2000000); otherwise it
        // stays false.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            channelTalkOff = !channelTalkOn;
        } else {
            channelTalkOff = false;
        }
        long splitLabelDirtyFlags = dirtyFlags & 0xc0a0L;
        int splitLabelVisibility;
        if (splitLabelDirtyFlags != 0L) {
            // Example: talkPressed true and isIpcChannel false make the title VISIBLE; talkPressed
            // false makes it GONE whatever the channel type.
            if (!talkPressed) {
                notIpcChannel = false;
            }
            if (splitLabelDirtyFlags != 0L) {
                if (notIpcChannel) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            splitLabelVisibility = notIpcChannel ? View.VISIBLE : View.GONE;
        } else {
            splitLabelVisibility = 0;
        }
        long talkLayoutDirtyFlags = dirtyFlags & 0xc204L;
        int channelTalkVisibility;
        int ptzVisibility;
        if (talkLayoutDirtyFlags != 0L) {
            // The half-duplex talk child is shown when channel talk is on and talk is disabled.
            // The PTZ view and arrow children are shown when talk is enabled and channel talk is
            // off. Example: talkEnabled false and channelTalkOn true give the talk child VISIBLE
            // and both PTZ children GONE.
            boolean showChannelTalk;
            if (channelTalkOn) {
                showChannelTalk = talkDisabled;
            } else {
                showChannelTalk = false;
            }
            if (!talkEnabled) {
                channelTalkOff = false;
            }
            if (talkLayoutDirtyFlags != 0L) {
                if (showChannelTalk) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xc204L) != 0L) {
                if (channelTalkOff) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            channelTalkVisibility = showChannelTalk ? View.VISIBLE : View.GONE;
            ptzVisibility = channelTalkOff ? View.VISIBLE : View.GONE;
        } else {
            channelTalkVisibility = 0;
            ptzVisibility = 0;
        }
        boolean showSplitTools;
        // Loading and isIpcChannel are read only when talk was disabled (0x20000). Slot 7 is
        // re-registered here too, because this path can run without the talkPressed path that
        // otherwise registers it.
        if ((dirtyFlags & 0x20000L) != 0L) {
            ObservableBoolean viewModelLoading;
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
                viewModelIsIpcChannel = viewModel.isIpcChannel;
            } else {
                viewModelLoading = null;
            }
            updateRegistration(1, viewModelLoading);
            updateRegistration(7, viewModelIsIpcChannel);
            // A null view model leaves loading null, which counts as false, so the split tools
            // stay hidden.
            showSplitTools = (viewModelLoading != null ? viewModelLoading.get() : false)
                    & (viewModelIsIpcChannel != null ? !viewModelIsIpcChannel.get() : !isIpcChannel);
        } else {
            showSplitTools = false;
        }
        long splitToolsDirtyFlags = dirtyFlags & 0xc086L;
        int splitToolsVisibility;
        if (splitToolsDirtyFlags != 0L) {
            // Example: talkEnabled false, loading true and isIpcChannel false make the split tools
            // VISIBLE; talkEnabled true forces GONE.
            if (!talkDisabled) {
                showSplitTools = false;
            }
            if (splitToolsDirtyFlags != 0L) {
                if (showSplitTools) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            splitToolsVisibility = showSplitTools ? View.VISIBLE : View.GONE;
        } else {
            splitToolsVisibility = 0;
        }
        if ((dirtyFlags & 0xc204L) != 0L) {
            this.channelTalkBinding.getRoot().setVisibility(channelTalkVisibility);
            this.ptzArrowBinding.getRoot().setVisibility(ptzVisibility);
            this.ptzViewBinding.getRoot().setVisibility(ptzVisibility);
        }
        // On a view-model change or full rebind, each child gets its model. The split tools get
        // toolbarState, the toolbar also gets dataState as its presenter, and the other children
        // get the LiveViewModel itself.
        if ((dirtyFlags & 0xc000L) != 0L) {
            this.channelTalkBinding.setViewModel(viewModel);
            this.splitToolsBinding.setViewModel(toolbarState);
            this.toolBinding.setViewModel(viewModel);
            this.ptzArrowBinding.setViewModel(viewModel);
            this.ptzViewBinding.setViewModel(viewModel);
            this.toolBarBinding.setViewModel(viewModel);
            this.toolBarBinding.setPresenter(dataState);
        }
        if ((dirtyFlags & 0xc086L) != 0L) {
            this.splitToolsBinding.getRoot().setVisibility(splitToolsVisibility);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            this.toolBinding.getRoot().setVisibility(liveToolVisibility);
            this.lineView.setVisibility(leftShadowVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, splitLabel);
        }
        if ((dirtyFlags & 0xc0a0L) != 0L) {
            this.titleText.setVisibility(splitLabelVisibility);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryText, channelName);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            this.secondaryText.setVisibility(channelNameVisibility);
        }
        // Children run their pending bindings last, after receiving their models and root
        // visibility above, so they bind against the values set in this pass.
        executeBindingsOn(toolBarBinding);
        executeBindingsOn(toolBinding);
        executeBindingsOn(ptzViewBinding);
        executeBindingsOn(ptzArrowBinding);
        executeBindingsOn(channelTalkBinding);
        executeBindingsOn(splitToolsBinding);
    }
    /**
     * This starts with every bit set, but the constructor's invalidateAll replaces it with 0x8000
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
