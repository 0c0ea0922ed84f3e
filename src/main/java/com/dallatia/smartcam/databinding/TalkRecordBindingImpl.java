/*
 * Binds the talk record layout to a TalkViewModel. The talkIcon observable sets the record
 * button's background, the talkAllowed observable swaps which views are shown, and
 * talkTouchListener is attached to the button. Setting the variable, a change of either
 * observable, or invalidateAll each put a bit into mDirtyFlags and request a rebind.
 * executeBindings later takes those bits under the lock and updates only the views they reach. The
 * view model is set only through setVariable with id 13.
 */
package com.dallatia.smartcam.databinding;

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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dallatia.smartcam.ui.live.talk.RecordView;
import com.dallatia.smartcam.ui.live.talk.TalkViewModel;

public final class TalkRecordBindingImpl extends TalkRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags
    private long mDirtyFlags = -1L;

    public TalkRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots; the record text is index 2 and the RecordView index 3, so the casts below
        // follow layout indexes, not the constructor's parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TalkRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (ImageButton) bindings[1]
                , (RecordView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.recordButton.setTag(null);
        this.recordLayout.setTag(null);
        this.recordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the view model's variable id
        if (13 == variableId) {
            // There is no separate setter; the field is assigned here directly, and bit 0x4 makes
            // the next pass rebind all three outputs.
            this.viewModel = (TalkViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is talkIcon and slot 1 is talkAllowed, as registered in executeBindings; other
        // slots return false.
        switch (localFieldId) {
            case 0:
                return onRecordStateChanged(fieldId);
            case 1:
                return onRecordEnabledChanged(fieldId);
        }
        return false;
    }

    private boolean onRecordStateChanged(int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRecordEnabledChanged(int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        View.OnTouchListener viewModelTalkTouchListener = null;
        ObservableField<Integer> viewModelTalkIcon = null;
        Integer viewModelTalkIconGet = null;
        boolean viewModelTalkAllowedGet = false;
        ObservableBoolean viewModelTalkAllowed = null;
        int recordLayoutViewVISIBLEViewGONE = 0;
        int recordButtonViewModelTalkAllowedIsTrueViewGONEViewVISIBLE = 0;
        TalkViewModel viewModel = this.viewModel;

        // Each mask combines one observable's bit with 0x4 and 0x8: 0xd (icon) is 0x1|0x4|0x8, 0xe
        // (allowed) is 0x2|0x4|0x8, and 0xc covers only the view model and invalidation, so a
        // talkIcon change alone leaves visibility and the touch listener untouched.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.talkIcon
                    viewModelTalkIcon = (viewModel != null) ? viewModel.talkIcon : null;

                    // Registering slot 0 on the current view model's talkIcon keeps change events
                    // coming from the right object after a replacement; a null view model clears
                    // the registration.
                    updateRegistration(0, viewModelTalkIcon);
                if (viewModelTalkIcon != null) {
                    // read viewModel.talkIcon.get()
                    viewModelTalkIconGet = viewModelTalkIcon.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.talkAllowed
                    viewModelTalkAllowed = (viewModel != null) ? viewModel.talkAllowed : null;

                    updateRegistration(1, viewModelTalkAllowed);
                if (viewModelTalkAllowed != null) {
                    // read viewModel.talkAllowed.get()
                    viewModelTalkAllowedGet = viewModelTalkAllowed.get();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    // With no view model or observable the flag stays false, so the button and
                    // text show and the RecordView is gone; true gives the reverse.
                    if(viewModelTalkAllowedGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.talkAllowed.get() ? View.VISIBLE : View.GONE
                    recordLayoutViewVISIBLEViewGONE = viewModelTalkAllowedGet ? View.VISIBLE : View.GONE;
                    // read viewModel.talkAllowed.get() ? View.GONE : View.VISIBLE
                    recordButtonViewModelTalkAllowedIsTrueViewGONEViewVISIBLE = viewModelTalkAllowedGet ? View.GONE : View.VISIBLE;
            }
            // talkTouchListener is a plain field, not observable, so it is re-read only when the
            // view model is set or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    // read viewModel.talkTouchListener
                    viewModelTalkTouchListener = (viewModel != null) ? viewModel.talkTouchListener : null;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null talkIcon unboxes to 0; the integer is turned into a drawable as a color
            // value, so 0 gives a fully transparent background.
            ViewBindingAdapter.setBackground(this.recordButton, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(viewModelTalkIconGet)));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.recordButton.setOnTouchListener(viewModelTalkTouchListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Button and text share one visibility value and the RecordView gets the opposite one,
            // so exactly one of the two controls is visible.
            this.recordButton.setVisibility(recordButtonViewModelTalkAllowedIsTrueViewGONEViewVISIBLE);
            this.recordLayout.setVisibility(recordLayoutViewVISIBLEViewGONE);
            this.recordText.setVisibility(recordButtonViewModelTalkAllowedIsTrueViewGONEViewVISIBLE);
        }
    }
}
