/*
 * Binds a PTZ preset toolbar layout to a LiveViewModel. Ten observable fields on the view model's
 * previewViewModel drive the drawables, enabled state, selected state and title text of five
 * buttons and a text view. Clicks on those buttons are routed back to previewViewModel. A long bit
 * set, dirtyFlags, records what changed: bits 0x1 through 0x200 belong to the ten fields, 0x400 to
 * the view model and 0x800 to a full rebind. Field observers and setViewModel set bits under the
 * object lock and request a rebind; executeBindings then takes and clears the bits, re-reads only
 * the fields whose bits are set and pushes those values into the views.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.LiveViewModel;
import com.dallatia.smartcam.ui.live.ptz.PtzControlViewModel;

/**
 * Implements PositionClickCallback so that the five click listeners built in the constructor can
 * hand their source id back to onPositionClick on this binding.
 */
public final class PtzPresetBinding extends LiveToolbarBinding implements PositionClickListener.PositionClickCallback {
    /**
     * Null, so mapBindings looks for no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null, so mapBindings finds views only through their binding tags and not through a view id
     * map.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x800 before
     * construction ends. Every read and write after construction happens under the object lock.
     */
    private long dirtyFlags = -1L;

    /**
     * Final click listeners, created once in the constructor and attached only on a pass where
     * 0x800 is dirty. Each carries the source id that onPositionClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener preset2ClickListener;
    @Nullable
    private final android.view.View.OnClickListener preset3ClickListener;
    @Nullable
    private final android.view.View.OnClickListener preset1ClickListener;
    @Nullable
    private final android.view.View.OnClickListener homeClickListener;
    @Nullable
    private final android.view.View.OnClickListener settingClickListener;

    /**
     * mapBindings walks the inflated view and returns the seven bound views in an array, and the
     * private constructor casts them by index.
     */
    public PtzPresetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includedLayouts, viewIdMap));
    }

    /**
     * Casts each array slot to the view type the superclass expects, so a layout whose tagged
     * views don't match these types fails here with ClassCastException.
     */
    private PtzPresetBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (RSImageButton) bindings[3], (RSImageButton) bindings[4], (RSImageButton) bindings[5],
                (RSImageButton) bindings[6], (ImageButton) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        // The binding tags were needed only so mapBindings could find these views; clearing them
        // leaves each view's tag null for the rest of the app.
        policeButton.setTag(null);
        alarmButton.setTag(null);
        dogButton.setTag(null);
        cancelButton.setTag(null);
        moreButton.setTag(null);
        rootLayout.setTag(null);
        titleText.setTag(null);
        // Ties the root view to this binding so the binding can later be looked up from that view.
        setRootTag(view);
        // Ids 1 to 5 pair with the cases in onPositionClick: 4 calls callTwo, 5 calls callThree, 3
        // calls callOne, 2 calls sendCall(0) and 1 calls stop. executeBindings attaches these
        // listeners to dogButton, cancelButton, alarmButton, policeButton and moreButton, in that
        // order.
        preset2ClickListener = new PositionClickListener(this, 4);
        preset3ClickListener = new PositionClickListener(this, 5);
        preset1ClickListener = new PositionClickListener(this, 3);
        homeClickListener = new PositionClickListener(this, 2);
        settingClickListener = new PositionClickListener(this, 1);
        // Runs after the listeners exist. It marks 0x800, so the first executeBindings pass both
        // attaches them and reads every field.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x800 forces every binding to be rebound
            dirtyFlags = 2048L;
        }
        // Called outside the lock; it only schedules the pass, and the views change later in
        // executeBindings.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true while any field, view model or full-rebind bit is still waiting for
        // executeBindings to clear it.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Only variable id 13 is accepted; any other id returns false, telling the caller the
        // variable was not bound. A non-null value that is not a LiveViewModel throws
        // ClassCastException at the cast, while null is stored as a null view model.
        if (13 == variableId) {
            setViewModel((LiveViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void setViewModel(@Nullable LiveViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x400 is part of every field mask in executeBindings. A new view model therefore
            // makes the next pass re-register and re-read all ten fields and refresh every view
            // except the click listeners, which need 0x800.
            dirtyFlags |= 0x400L;
        }
        // Uses the same id 13 that setVariable accepts, so callbacks on this binding see the view
        // model change.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 canCallTwo,
        // 1 isCallTwo, 2 callText, 3 isControlEnabled, 4 canCallThree, 5 isCallOne, 6 isIdle, 7
        // isEnabled, 8 canCallOne, 9 isCallThree. Slot n sets dirty bit 1 << n, and returning true
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onStateOneChanged(fieldId);
            case 1:
                return onStateTwoChanged(fieldId);
            case 2:
                return onStateThreeChanged(fieldId);
            case 3:
                return onStateFourChanged(fieldId);
            case 4:
                return onStateFiveChanged(fieldId);
            case 5:
                return onStateSixChanged(fieldId);
            case 6:
                return onStateSevenChanged(fieldId);
            case 7:
                return onStateEightChanged(fieldId);
            case 8:
                return onStateNineChanged(fieldId);
            case 9:
                return onStateTenChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onStateOneChanged(int fieldId) {
        // Only fieldId 0 is acted on; that is the id an ObservableBoolean or ObservableField
        // reports when its value is set. Any other id leaves the flags alone and returns false.
        // The nine methods below repeat this pattern, each with the next bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateTwoChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateThreeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateFourChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateFiveChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateSixChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateSevenChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onStateEightChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Example: when canCallOne is set, slot 8 arrives here and sets 0x100. In executeBindings only
     * the 0xd00 mask contains 0x100, so alarmButton alone gets a new drawable and enabled state.
     */
    private boolean onStateNineChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 is isCallThree. Its bit 0x200 is matched only by the 0xe00 mask, which updates
     * cancelButton's selected state.
     */
    private boolean onStateTenChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a field that changes while this
        // pass runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once so the whole pass uses one view model. A null view model leaves ptzViewModel
        // null and every value at its default.
        LiveViewModel viewModel = this.viewModel;
        Drawable presetTwoDrawable;
        boolean isCallOne;
        boolean isControlEnabled;
        String callText;
        boolean isCallThree;
        boolean canCallThree;
        Drawable presetThreeDrawable;
        Drawable homeDrawable;
        boolean isCallTwo;
        boolean canCallTwo;
        boolean canCallOne;
        Drawable presetOneDrawable;
        boolean isIdle;
        boolean isEnabled;
        Drawable settingDrawable;
        // 0xfff covers the ten field bits plus 0x400 and 0x800. With none of them set, the else
        // branch supplies defaults and every view update below is skipped, since each update mask
        // lies within 0xfff.
        if ((0xfffL & dirtyFlags) != 0L) {
            PtzControlViewModel ptzViewModel;
            if (viewModel != null) {
                ptzViewModel = viewModel.previewViewModel;
            } else {
                ptzViewModel = null;
            }
            // Each mask is 0xc00 plus one field bit, so a field is re-read when its own observable
            // changed, when the view model changed (0x400) or on a full rebind (0x800). Here 0xc01
            // is canCallTwo in slot 0.
            long canCallTwoDirty = dirtyFlags & 0xc01L;
            if (canCallTwoDirty != 0L) {
                ObservableBoolean canCallTwoField;
                if (ptzViewModel != null) {
                    canCallTwoField = ptzViewModel.canCallTwo;
                } else {
                    canCallTwoField = null;
                }
                // Moves the slot 0 listener to the current observable, or drops it when the field
                // is null, so a replaced view model stops driving these views.
                updateRegistration(0, canCallTwoField);
                if (canCallTwoField != null) {
                    canCallTwo = canCallTwoField.get();
                } else {
                    // A missing field counts as false, which later shows the invalid drawable and
                    // disables the button.
                    canCallTwo = false;
                }
                if (canCallTwoDirty != 0L) {
                    if (canCallTwo) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                RSImageButton button;
                int drawableId;
                // Both branches target dogButton and differ only in the drawable id;
                // getDrawableFromResource resolves the normal selector or the invalid icon through
                // that button's context.
                if (canCallTwo) {
                    button = this.dogButton;
                    drawableId = R.drawable.selector_preset_2_normal;
                } else {
                    button = this.dogButton;
                    drawableId = R.drawable.ptz_preset_ic_2_invalid;
                }
                presetTwoDrawable = getDrawableFromResource(button, drawableId);
            } else {
                canCallTwo = false;
                presetTwoDrawable = null;
            }
            // 0xc02 is isCallTwo in slot 1, used only for dogButton's selected state.
            if ((dirtyFlags & 0xc02L) != 0L) {
                ObservableBoolean isCallTwoField;
                if (ptzViewModel != null) {
                    isCallTwoField = ptzViewModel.isCallTwo;
                } else {
                    isCallTwoField = null;
                }
                updateRegistration(1, isCallTwoField);
                if (isCallTwoField != null) {
                    isCallTwo = isCallTwoField.get();
                } else {
                    isCallTwo = false;
                }
            } else {
                isCallTwo = false;
            }
            // 0xc04 is callText in slot 2. A null field or null text leaves callText null for
            // titleText.
            if ((dirtyFlags & 0xc04L) != 0L) {
                ObservableField<String> callTextField;
                if (ptzViewModel != null) {
                    callTextField = ptzViewModel.callText;
                } else {
                    callTextField = null;
                }
                updateRegistration(2, callTextField);
                if (callTextField != null) {
                    callText = callTextField.get();
                } else {
                    callText = null;
                }
            } else {
                callText = null;
            }
            // 0xc08 is isControlEnabled in slot 3; it drives moreButton's drawable and enabled
            // state.
            long controlEnabledDirty = dirtyFlags & 0xc08L;
            if (controlEnabledDirty != 0L) {
                ObservableBoolean isControlEnabledField;
                if (ptzViewModel != null) {
                    isControlEnabledField = ptzViewModel.isControlEnabled;
                } else {
                    isControlEnabledField = null;
                }
                updateRegistration(3, isControlEnabledField);
                if (isControlEnabledField != null) {
                    isControlEnabled = isControlEnabledField.get();
                } else {
                    isControlEnabled = false;
                }
                if (controlEnabledDirty != 0L) {
                    if (isControlEnabled) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                ImageButton button;
                int drawableId;
                if (isControlEnabled) {
                    button = this.moreButton;
                    drawableId = R.drawable.ptz_preset_ic_setting_normal;
                } else {
                    button = this.moreButton;
                    drawableId = R.drawable.ptz_preset_ic_setting_invalid;
                }
                settingDrawable = getDrawableFromResource(button, drawableId);
            } else {
                isControlEnabled = false;
                settingDrawable = null;
            }
            // 0xc10 is canCallThree in slot 4; it picks cancelButton's drawable and enabled state.
            long canCallThreeDirty = dirtyFlags & 0xc10L;
            if (canCallThreeDirty != 0L) {
                ObservableBoolean canCallThreeField;
                if (ptzViewModel != null) {
                    canCallThreeField = ptzViewModel.canCallThree;
                } else {
                    canCallThreeField = null;
                }
                updateRegistration(4, canCallThreeField);
                if (canCallThreeField != null) {
                    canCallThree = canCallThreeField.get();
                } else {
                    canCallThree = false;
                }
                if (canCallThreeDirty != 0L) {
                    if (canCallThree) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                RSImageButton button;
                int drawableId;
                if (canCallThree) {
                    button = cancelButton;
                    drawableId = R.drawable.selector_preset_3_normal;
                } else {
                    button = cancelButton;
                    drawableId = R.drawable.ptz_preset_ic_3_invalid;
                }
                presetThreeDrawable = getDrawableFromResource(button, drawableId);
            } else {
                canCallThree = false;
                presetThreeDrawable = null;
            }
            // 0xc20 is isCallOne in slot 5, used for alarmButton's selected state.
            if ((dirtyFlags & 0xc20L) != 0L) {
                ObservableBoolean isCallOneField;
                if (ptzViewModel != null) {
                    isCallOneField = ptzViewModel.isCallOne;
                } else {
                    isCallOneField = null;
                }
                updateRegistration(5, isCallOneField);
                if (isCallOneField != null) {
                    isCallOne = isCallOneField.get();
                } else {
                    isCallOne = false;
                }
            } else {
                isCallOne = false;
            }
            // 0xc40 is isIdle in slot 6, used for policeButton's selected state.
            if ((dirtyFlags & 0xc40L) != 0L) {
                ObservableBoolean isIdleField;
                if (ptzViewModel != null) {
                    isIdleField = ptzViewModel.isIdle;
                } else {
                    isIdleField = null;
                }
                updateRegistration(6, isIdleField);
                if (isIdleField != null) {
                    isIdle = isIdleField.get();
                } else {
                    isIdle = false;
                }
            } else {
                isIdle = false;
            }
            // 0xc80 is isEnabled in slot 7. policeButton gets the home drawables: the normal
            // selector when true and the invalid icon when false.
            long enabledDirty = dirtyFlags & 0xc80L;
            if (enabledDirty != 0L) {
                ObservableBoolean isEnabledField;
                if (ptzViewModel != null) {
                    isEnabledField = ptzViewModel.isEnabled;
                } else {
                    isEnabledField = null;
                }
                updateRegistration(7, isEnabledField);
                if (isEnabledField != null) {
                    isEnabled = isEnabledField.get();
                } else {
                    isEnabled = false;
                }
                if (enabledDirty != 0L) {
                    if (isEnabled) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                RSImageButton button;
                int drawableId;
                if (isEnabled) {
                    button = this.policeButton;
                    drawableId = R.drawable.selector_preset_home_normal;
                } else {
                    button = this.policeButton;
                    drawableId = R.drawable.ptz_preset_ic_home_invalid;
                }
                homeDrawable = getDrawableFromResource(button, drawableId);
            } else {
                isEnabled = false;
                homeDrawable = null;
            }
            // 0xd00 is 0xc00 plus 0x100, which is canCallOne in slot 8, used for alarmButton.
            long canCallOneDirty = dirtyFlags & 0xd00L;
            if (canCallOneDirty != 0L) {
                ObservableBoolean canCallOneField;
                if (ptzViewModel != null) {
                    canCallOneField = ptzViewModel.canCallOne;
                } else {
                    canCallOneField = null;
                }
                updateRegistration(8, canCallOneField);
                if (canCallOneField != null) {
                    canCallOne = canCallOneField.get();
                } else {
                    canCallOne = false;
                }
                if (canCallOneDirty != 0L) {
                    if (canCallOne) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                RSImageButton button;
                int drawableId;
                if (canCallOne) {
                    button = this.alarmButton;
                    drawableId = R.drawable.selector_preset_1_normal;
                } else {
                    button = this.alarmButton;
                    drawableId = R.drawable.ptz_preset_ic_1_invalid;
                }
                presetOneDrawable = getDrawableFromResource(button, drawableId);
            } else {
                canCallOne = false;
                presetOneDrawable = null;
            }
            // 0xe00 is 0xc00 plus 0x200, which is isCallThree in slot 9, used for cancelButton's
            // selected state.
            if ((dirtyFlags & 0xe00L) != 0L) {
                ObservableBoolean isCallThreeField;
                if (ptzViewModel != null) {
                    isCallThreeField = ptzViewModel.isCallThree;
                } else {
                    isCallThreeField = null;
                }
                updateRegistration(9, isCallThreeField);
                if (isCallThreeField != null) {
                    isCallThree = isCallThreeField.get();
                } else {
                    isCallThree = false;
                }
            } else {
                isCallThree = false;
            }
        } else {
            // Reached only when no bit in 0xfff is set. These defaults never reach a view, because
            // every update below needs one of those bits.
            homeDrawable = null;
            isEnabled = false;
            isIdle = false;
            presetOneDrawable = null;
            canCallOne = false;
            presetTwoDrawable = null;
            canCallTwo = false;
            isCallTwo = false;
            presetThreeDrawable = null;
            canCallThree = false;
            isCallThree = false;
            isCallOne = false;
            settingDrawable = null;
            isControlEnabled = false;
            callText = null;
        }
        // The update blocks reuse the masks from the reads above, so a view is touched only when
        // the values it shows were just computed. For example, 0xc80 sends homeDrawable and
        // isEnabled to policeButton.
        if ((dirtyFlags & 0xc80L) != 0L) {
            this.policeButton.setImageResource(homeDrawable);
            this.policeButton.setEnabled(isEnabled);
        }
        // Within this class, only invalidateAll sets 0x800, so the listeners are attached on the
        // constructor's first pass and on later full rebinds, but not on field or view model
        // changes.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.policeButton.setOnClickListener(homeClickListener);
            this.alarmButton.setOnClickListener(preset1ClickListener);
            this.dogButton.setOnClickListener(preset2ClickListener);
            cancelButton.setOnClickListener(this.preset3ClickListener);
            this.moreButton.setOnClickListener(settingClickListener);
        }
        if ((dirtyFlags & 0xc40L) != 0L) {
            // policeButton's selected state follows isIdle, separately from its enabled state,
            // which follows isEnabled.
            this.policeButton.setSelected(isIdle);
        }
        if ((dirtyFlags & 0xd00L) != 0L) {
            this.alarmButton.setImageResource(presetOneDrawable);
            this.alarmButton.setEnabled(canCallOne);
        }
        if ((0xc20L & dirtyFlags) != 0L) {
            this.alarmButton.setSelected(isCallOne);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            this.dogButton.setImageResource(presetTwoDrawable);
            this.dogButton.setEnabled(canCallTwo);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            this.dogButton.setSelected(isCallTwo);
        }
        if ((0xc10L & dirtyFlags) != 0L) {
            cancelButton.setImageResource(presetThreeDrawable);
            cancelButton.setEnabled(canCallThree);
        }
        if ((0xe00L & dirtyFlags) != 0L) {
            cancelButton.setSelected(isCallThree);
        }
        if ((0xc08L & dirtyFlags) != 0L) {
            // moreButton is a plain ImageButton, so its drawable goes through the library's
            // ImageViewBindingAdapter instead of setImageResource.
            ImageViewBindingAdapter.setImageDrawable(this.moreButton, settingDrawable);
            this.moreButton.setEnabled(isControlEnabled);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            // The adapter receives callText even when it is null, and skips setting the text when
            // the content is unchanged.
            TextViewBindingAdapter.setText(this.titleText, callText);
        }
    }

    @Override
    public final void onPositionClick(int sourceId) {
        // Each case reaches previewViewModel through viewModel and does nothing when either is
        // null, so a click before setViewModel, or with no preview model, is ignored. Returning
        // inside a case and breaking after it both just end the method.
        switch (sourceId) {
            // Source 1 comes from moreButton's listener and stops the controller.
            case 1:
                {
                    LiveViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        PtzControlViewModel ptzViewModel = viewModel.previewViewModel;
                        if (ptzViewModel != null) {
                            ptzViewModel.stop();
                        }
                    }
                    break;
                }
            // Source 2 comes from policeButton and calls sendCall with 0 rather than one of the
            // numbered preset methods.
            case 2:
                {
                    LiveViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        PtzControlViewModel ptzViewModel = viewModel.previewViewModel;
                        if (ptzViewModel != null) {
                            ptzViewModel.sendCall(0);
                            return;
                        }
                    }
                    break;
                }
            // Sources 3, 4 and 5 come from alarmButton, dogButton and cancelButton, and call
            // callOne, callTwo and callThree respectively.
            case 3:
                {
                    LiveViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        PtzControlViewModel ptzViewModel = viewModel.previewViewModel;
                        if (ptzViewModel != null) {
                            ptzViewModel.callOne();
                            return;
                        }
                    }
                    break;
                }
            case 4:
                {
                    LiveViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        PtzControlViewModel ptzViewModel = viewModel.previewViewModel;
                        if (ptzViewModel != null) {
                            ptzViewModel.callTwo();
                            return;
                        }
                    }
                    break;
                }
            case 5:
                {
                    LiveViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        PtzControlViewModel ptzViewModel = viewModel.previewViewModel;
                        if (ptzViewModel != null) {
                            ptzViewModel.callThree();
                            return;
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }
}
