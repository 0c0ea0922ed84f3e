/*
 * Keeps a five-button PTZ preset toolbar and its title in step with the PtzControlViewModel held
 * in LiveViewModel.previewViewModel, and sends taps back into that model. setViewModel, or a
 * change to any of ten registered observables, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits, re-reads and re-registers only the observables
 * whose masks match, and writes the matching views. Bits 0x1 to 0x200 follow the localFieldId
 * slots given to updateRegistration, 0x400 marks a view model change, and 0x800 comes from
 * invalidateAll, the only bit that also attaches the click listeners.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dallatia.smartcam.BR;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.live.LiveViewModel;
import com.dallatia.smartcam.ui.live.ptz.PtzControlViewModel;

/**
 * Binds the PTZ preset toolbar to LiveViewModel.previewViewModel. Five buttons take their icon,
 * enabled and selected state from observables of that PtzControlViewModel, and the title takes
 * presetText. Clicks come back through onPositionClick as source ids.
 */
public final class PtzPresetBinding2 extends LiveToolbarBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    /**
     * Both are null, so mapBindings looks for no included layouts and no views that are known only
     * by id.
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
     * Listener ids reach onPositionClick as follows: 1 on policeButton calls stop(), 2 on
     * alarmButton calls sendCall(0), 3 on cancelButton calls callOne(), 4 on dogButton calls
     * callTwo(), and 5 on moreButton calls callThree(). The ids must stay in step with the
     * switch there.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallbackOne;
    @Nullable
    private final android.view.View.OnClickListener mCallbackFour;
    @Nullable
    private final android.view.View.OnClickListener mCallbackFive;
    @Nullable
    private final android.view.View.OnClickListener mCallbackTwo;
    @Nullable
    private final android.view.View.OnClickListener mCallbackThree;

    public PtzPresetBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 7 slots, indices 0 to 6, one per view that the private
        // constructor below casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PtzPresetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts follow the parameter order of LiveToolbarBinding's constructor, so
        // reordering either side hands a view to the wrong field.
        super(bindingComponent, root
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[3]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[4]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[5]
            , (com.dallatia.rsuisdk.widget.RSImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view. setRootTag then records this
        // binding on root so it can be looked up from that view later.
        this.alarmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.dogButton.setTag(null);
        this.moreButton.setTag(null);
        this.policeButton.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOne = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        mCallbackFour = new com.dallatia.smartcam.callback.PositionClickListener(this, 4);
        mCallbackFive = new com.dallatia.smartcam.callback.PositionClickListener(this, 5);
        mCallbackTwo = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        mCallbackThree = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        // The five listeners are built first, so the first pass, which sees 0x800, attaches
        // non-null listeners to the buttons.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The flags are assigned, not ORed. Dropping pending bits loses nothing because 0x800 lies
        // in every mask that executeBindings checks, so every observable is re-read and every view
        // is rewritten.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value that exists before
        // the constructor calls invalidateAll. Only executeBindings sets the field back to zero.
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
            // 13 is the variable id handled by setViewModel. Any other id is ignored and reported
            // as false. A value that is not a LiveViewModel fails the cast with
            // ClassCastException.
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
            // 0x400 is in every field mask, so a new or null view model makes the next pass
            // re-read and re-register all ten observables. Click listeners are not reset, since
            // onPositionClick reads viewModel at click time.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that variable 13 changed. requestRebind then
        // schedules the pass that acts on the 0x400 bit.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 canCallTwo, 1 isCallTwo, 2
        // callText, 3 isControlEnabled, 4 canCallThree, 5 isCallOne, 6 isIdle, 7 isEnabled, 8
        // canCallOne, 9 isCallThree. Each handler sets bit 1 << slot, so slot 4 sets 0x10. A true
        // result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onPreset2EnabledChanged(fieldId);
            case 1 :
                return onPreset2SelectedChanged(fieldId);
            case 2 :
                return onPresetTextChanged(fieldId);
            case 3 :
                return onSettingEnabledChanged(fieldId);
            case 4 :
                return onPreset3EnabledChanged(fieldId);
            case 5 :
                return onPreset1SelectedChanged(fieldId);
            case 6 :
                return onHomeSelectedChanged(fieldId);
            case 7 :
                return onHomeEnabledChanged(fieldId);
            case 8 :
                return onPreset1EnabledChanged(fieldId);
            case 9 :
                return onPreset3SelectedChanged(fieldId);
        }
        return false;
    }
    private boolean onPreset2EnabledChanged(int fieldId) {
        // Only BR._all is acted on, and it is the id that ObservableBoolean and ObservableField
        // send from set(). Any other id leaves the flags alone and returns false. The nine
        // handlers below repeat this with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreset2SelectedChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPresetTextChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSettingEnabledChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreset3EnabledChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreset1SelectedChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onHomeSelectedChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onHomeEnabledChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreset1EnabledChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onPreset3SelectedChanged(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the change handlers use. A change
        // that arrives during the pass therefore sets a fresh bit and triggers another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so one pass never mixes values from two models.
        LiveViewModel viewModel = this.viewModel;
        Drawable preset2Drawable = null;
        boolean preset1Selected = false;
        boolean settingEnabled = false;
        String presetText = null;
        boolean preset3Selected = false;
        boolean preset3Enabled = false;
        Drawable preset3Drawable = null;
        Drawable homeDrawable = null;
        boolean preset2Selected = false;
        boolean preset2Enabled = false;
        boolean preset1Enabled = false;
        Drawable preset1Drawable = null;
        boolean homeSelected = false;
        boolean homeEnabled = false;
        Drawable settingDrawable = null;

        // 0xfff covers bits 0x1 to 0x800. Every view-writing mask below also lies inside it, so
        // when none of these bits is set nothing is read or written.
        if ((dirtyFlags & 0xfffL) != 0) {
            // With no view model or no previewViewModel, every observable below is null.
            // updateRegistration(slot, null) then drops that slot's old listener, and the defaults
            // false and null are applied to the views.
            PtzControlViewModel previewViewModel = viewModel != null ? viewModel.previewViewModel : null;

            // Mask 0xc01 is canCallTwo's bit plus the view-model and invalidate bits. For example,
            // canCallTwo true gives selector_preset_2_land and an enabled dogButton, while false
            // or a missing model gives ptz_preset_ic_2_invalid and a disabled one.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableBoolean previewViewModelPreset2Enabled = previewViewModel != null ? previewViewModel.canCallTwo : null;
                // Registering before get() ties the listener to the same object that is read. A
                // later set() on it then reaches onPreset2EnabledChanged through slot 0.
                updateRegistration(0, previewViewModelPreset2Enabled);
                if (previewViewModelPreset2Enabled != null) {
                    preset2Enabled = previewViewModelPreset2Enabled.get();
                }
                if (preset2Enabled) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                preset2Drawable = getDrawableFromResource(this.dogButton, preset2Enabled ? R.drawable.selector_preset_2_land : R.drawable.ptz_preset_ic_2_invalid);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableBoolean previewViewModelPreset2Selected = previewViewModel != null ? previewViewModel.isCallTwo : null;
                updateRegistration(1, previewViewModelPreset2Selected);
                if (previewViewModelPreset2Selected != null) {
                    preset2Selected = previewViewModelPreset2Selected.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> previewViewModelPresetText = previewViewModel != null ? previewViewModel.callText : null;
                updateRegistration(2, previewViewModelPresetText);
                if (previewViewModelPresetText != null) {
                    presetText = previewViewModelPresetText.get();
                }
            }
            // isControlEnabled drives only policeButton's icon and enabled state; no observable
            // feeds that button's selected state.
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableBoolean previewViewModelSettingEnabled = previewViewModel != null ? previewViewModel.isControlEnabled : null;
                updateRegistration(3, previewViewModelSettingEnabled);
                if (previewViewModelSettingEnabled != null) {
                    settingEnabled = previewViewModelSettingEnabled.get();
                }
                if (settingEnabled) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
                settingDrawable = getDrawableFromResource(this.policeButton, settingEnabled ? R.drawable.ptz_preset_ic_setting_land : R.drawable.ptz_preset_ic_setting_invalid);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableBoolean previewViewModelPreset3Enabled = previewViewModel != null ? previewViewModel.canCallThree : null;
                updateRegistration(4, previewViewModelPreset3Enabled);
                if (previewViewModelPreset3Enabled != null) {
                    preset3Enabled = previewViewModelPreset3Enabled.get();
                }
                if (preset3Enabled) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
                preset3Drawable = getDrawableFromResource(this.moreButton, preset3Enabled ? R.drawable.selector_preset_3_land : R.drawable.ptz_preset_ic_3_invalid);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableBoolean previewViewModelPreset1Selected = previewViewModel != null ? previewViewModel.isCallOne : null;
                updateRegistration(5, previewViewModelPreset1Selected);
                if (previewViewModelPreset1Selected != null) {
                    preset1Selected = previewViewModelPreset1Selected.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                // isIdle sets alarmButton's selected state, and isEnabled in the next block sets
                // its icon and enabled state, so the home button is fed by slots 6 and 7.
                ObservableBoolean previewViewModelHomeSelected = previewViewModel != null ? previewViewModel.isIdle : null;
                updateRegistration(6, previewViewModelHomeSelected);
                if (previewViewModelHomeSelected != null) {
                    homeSelected = previewViewModelHomeSelected.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableBoolean previewViewModelHomeEnabled = previewViewModel != null ? previewViewModel.isEnabled : null;
                updateRegistration(7, previewViewModelHomeEnabled);
                if (previewViewModelHomeEnabled != null) {
                    homeEnabled = previewViewModelHomeEnabled.get();
                }
                if (homeEnabled) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
                homeDrawable = getDrawableFromResource(this.alarmButton, homeEnabled ? R.drawable.selector_preset_home_land : R.drawable.ptz_preset_ic_home_invalid);
            }
            // Slot 8 sits at 0x100, so its mask is 0xd00 (0x100 | 0xc00); slot 9 at 0x200 likewise
            // gives 0xe00.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableBoolean previewViewModelPreset1Enabled = previewViewModel != null ? previewViewModel.canCallOne : null;
                updateRegistration(8, previewViewModelPreset1Enabled);
                if (previewViewModelPreset1Enabled != null) {
                    preset1Enabled = previewViewModelPreset1Enabled.get();
                }
                if (preset1Enabled) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
                preset1Drawable = getDrawableFromResource(this.cancelButton, preset1Enabled ? R.drawable.selector_preset_1_land : R.drawable.ptz_preset_ic_1_invalid);
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableBoolean previewViewModelPreset3Selected = previewViewModel != null ? previewViewModel.isCallThree : null;
                updateRegistration(9, previewViewModelPreset3Selected);
                if (previewViewModelPreset3Selected != null) {
                    preset3Selected = previewViewModelPreset3Selected.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc80L) != 0) {
            // Views are written only after every value has been computed. Each block reuses the
            // mask of the values it consumes, so a view is touched only when one of its inputs,
            // the model or invalidateAll marked it dirty.
            this.alarmButton.setImageResource(homeDrawable);
            this.alarmButton.setEnabled(homeEnabled);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // The listener objects never change, so they are attached only on the 0x800 pass.
            // Which button gets which source id is listed on mCallbackOne.
            this.alarmButton.setOnClickListener(mCallbackTwo);
            this.cancelButton.setOnClickListener(mCallbackThree);
            this.dogButton.setOnClickListener(mCallbackFour);
            this.moreButton.setOnClickListener(mCallbackFive);
            this.policeButton.setOnClickListener(mCallbackOne);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.alarmButton.setSelected(homeSelected);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.cancelButton.setImageResource(preset1Drawable);
            this.cancelButton.setEnabled(preset1Enabled);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.cancelButton.setSelected(preset1Selected);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.dogButton.setImageResource(preset2Drawable);
            this.dogButton.setEnabled(preset2Enabled);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.dogButton.setSelected(preset2Selected);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.moreButton.setImageDrawable(preset3Drawable);
            this.moreButton.setEnabled(preset3Enabled);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.moreButton.setSelected(preset3Selected);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // The setting icon is set as a drawable.
            this.policeButton.setImageResource(settingDrawable);
            this.policeButton.setEnabled(settingEnabled);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text has not changed. A null
            // callText shows as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, presetText);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // The model is read at tap time, so a tap acts on whichever model is current. With no
        // model or no previewViewModel a tap does nothing, and an id outside 1 to 5 matches no
        // case.
        switch(sourceId) {
            case 1:
            {
                com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    PtzControlViewModel previewPreviewViewModel = viewModel.previewViewModel;
                    boolean previewPreviewViewModelJavaLangObjectNull = (previewPreviewViewModel) != (null);
                    if (previewPreviewViewModelJavaLangObjectNull) {
                        previewPreviewViewModel.stop();
                    }
                }
                break;
            }
            case 2:
            {
                com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    PtzControlViewModel previewPreviewViewModel = viewModel.previewViewModel;
                    boolean previewPreviewViewModelJavaLangObjectNull = (previewPreviewViewModel) != (null);
                    if (previewPreviewViewModelJavaLangObjectNull) {
                        previewPreviewViewModel.sendCall(((int) (0)));
                    }
                }
                break;
            }
            case 3:
            {
                com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    PtzControlViewModel previewPreviewViewModel = viewModel.previewViewModel;
                    boolean previewPreviewViewModelJavaLangObjectNull = (previewPreviewViewModel) != (null);
                    if (previewPreviewViewModelJavaLangObjectNull) {
                        previewPreviewViewModel.callOne();
                    }
                }
                break;
            }
            case 4:
            {
                com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    PtzControlViewModel previewPreviewViewModel = viewModel.previewViewModel;
                    boolean previewPreviewViewModelJavaLangObjectNull = (previewPreviewViewModel) != (null);
                    if (previewPreviewViewModelJavaLangObjectNull) {
                        previewPreviewViewModel.callTwo();
                    }
                }
                break;
            }
            case 5:
            {
                com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    PtzControlViewModel previewPreviewViewModel = viewModel.previewViewModel;
                    boolean previewPreviewViewModelJavaLangObjectNull = (previewPreviewViewModel) != (null);
                    if (previewPreviewViewModelJavaLangObjectNull) {
                        previewPreviewViewModel.callThree();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
