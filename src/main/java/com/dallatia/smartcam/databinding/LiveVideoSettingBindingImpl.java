/*
 * Keeps the views of a live-video settings layout in step with a VideoSettingViewModel and routes
 * button clicks to a LiveVideoClickHandler. Setting either variable, or a change in any of fifteen
 * observables on the view model, ORs a bit into the shared mDirtyFlags mask and asks for a rebind.
 * executeBindings then takes and clears that mask, re-reads and re-registers only the observables
 * whose bits are set, and pushes enabled, selected, image and visibility state to the nine image
 * buttons and two containers it covers. Click listeners are small forwarding objects kept in
 * fields and pointed at the current handler whenever the handler bits are set.
 */
package com.dallatia.smartcam.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSVideoSettingToolBar;
import com.dallatia.rsuisdk.widget.RSImageButton;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.ViewBindingAdapters;
import com.dallatia.smartcam.ui.remotesetting.LiveVideoSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.VideoSettingViewModel;

public final class LiveVideoSettingBindingImpl extends LiveVideoSettingBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry no bound expression and
     * are found by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar goes into slot 12 and the video frame into slot 13 of the 14-slot array,
        // matching the casts in the private constructor.
        sViewsWithIds.put(R.id.liveVideoSetting_toolbar, 12);
        sViewsWithIds.put(R.id.livevideosetting_video, 13);
    }
    /**
     * Listener instances are created on the first non-null handler, then reused on every later
     * rebind; only their value field is repointed.
     */
    private LiveVideoSettingBindingImpl.VolumeClickListener mHandlerSpeakerAndroidViewViewOnClickListener;
    private LiveVideoSettingBindingImpl.BrightClickListener mHandlerBrightnessAndroidViewViewOnClickListener;
    private LiveVideoSettingBindingImpl.WdrClickListener mHandlerToggleWdrAndroidViewViewOnClickListener;
    private LiveVideoSettingBindingImpl.FlipClickListener mHandlerShowFlipDialogAndroidViewViewOnClickListener;
    private LiveVideoSettingBindingImpl.TimeClickListener mHandlerToggleShowTimeAndroidViewViewOnClickListener;
    private LiveVideoSettingBindingImpl.NameClickListener mHandlerToggleShowCameraNameAndroidViewViewOnClickListener;
    private LiveVideoSettingBindingImpl.PanningClickListener mHandlerToggleNightViewAndroidViewViewOnClickListener;
    // Click listeners forwarding to the handler
    public static final class BrightClickListener implements View.OnClickListener {
        /**
         * Assigned in executeBindings only from a non-null handler, and before the listener is
         * attached to any button.
         */
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // One instance serves both imageButton3 and imageButton4, so both buttons open the
            // same brightness dialog.
            this.value.showBrightnessDialog();
        }
    }
    public static final class FlipClickListener implements View.OnClickListener {
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // Attached to imageButton2 only.
            this.value.showFlipDialog();
        }
    }
    public static final class NameClickListener implements View.OnClickListener {
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // Attached to imageButton6, whose selected state follows showCameraNameEnabled.
            this.value.toggleShowCameraName();
        }
    }
    public static final class PanningClickListener implements View.OnClickListener {
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // Despite the class name this forwards to toggleNightView; it is attached to
            // imageButton5, whose selected state follows nightViewEnabled.
            this.value.toggleNightView();
        }
    }
    public static final class TimeClickListener implements View.OnClickListener {
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // Shared by imageButton7 and imageButton8, which also share enabled, image and
            // selected state.
            this.value.toggleShowTime();
        }
    }
    public static final class WdrClickListener implements View.OnClickListener {
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // Attached to imageButton10, whose selected state follows wdrEnabled.
            this.value.toggleWdr();
        }
    }
    public static final class VolumeClickListener implements View.OnClickListener {
        LiveVideoSettingActivity.LiveVideoClickHandler value;
        @Override
        public final void onClick(View view) {
            // Attached to imageButton9, whose selected state follows speakerDialogShowing.
            this.value.showSpeakerDialog();
        }
    }

    /**
     * Bit layout: 0x1 to 0x4000 are the fifteen view-model observables by registration slot (slot
     * n is 1 << n), 0x8000 the viewModel variable, 0x10000 the handler variable and 0x20000 the
     * invalidate-all bit. The -1 start value is replaced by invalidateAll at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root once and fills a 14-slot array: slots 0 to 11 from the views'
     * binding tags, slots 12 and 13 through sViewsWithIds.
     */
    public LiveVideoSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must match the superclass constructor's parameter order; a slot/type
     * mismatch fails here with ClassCastException.
     */
    private LiveVideoSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (RSImageButton) bindings[5]
            , (RSImageButton) bindings[4]
            , (RSImageButton) bindings[9]
            , (RSImageButton) bindings[2]
            , (RSImageButton) bindings[11]
            , (RSImageButton) bindings[3]
            , (RSImageButton) bindings[10]
            , (RSImageButton) bindings[6]
            , (RSImageButton) bindings[7]
            , (RSVideoSettingToolBar) bindings[12]
            , (FrameLayout) bindings[13]
            , (ConstraintLayout) bindings[8]
            );
        // mapBindings found these views through their layout tags; the tags are reset to null once
        // the views are held in fields.
        this.rootLayout.setTag(null);
        this.imageButton2.setTag(null);
        this.imageButton3.setTag(null);
        this.imageButton4.setTag(null);
        this.imageButton5.setTag(null);
        this.imageButton6.setTag(null);
        this.imageButton7.setTag(null);
        this.imageButton8.setTag(null);
        this.imageButton9.setTag(null);
        this.imageButton10.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsContainer.setTag(null);
        // Stores this binding on the root view so the binding can be fetched from the view later.
        setRootTag(root);
        // Called last, after every field is assigned, so the first executeBindings pass covers
        // every view and listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigns rather than ORs 0x20000; that bit is inside every guard mask used by
        // executeBindings (0x2ffff, each 0x28xxx mask, 0x29000, 0x2a000, 0x2c000, 0x30000), so the
        // next pass refreshes everything.
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings resets the mask to 0, so the answer
            // turns false after a pass unless a change arrives meanwhile.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids from the generated BR class
        boolean variableSet = true;
        // Ids 12 and 8 are the same ones passed to notifyPropertyChanged in the setters. For
        // example setVariable(8, h) calls setHandler(h) and returns true, while any other id
        // changes nothing and returns false; an object of the wrong type throws ClassCastException
        // from the cast.
        if (12 == variableId) {
            setViewModel((VideoSettingViewModel) variable);
        }
        else if (8 == variableId) {
            setHandler((LiveVideoSettingActivity.LiveVideoClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable VideoSettingViewModel ViewModel) {
        // The field is written before the flag, so the rebind triggered below reads the new
        // reference.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8000 appears in every view-model guard (each includes 0x28000), so all fifteen
            // observables are re-read and their registrations move to the new model's objects.
            mDirtyFlags |= 0x8000L;
        }
        // Lets listeners on this binding's own bindable properties learn that viewModel changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void setHandler(@Nullable LiveVideoSettingActivity.LiveVideoClickHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // 0x10000 is only in the 0x30000 handler mask, so a new handler rewires the click
            // listeners and leaves view-model-driven state alone.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Each slot sets
        // bit 1 << slot, for example slot 10 (the object read from viewModel.isIpc) sets 0x400,
        // which the 0x28400 guards then pick up. Slots outside 0 to 14 return false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVolumeEnabled(fieldId);
            case 1 :
                return onChangeViewModelIsBrightEnabled(fieldId);
            case 2 :
                return onChangeViewModelIsVolumeSelected(fieldId);
            case 3 :
                return onChangeViewModelIsTimeSelected(fieldId);
            case 4 :
                return onChangeViewModelIsPanningEnabled(fieldId);
            case 5 :
                return onChangeViewModelIsFlipSelected(fieldId);
            case 6 :
                return onChangeViewModelIsFlipEnabled(fieldId);
            case 7 :
                return onChangeViewModelIsTimeEnabled(fieldId);
            case 8 :
                return onChangeViewModelIsNightViewSelected(fieldId);
            case 9 :
                return onChangeViewModelIsWdrSelected(fieldId);
            case 10 :
                return onChangeViewModelIsLocked(fieldId);
            case 11 :
                return onChangeViewModelIsCameraNameSelected(fieldId);
            case 12 :
                return onChangeViewModelIsNameEnabled(fieldId);
            case 13 :
                return onChangeViewModelIsWdrEnabled(fieldId);
            case 14 :
                return onChangeViewModelIsBrightSelected(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsVolumeEnabled(int fieldId) {
        // fieldId 0 is the whole-object id that ObservableBoolean and ObservableField report when
        // their value is set; any other id is ignored. Returning true makes the base class request
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBrightEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsVolumeSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTimeSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPanningEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFlipSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFlipEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTimeEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNightViewSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWdrSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 drives the visibility of both rootLayout and settingsContainer.
     */
    private boolean onChangeViewModelIsLocked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCameraNameSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNameEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWdrEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBrightSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and cleared under the same lock the setters use, so a change that
            // arrives while views are being updated sets fresh bits and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both variables are read once, so one pass uses a single view model and handler; a setter
        // running meanwhile sets its own bit for the next pass.
        VideoSettingViewModel viewModel = this.viewModel;
        LiveVideoSettingActivity.LiveVideoClickHandler handler = this.handler;
        boolean viewModelIsFlipSelected;
        boolean viewModelIsWdrEnabled;
        Drawable imageButton10Drawable;
        boolean viewModelIsVolumeEnabled;
        Drawable imageButton9Drawable;
        boolean viewModelIsVolumeSelected;
        boolean viewModelIsFlipEnabled;
        Drawable imageButton2Drawable;
        Drawable imageButton8Drawable;
        Drawable imageButton7Drawable;
        boolean viewModelIsWdrSelected;
        boolean viewModelIsLocked;
        boolean viewModelIsCameraNameSelected;
        boolean viewModelIsNameEnabled;
        Drawable imageButton6Drawable;
        boolean viewModelIsNotLocked;
        boolean viewModelIsNightViewSelected;
        Drawable imageButton5Drawable;
        boolean viewModelIsPanningEnabled;
        Drawable imageButton4Drawable;
        Drawable imageButton3Drawable;
        boolean viewModelIsBrightEnabled;
        boolean viewModelIsBrightSelected;
        boolean viewModelIsTimeEnabled;
        boolean viewModelIsTimeSelected;

        // 0x2ffff is bits 0 to 15 plus 0x20000, that is every view-model bit, the viewModel bit
        // and invalidate-all. A handler-only change (0x10000) skips to the else branch.
        if ((dirtyFlags & 0x2ffffL) != 0L) {

                // 0x28001 = slot 0 bit 0x1 | viewModel bit 0x8000 | invalidate-all bit 0x20000;
                // the block runs when any of the three is set.
                long volumeEnabledDirty = dirtyFlags & 0x28001L;
                if (volumeEnabledDirty != 0L) {
                    ObservableBoolean isVolumeEnabled;
                    if (viewModel != null) {
                        isVolumeEnabled = viewModel.toggleOne;
                    } else {
                        isVolumeEnabled = null;
                    }
                    // Registering null, when the model is null, drops the listener held for slot
                    // 0; registering a new object moves it, so later sets on toggleOne reach
                    // onFieldChange(0, ...).
                    updateRegistration(0, isVolumeEnabled);
                    if (isVolumeEnabled != null) {
                        viewModelIsVolumeEnabled = isVolumeEnabled.get();
                    } else {
                        // With no model or no observable the button is treated as disabled and
                        // gets the invalid icon.
                        viewModelIsVolumeEnabled = false;
                    }
                    if (volumeEnabledDirty != 0L) {
                        if (viewModelIsVolumeEnabled) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                    }
                    // Enabled picks the normal volume icon, disabled the _invalid variant; the
                    // same pattern is used for every enabled observable below.
                    imageButton9Drawable = viewModelIsVolumeEnabled ? getDrawableFromResource(imageButton9, R.drawable.setting_video_ic_volume) : getDrawableFromResource(imageButton9, R.drawable.setting_video_ic_volume_invalid);
                } else {
                    viewModelIsVolumeEnabled = false;
                    imageButton9Drawable = null;
                }

                long brightEnabledDirty = dirtyFlags & 0x28002L;
                if (brightEnabledDirty != 0L) {
                    ObservableBoolean isBrightEnabled;
                    if (viewModel != null) {
                        isBrightEnabled = viewModel.toggleTwo;
                    } else {
                        isBrightEnabled = null;
                    }
                    updateRegistration(1, isBrightEnabled);
                    if (isBrightEnabled != null) {
                        viewModelIsBrightEnabled = isBrightEnabled.get();
                    } else {
                        viewModelIsBrightEnabled = false;
                    }
                    if (brightEnabledDirty != 0L) {
                        if (viewModelIsBrightEnabled) {
                                dirtyFlags = dirtyFlags | 0x80000L | 0x80000000L;
                        }
                        else {
                                dirtyFlags = dirtyFlags | 0x40000L | 0x40000000L;
                        }
                    }
                    imageButton4Drawable = viewModelIsBrightEnabled ? getDrawableFromResource(imageButton4, R.drawable.setting_video_ic_bright) : getDrawableFromResource(imageButton4, R.drawable.setting_video_ic_bright_invalid);
                    // The single toggleTwo value gives imageButton3 and imageButton4 the same
                    // image, and both are enabled or disabled together at the applier below.
                    imageButton3Drawable = viewModelIsBrightEnabled ? getDrawableFromResource(imageButton3, R.drawable.setting_video_ic_bright) : getDrawableFromResource(imageButton3, R.drawable.setting_video_ic_bright_invalid);
                } else {
                    imageButton3Drawable = null;
                    imageButton4Drawable = null;
                    viewModelIsBrightEnabled = false;
                }

                if ((dirtyFlags & 0x28004L) != 0L) {
                    ObservableField<Boolean> isVolumeSelected;
                    if (viewModel != null) {
                        isVolumeSelected = viewModel.speakerDialogShowing;
                    } else {
                        isVolumeSelected = null;
                    }
                    updateRegistration(2, isVolumeSelected);
                    // safeUnbox turns a null Boolean, whether the model, the field or its value is
                    // missing, into false instead of throwing.
                    viewModelIsVolumeSelected = ViewDataBinding.safeUnbox(isVolumeSelected != null ? isVolumeSelected.get() : null);
                } else {
                    viewModelIsVolumeSelected = false;
                }

                if ((dirtyFlags & 0x28008L) != 0L) {
                    ObservableField<Boolean> isTimeSelected;
                    if (viewModel != null) {
                        isTimeSelected = viewModel.showTimeEnabled;
                    } else {
                        isTimeSelected = null;
                    }
                    updateRegistration(3, isTimeSelected);
                    viewModelIsTimeSelected = ViewDataBinding.safeUnbox(isTimeSelected != null ? isTimeSelected.get() : null);
                } else {
                    viewModelIsTimeSelected = false;
                }

                long panningEnabledDirty = dirtyFlags & 0x28010L;
                if (panningEnabledDirty != 0L) {
                    ObservableBoolean isPanningEnabled;
                    if (viewModel != null) {
                        isPanningEnabled = viewModel.toggleThree;
                    } else {
                        isPanningEnabled = null;
                    }
                    updateRegistration(4, isPanningEnabled);
                    if (isPanningEnabled != null) {
                        viewModelIsPanningEnabled = isPanningEnabled.get();
                    } else {
                        viewModelIsPanningEnabled = false;
                    }
                    if (panningEnabledDirty != 0L) {
                        if (viewModelIsPanningEnabled) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // When enabled the button uses selector_panning, whose look also depends on
                    // the selected state applied from nightViewEnabled.
                    imageButton5Drawable = viewModelIsPanningEnabled ? getDrawableFromResource(imageButton5, R.drawable.selector_panning) : getDrawableFromResource(imageButton5, R.drawable.setting_video_ic_panning_invalid);
                } else {
                    viewModelIsPanningEnabled = false;
                    imageButton5Drawable = null;
                }

                if ((dirtyFlags & 0x28020L) != 0L) {
                    ObservableField<Boolean> isFlipSelected;
                    if (viewModel != null) {
                        isFlipSelected = viewModel.flipDialogShowing;
                    } else {
                        isFlipSelected = null;
                    }
                    updateRegistration(5, isFlipSelected);
                    viewModelIsFlipSelected = ViewDataBinding.safeUnbox(isFlipSelected != null ? isFlipSelected.get() : null);
                } else {
                    viewModelIsFlipSelected = false;
                }

                long flipEnabledDirty = dirtyFlags & 0x28040L;
                if (flipEnabledDirty != 0L) {
                    ObservableBoolean isFlipEnabled;
                    if (viewModel != null) {
                        isFlipEnabled = viewModel.toggleFour;
                    } else {
                        isFlipEnabled = null;
                    }
                    updateRegistration(6, isFlipEnabled);
                    if (isFlipEnabled != null) {
                        viewModelIsFlipEnabled = isFlipEnabled.get();
                    } else {
                        viewModelIsFlipEnabled = false;
                    }
                    if (flipEnabledDirty != 0L) {
                        if (viewModelIsFlipEnabled) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                    imageButton2Drawable = viewModelIsFlipEnabled ? getDrawableFromResource(imageButton2, R.drawable.setting_video_ic_flip) : getDrawableFromResource(imageButton2, R.drawable.setting_video_ic_flip_invalid);
                } else {
                    viewModelIsFlipEnabled = false;
                    imageButton2Drawable = null;
                }

                long timeEnabledDirty = dirtyFlags & 0x28080L;
                if (timeEnabledDirty != 0L) {
                    ObservableBoolean isTimeEnabled;
                    if (viewModel != null) {
                        isTimeEnabled = viewModel.toggleFive;
                    } else {
                        isTimeEnabled = null;
                    }
                    updateRegistration(7, isTimeEnabled);
                    if (isTimeEnabled != null) {
                        viewModelIsTimeEnabled = isTimeEnabled.get();
                    } else {
                        viewModelIsTimeEnabled = false;
                    }
                    if (timeEnabledDirty != 0L) {
                        if (viewModelIsTimeEnabled) {
                                dirtyFlags = dirtyFlags | 0x200000L | 0x800000L;
                        }
                        else {
                                dirtyFlags = dirtyFlags | 0x100000L | 0x400000L;
                        }
                    }
                    imageButton7Drawable = viewModelIsTimeEnabled ? getDrawableFromResource(imageButton7, R.drawable.selector_time) : getDrawableFromResource(imageButton7, R.drawable.setting_video_ic_time_invalid);
                    // The same toggleFive value drives imageButton7 and imageButton8.
                    imageButton8Drawable = viewModelIsTimeEnabled ? getDrawableFromResource(imageButton8, R.drawable.selector_time) : getDrawableFromResource(imageButton8, R.drawable.setting_video_ic_time_invalid);
                } else {
                    imageButton8Drawable = null;
                    imageButton7Drawable = null;
                    viewModelIsTimeEnabled = false;
                }

                if ((dirtyFlags & 0x28100L) != 0L) {
                    ObservableField<Boolean> isNightViewSelected;
                    if (viewModel != null) {
                        isNightViewSelected = viewModel.nightViewEnabled;
                    } else {
                        isNightViewSelected = null;
                    }
                    updateRegistration(8, isNightViewSelected);
                    viewModelIsNightViewSelected = ViewDataBinding.safeUnbox(isNightViewSelected != null ? isNightViewSelected.get() : null);
                } else {
                    viewModelIsNightViewSelected = false;
                }

                if ((dirtyFlags & 0x28200L) != 0L) {
                    ObservableField<Boolean> isWdrSelected;
                    if (viewModel != null) {
                        isWdrSelected = viewModel.wdrEnabled;
                    } else {
                        isWdrSelected = null;
                    }
                    updateRegistration(9, isWdrSelected);
                    viewModelIsWdrSelected = ViewDataBinding.safeUnbox(isWdrSelected != null ? isWdrSelected.get() : null);
                } else {
                    viewModelIsWdrSelected = false;
                }

                if ((dirtyFlags & 0x28400L) != 0L) {
                    ObservableBoolean isLocked;
                    if (viewModel != null) {
                        // The value read here from viewModel.isIpc is named isLocked locally.
                        isLocked = viewModel.isIpc;
                    } else {
                        isLocked = null;
                    }
                    updateRegistration(10, isLocked);
                    if (isLocked != null) {
                        viewModelIsLocked = isLocked.get();
                    } else {
                        viewModelIsLocked = false;
                    }
                    // The negation is taken in the same pass, so rootLayout and settingsContainer
                    // receive opposite values whenever this block runs.
                    viewModelIsNotLocked = !viewModelIsLocked;
                } else {
                    // Both false here, but the visibility appliers use the same 0x28400 guard, so
                    // these defaults are never applied.
                    viewModelIsLocked = false;
                    viewModelIsNotLocked = false;
                }

                if ((dirtyFlags & 0x28800L) != 0L) {
                    ObservableBoolean isCameraNameSelected;
                    if (viewModel != null) {
                        isCameraNameSelected = viewModel.showCameraNameEnabled;
                    } else {
                        isCameraNameSelected = null;
                    }
                    updateRegistration(11, isCameraNameSelected);
                    if (isCameraNameSelected != null) {
                        viewModelIsCameraNameSelected = isCameraNameSelected.get();
                    } else {
                        viewModelIsCameraNameSelected = false;
                    }
                } else {
                    viewModelIsCameraNameSelected = false;
                }

                // 0x29000 = slot 12 bit 0x1000 | 0x28000.
                long nameEnabledDirty = dirtyFlags & 0x29000L;
                if (nameEnabledDirty != 0L) {
                    ObservableBoolean isNameEnabled;
                    if (viewModel != null) {
                        isNameEnabled = viewModel.toggleSix;
                    } else {
                        isNameEnabled = null;
                    }
                    updateRegistration(12, isNameEnabled);
                    if (isNameEnabled != null) {
                        viewModelIsNameEnabled = isNameEnabled.get();
                    } else {
                        viewModelIsNameEnabled = false;
                    }
                    if (nameEnabledDirty != 0L) {
                        if (viewModelIsNameEnabled) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                    imageButton6Drawable = viewModelIsNameEnabled ? getDrawableFromResource(imageButton6, R.drawable.selector_name) : getDrawableFromResource(imageButton6, R.drawable.setting_video_ic_show_name_invalid);
                } else {
                    viewModelIsNameEnabled = false;
                    imageButton6Drawable = null;
                }

                // 0x2a000 = slot 13 bit 0x2000 | 0x28000.
                long wdrEnabledDirty = dirtyFlags & 0x2a000L;
                if (wdrEnabledDirty != 0L) {
                    ObservableBoolean isWdrEnabled;
                    if (viewModel != null) {
                        isWdrEnabled = viewModel.toggleSeven;
                    } else {
                        isWdrEnabled = null;
                    }
                    updateRegistration(13, isWdrEnabled);
                    if (isWdrEnabled != null) {
                        viewModelIsWdrEnabled = isWdrEnabled.get();
                    } else {
                        viewModelIsWdrEnabled = false;
                    }
                    if (wdrEnabledDirty != 0L) {
                        if (viewModelIsWdrEnabled) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    imageButton10Drawable = viewModelIsWdrEnabled ? getDrawableFromResource(imageButton10, R.drawable.selector_wdr) : getDrawableFromResource(imageButton10, R.drawable.setting_video_ic_wdr_invalid);
                } else {
                    viewModelIsWdrEnabled = false;
                    imageButton10Drawable = null;
                }

                // 0x2c000 = slot 14 bit 0x4000 | 0x28000.
                if ((dirtyFlags & 0x2c000L) != 0L) {
                    ObservableField<Boolean> isBrightSelected;
                    if (viewModel != null) {
                        isBrightSelected = viewModel.brightnessDialogShowing;
                    } else {
                        isBrightSelected = null;
                    }
                    updateRegistration(14, isBrightSelected);
                    viewModelIsBrightSelected = ViewDataBinding.safeUnbox(isBrightSelected != null ? isBrightSelected.get() : null);
                } else {
                    viewModelIsBrightSelected = false;
                }
        } else {
            // Reached when no bit of 0x2ffff is set, for example dirtyFlags 0x10000 after
            // setHandler alone. Every view-model applier below needs a bit from 0x2ffff, so these
            // defaults only satisfy definite assignment and are never pushed to views.
            viewModelIsNightViewSelected = false;
            viewModelIsPanningEnabled = false;
            viewModelIsBrightSelected = false;
            viewModelIsFlipEnabled = false;
            viewModelIsLocked = false;
            imageButton3Drawable = null;
            imageButton4Drawable = null;
            imageButton2Drawable = null;
            viewModelIsNotLocked = false;
            viewModelIsBrightEnabled = false;
            viewModelIsFlipSelected = false;
            imageButton5Drawable = null;
            viewModelIsWdrEnabled = false;
            viewModelIsTimeSelected = false;
            imageButton8Drawable = null;
            imageButton7Drawable = null;
            viewModelIsCameraNameSelected = false;
            imageButton6Drawable = null;
            viewModelIsNameEnabled = false;
            viewModelIsVolumeEnabled = false;
            imageButton10Drawable = null;
            viewModelIsWdrSelected = false;
            viewModelIsVolumeSelected = false;
            imageButton9Drawable = null;
            viewModelIsTimeEnabled = false;
        }

        // 0x30000 = handler bit 0x10000 | invalidate-all 0x20000.
        long handlerDirty = dirtyFlags & 0x30000L;
        BrightClickListener handlerShowBrightnessDialog;
        PanningClickListener handlerToggleNightView;
        FlipClickListener handlerShowFlipDialog;
        TimeClickListener handlerToggleShowTime;
        NameClickListener handlerToggleShowCameraName;
        VolumeClickListener handlerShowSpeakerDialog;
        WdrClickListener handlerToggleWdr;
        // Listeners are prepared only for a non-null handler; when the handler is null every
        // listener stays null, and the applier below detaches clicks from all nine buttons.
        if (handlerDirty != 0L && handler != null) {
                // Each listener is created once, kept in its field and reused; only its value is
                // repointed at the current handler.
                WdrClickListener wdrListener = mHandlerToggleWdrAndroidViewViewOnClickListener;
                if (wdrListener == null) {
                    wdrListener = new WdrClickListener();
                    mHandlerToggleWdrAndroidViewViewOnClickListener = wdrListener;
                }
                wdrListener.value = handler;
                handlerToggleWdr = handler == null ? null : wdrListener;
                FlipClickListener flipListener = mHandlerShowFlipDialogAndroidViewViewOnClickListener;
                if (flipListener == null) {
                    flipListener = new FlipClickListener();
                    mHandlerShowFlipDialogAndroidViewViewOnClickListener = flipListener;
                }
                flipListener.value = handler;
                handlerShowFlipDialog = handler == null ? null : flipListener;
                NameClickListener nameListener = mHandlerToggleShowCameraNameAndroidViewViewOnClickListener;
                if (nameListener == null) {
                    nameListener = new NameClickListener();
                    mHandlerToggleShowCameraNameAndroidViewViewOnClickListener = nameListener;
                }
                nameListener.value = handler;
                handlerToggleShowCameraName = handler == null ? null : nameListener;
                VolumeClickListener volumeListener = mHandlerSpeakerAndroidViewViewOnClickListener;
                if (volumeListener == null) {
                    volumeListener = new VolumeClickListener();
                    mHandlerSpeakerAndroidViewViewOnClickListener = volumeListener;
                }
                volumeListener.value = handler;
                handlerShowSpeakerDialog = handler == null ? null : volumeListener;
                TimeClickListener timeListener = mHandlerToggleShowTimeAndroidViewViewOnClickListener;
                if (timeListener == null) {
                    timeListener = new TimeClickListener();
                    mHandlerToggleShowTimeAndroidViewViewOnClickListener = timeListener;
                }
                timeListener.value = handler;
                handlerToggleShowTime = handler == null ? null : timeListener;
                BrightClickListener brightListener = mHandlerBrightnessAndroidViewViewOnClickListener;
                if (brightListener == null) {
                    brightListener = new BrightClickListener();
                    mHandlerBrightnessAndroidViewViewOnClickListener = brightListener;
                }
                brightListener.value = handler;
                handlerShowBrightnessDialog = handler == null ? null : brightListener;
                PanningClickListener panningListener = mHandlerToggleNightViewAndroidViewViewOnClickListener;
                if (panningListener == null) {
                    panningListener = new PanningClickListener();
                    mHandlerToggleNightViewAndroidViewViewOnClickListener = panningListener;
                }
                panningListener.value = handler;
                handlerToggleNightView = handler == null ? null : panningListener;
        } else {
            handlerShowFlipDialog = null;
            handlerToggleShowCameraName = null;
            handlerToggleShowTime = null;
            handlerShowBrightnessDialog = null;
            handlerToggleWdr = null;
            handlerShowSpeakerDialog = null;
            handlerToggleNightView = null;
        }
        if ((dirtyFlags & 0x28400L) != 0L) {
            // The visibility helper gets opposite values for the two containers, so which
            // container is shown flips with the isIpc observable.
            ViewBindingAdapters.setBindVisibility(this.rootLayout, viewModelIsLocked);
            ViewBindingAdapters.setBindVisibility(this.settingsContainer, viewModelIsNotLocked);
        }
        if ((dirtyFlags & 0x28040L) != 0L) {
            // Enabled state and image are applied together under the same guard, so a disabled
            // button always carries its _invalid image.
            imageButton2.setEnabled(viewModelIsFlipEnabled);
            imageButton2.setImageResource(imageButton2Drawable);
        }
        // Runs on a handler change or invalidate-all, even when the handler is null, so stale
        // listeners are cleared. imageButton3 and imageButton4 share the brightness listener, and
        // imageButton7 and imageButton8 share the show-time listener.
        if (handlerDirty != 0L) {
            this.imageButton2.setOnClickListener(handlerShowFlipDialog);
            this.imageButton3.setOnClickListener(handlerShowBrightnessDialog);
            this.imageButton4.setOnClickListener(handlerShowBrightnessDialog);
            this.imageButton5.setOnClickListener(handlerToggleNightView);
            this.imageButton6.setOnClickListener(handlerToggleShowCameraName);
            this.imageButton7.setOnClickListener(handlerToggleShowTime);
            this.imageButton8.setOnClickListener(handlerToggleShowTime);
            this.imageButton9.setOnClickListener(handlerShowSpeakerDialog);
            this.imageButton10.setOnClickListener(handlerToggleWdr);
        }
        // Selected state comes from a different observable (flipDialogShowing) than enabled state,
        // so each has its own guard and can change alone.
        if ((dirtyFlags & 0x28020L) != 0L) {
            imageButton2.setSelected(viewModelIsFlipSelected);
        }
        if ((dirtyFlags & 0x28002L) != 0L) {
            imageButton3.setEnabled(viewModelIsBrightEnabled);
            imageButton3.setImageResource(imageButton3Drawable);
            imageButton4.setEnabled(viewModelIsBrightEnabled);
            imageButton4.setImageResource(imageButton4Drawable);
        }
        // brightnessDialogShowing marks both brightness buttons selected together.
        if ((dirtyFlags & 0x2c000L) != 0L) {
            imageButton3.setSelected(viewModelIsBrightSelected);
            imageButton4.setSelected(viewModelIsBrightSelected);
        }
        if ((dirtyFlags & 0x28010L) != 0L) {
            imageButton5.setEnabled(viewModelIsPanningEnabled);
            imageButton5.setImageResource(imageButton5Drawable);
        }
        if ((dirtyFlags & 0x28100L) != 0L) {
            // imageButton5's selected state follows nightViewEnabled, matching the toggleNightView
            // action its listener calls.
            imageButton5.setSelected(viewModelIsNightViewSelected);
        }
        if ((dirtyFlags & 0x29000L) != 0L) {
            imageButton6.setEnabled(viewModelIsNameEnabled);
            imageButton6.setImageResource(imageButton6Drawable);
        }
        if ((dirtyFlags & 0x28800L) != 0L) {
            // showCameraNameEnabled drives imageButton6's selected state.
            imageButton6.setSelected(viewModelIsCameraNameSelected);
        }
        if ((dirtyFlags & 0x28080L) != 0L) {
            imageButton7.setEnabled(viewModelIsTimeEnabled);
            imageButton7.setImageResource(imageButton7Drawable);
            imageButton8.setEnabled(viewModelIsTimeEnabled);
            imageButton8.setImageResource(imageButton8Drawable);
        }
        if ((dirtyFlags & 0x28008L) != 0L) {
            // showTimeEnabled selects imageButton7 and imageButton8 together.
            imageButton7.setSelected(viewModelIsTimeSelected);
            imageButton8.setSelected(viewModelIsTimeSelected);
        }
        if ((dirtyFlags & 0x28001L) != 0L) {
            this.imageButton9.setEnabled(viewModelIsVolumeEnabled);
            this.imageButton9.setImageResource(imageButton9Drawable);
        }
        if ((dirtyFlags & 0x28004L) != 0L) {
            // speakerDialogShowing drives imageButton9's selected state.
            this.imageButton9.setSelected(viewModelIsVolumeSelected);
        }
        if ((dirtyFlags & 0x2a000L) != 0L) {
            this.imageButton10.setEnabled(viewModelIsWdrEnabled);
            this.imageButton10.setImageResource(imageButton10Drawable);
        }
        if ((dirtyFlags & 0x28200L) != 0L) {
            // wdrEnabled drives imageButton10's selected state, so this applier runs only when the
            // 0x28200 bits are set.
            this.imageButton10.setSelected(viewModelIsWdrSelected);
        }
    }
}
