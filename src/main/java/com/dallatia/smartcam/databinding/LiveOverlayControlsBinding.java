/*
 * Binds a LiveViewModel to the overlay's siren button, alarm button and tips label. Changes arrive
 * as bits in mDirtyFlags, set by invalidateAll, setViewModel and the three observable callbacks
 * reached through onFieldChange. A later executeBindings takes and clears those bits, rereads only
 * the model values they cover, re-registers the observables, and pushes visibility, background and
 * listeners onto the views. A siren click reaches onPositionClick through the
 * PositionClickListener and calls queryVolume on the current model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LiveOverlayControlsBinding extends LiveOverlayBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap = null;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Bit layout: 0x1 talkEnabled, 0x2 talkIcon, 0x4 channelTalkOn, 0x8 the view model itself,
     * 0x10 a full rebind; the constructor's invalidateAll replaces the starting -1 with 0x10.
     */
    private long mDirtyFlags = -1L;

    public LiveOverlayControlsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, all four slots come from view tags; the private constructor reads slot 0
        // as root, 1 as tips, 2 as alarm and 3 as siren.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdMap));
    }
    private LiveOverlayControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots match the registration ids 0 to 2 used in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to locate the views during mapping are cleared, and the root is then
        // tagged with this binding.
        this.rootLayout.setTag(null);
        this.sirenButton.setTag(null);
        this.alarmButton.setTag(null);
        this.tipsText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR is enough: 0x10 lies inside every mask tested in
            // executeBindings, so the other bits would add nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than 13 returns false and changes no state.
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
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
        this.viewModel = ViewModel;
        synchronized(this) {
            // The model bit alone makes the next pass reread every field and move the
            // registrations to the new model's observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 talkEnabled, 1 talkIcon, 2
        // channelTalkOn; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTalkEnabled(fieldId);
            case 1 :
                return onChangeViewModelTalkIcon(fieldId);
            case 2 :
                return onChangeViewModelChannelTalkOn(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTalkEnabled(int fieldId) {
        // Only field id 0, a change to the whole observable, marks the bit; returning true asks
        // for a rebind, while other ids leave the bindings as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTalkIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelTalkOn(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelChannelTalkOnGet = false;
        int viewModelTalkIconSafeUnbox = 0;
        android.view.View.OnTouchListener viewModelTouchListener = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTalkIcon = null;
        com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelTalkIconGet = null;
        int sirenButtonVisibility = android.view.View.VISIBLE;
        androidx.databinding.ObservableBoolean viewModelChannelTalkOn = null;
        int talkViewsVisibility = android.view.View.VISIBLE;
        androidx.databinding.ObservableBoolean viewModelTalkEnabled = null;
        // first !talkEnabled, later narrowed to also require channelTalkOn
        boolean viewModelTalkEnabledNot = false;
        boolean viewModelTalkEnabledGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1d groups talkEnabled, channelTalkOn, the model and a full rebind, which are the
            // inputs of the three visibilities.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.talkEnabled
                        viewModelTalkEnabled = viewModel.talkEnabled;
                        // read viewModel.channelTalkOn
                        viewModelChannelTalkOn = viewModel.channelTalkOn;
                    }
                    // Registering null when the model is absent drops the listener from a previous
                    // model's observable.
                    updateRegistration(0, viewModelTalkEnabled);
                    updateRegistration(2, viewModelChannelTalkOn);


                    // A missing model or observable leaves both flags false, so the visibility
                    // step below hides all three views.
                    if (viewModelTalkEnabled != null) {
                        // read viewModel.talkEnabled.get()
                        viewModelTalkEnabledGet = viewModelTalkEnabled.get();
                    }
                    if (viewModelChannelTalkOn != null) {
                        // read viewModel.channelTalkOn.get()
                        viewModelChannelTalkOnGet = viewModelChannelTalkOn.get();
                    }
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelChannelTalkOnGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read !viewModel.talkEnabled.get()
                    viewModelTalkEnabledNot = !viewModelTalkEnabledGet;


                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelTalkEnabledNot) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a covers talkIcon, the model or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.talkIcon
                        viewModelTalkIcon = viewModel.talkIcon;
                    }
                    updateRegistration(1, viewModelTalkIcon);


                    if (viewModelTalkIcon != null) {
                        // read viewModel.talkIcon.get()
                        viewModelTalkIconGet = viewModelTalkIcon.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.talkIcon.get())
                    viewModelTalkIconSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTalkIconGet);
            }
            // 0x18 means only a model swap or a full rebind changes which touch listener is read.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.touchListener
                        viewModelTouchListener = viewModel.touchListener;
                    }
            }
        }
        // Example: talkEnabled false and channelTalkOn true give talkViewsShown true and a
        // narrowed flag of true, so siren, alarm and tips are VISIBLE; if either input flips, both
        // results are false and all three views go GONE.
        if ((dirtyFlags & 0x1dL) != 0) {
            // the views are shown only while talk is disabled and the channel talk is on
            boolean talkViewsShown = viewModelTalkEnabledNot ? viewModelChannelTalkOnGet : false;
            if (!viewModelChannelTalkOnGet) {
                viewModelTalkEnabledNot = false;
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(talkViewsShown) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(viewModelTalkEnabledNot) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            talkViewsVisibility = ((talkViewsShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // After narrowing, this flag equals talkViewsShown, so the siren button follows the
            // same rule as the other two views.
            if (!viewModelTalkEnabledNot) {
                sirenButtonVisibility = android.view.View.GONE;
            }
        }
        // The click listener never changes, so it is attached only on a full rebind and not on
        // every model change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.sirenButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.sirenButton.setVisibility(sirenButtonVisibility);
            this.alarmButton.setVisibility(talkViewsVisibility);
            this.tipsText.setVisibility(talkViewsVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null model or a null listener clears the alarm button's touch listener.
            this.alarmButton.setOnTouchListener(viewModelTouchListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.alarmButton.setBackgroundResource(viewModelTalkIconSafeUnbox);
        }
    }
    @Override
    public final void onPositionClick(int sourceId) {
        boolean viewModelJavaLangObjectNull = false;
        com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.queryVolume();
        }
    }
}
