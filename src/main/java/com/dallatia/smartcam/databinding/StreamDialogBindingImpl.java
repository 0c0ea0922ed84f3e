/*
 * Binds the stream selection dialog to its view model. Three row layouts are shown or hidden by
 * enableMobile, enableSub and enableMain; three image buttons show the selected stream through
 * isMobileStream, isSubStream and isMainStream; and tapping a button selects, saves and confirms
 * that stream. Each of the six ObservableBoolean fields owns one listener slot and one dirty bit,
 * from 0x1 to 0x20, while setViewModel adds 0x40 and invalidateAll sets 0x80. executeBindings
 * reads only the fields whose own bit, or one of those two shared bits, is set, then writes only
 * the views that depend on them.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class StreamDialogBindingImpl extends StreamDialogBinding  implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the four text views have ids. Slot 0 (the root), the image buttons in slots 2, 4
        // and 6, and the row layouts in slots 1, 3 and 5 are found by tag, and their tags are
        // cleared after capture.
        sViewsWithIds.put(R.id.txt_title, 7);
        sViewsWithIds.put(R.id.tv_mobile_stream, 8);
        sViewsWithIds.put(R.id.tv_sub_stream, 9);
        sViewsWithIds.put(R.id.tv_main_stream, 10);
    }
    // pending rebind bits: one per observed field, 0x40 for the view model, 0x80 for a full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public StreamDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 11 slots, indexed 0 to 10, one for each view collected below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private StreamDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.snapshotButton.setTag(null);
        this.recordButton.setTag(null);
        this.fullscreenButton.setTag(null);
        this.controlsLayout.setTag(null);
        this.toolsLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Field names don't follow slot numbers: mboundView3 is slot 5, and slots 1 and 3 go to
        // the base class (the mobile and sub rows).
        this.mboundView3 = (android.widget.LinearLayout) bindings[5];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        // Source ids come from the second argument, not the field names: mCallback20 reports 2
        // (sub stream), mCallback22 reports 3 (main stream) and mCallback21 reports 1 (mobile
        // stream), matching the cases in onPositionClick.
        mCallback22 = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        mCallback21 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only 0x80. This bit lies inside every field mask (0xc1, 0xc2 and so on), so
                // all six fields are read again, and it is the only bit that reattaches the click
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while any bit is set, including the all-ones starting value before the
                // constructor's invalidateAll replaces it.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id accepted as the view model; other ids return false and change
        // nothing.
        if (3 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every field mask, so swapping the view model reads and re-registers
            // all six fields, even if none of them fires a change.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 enableSub, 1
        // isMobileStream, 2 enableMain, 3 isSubStream, 4 isMainStream, 5 enableMobile. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableSub(fieldId);
            case 1 :
                return onChangeViewModelIsMobileStream(fieldId);
            case 2 :
                return onChangeViewModelEnableMain(fieldId);
            case 3 :
                return onChangeViewModelIsSubStream(fieldId);
            case 4 :
                return onChangeViewModelIsMainStream(fieldId);
            case 5 :
                return onChangeViewModelEnableMobile(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnableSub(int fieldId) {
        // Each handler here sets its field's bit only for fieldId 0, the id used for a whole-value
        // change, and returns true so a rebind follows. The bit for slot n is 1 shifted left by n;
        // for example, slot 3 sets 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMobileStream(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableMain(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubStream(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMainStream(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableMobile(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnableSubGet = false;
        boolean viewModelIsMobileStreamGet = false;
        boolean viewModelEnableMainGet = false;
        int viewModelEnableSubViewGONEViewVISIBLE = 0;
        boolean viewModelIsSubStreamGet = false;
        boolean viewModelIsMainStreamGet = false;
        int viewModelEnableMainViewGONEViewVISIBLE = 0;
        boolean viewModelEnableMobileGet = false;
        int viewModelEnableMobileViewGONEViewVISIBLE = 0;

        com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel viewModel = mViewModel;

        // 0xff covers all eight bits, so this block is skipped only when no field change, view
        // model swap or full rebind is pending.
        if ((dirtyFlags & 0xffL) != 0) {
        

            // Each field mask is the field's own bit plus 0xc0 (view model swap and full rebind).
            // For example, a lone isMobileStream change leaves dirtyFlags at 0x2; that passes only
            // the 0xc2 check here, and later only recordButton's selected state is written.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.enableSub
                    androidx.databinding.ObservableBoolean viewModelEnableSub = null;
                if (viewModel != null) {
                    viewModelEnableSub = viewModel.enableSub;
                }
                // Moves slot 0 onto the current enableSub object, or releases it when the view
                // model or the field is null, so later set() calls on that object reach
                // onFieldChange as slot 0.
                updateRegistration(0, viewModelEnableSub);


                // A missing view model or field leaves the value false, which maps to GONE. With
                // no view model, every row is hidden and no button is selected.
                if (viewModelEnableSub != null) {
                    // read viewModel.enableSub.get()
                    viewModelEnableSubGet = viewModelEnableSub.get();
                }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelEnableSubGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.enableSub.get() ? View.VISIBLE : View.GONE
                    viewModelEnableSubViewGONEViewVISIBLE = ((viewModelEnableSubGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel.isMobileStream
                    androidx.databinding.ObservableBoolean viewModelIsMobileStream = null;
                if (viewModel != null) {
                    viewModelIsMobileStream = viewModel.isMobileStream;
                }
                updateRegistration(1, viewModelIsMobileStream);


                // isMobileStream only drives a selected state, so no visibility value is derived
                // from it.
                if (viewModelIsMobileStream != null) {
                    // read viewModel.isMobileStream.get()
                    viewModelIsMobileStreamGet = viewModelIsMobileStream.get();
                }
            }
            // enableMain uses slot 2 and bit 0x4, and its VISIBLE or GONE value goes to
            // mboundView3, the row in slot 5.
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel.enableMain
                    androidx.databinding.ObservableBoolean viewModelEnableMain = null;
                if (viewModel != null) {
                    viewModelEnableMain = viewModel.enableMain;
                }
                updateRegistration(2, viewModelEnableMain);


                if (viewModelEnableMain != null) {
                    // read viewModel.enableMain.get()
                    viewModelEnableMainGet = viewModelEnableMain.get();
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelEnableMainGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.enableMain.get() ? View.VISIBLE : View.GONE
                    viewModelEnableMainViewGONEViewVISIBLE = ((viewModelEnableMainGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isSubStream uses slot 3 and bit 0x8 and only feeds fullscreenButton's selected
            // state.
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel.isSubStream
                    androidx.databinding.ObservableBoolean viewModelIsSubStream = null;
                if (viewModel != null) {
                    viewModelIsSubStream = viewModel.isSubStream;
                }
                updateRegistration(3, viewModelIsSubStream);


                if (viewModelIsSubStream != null) {
                    // read viewModel.isSubStream.get()
                    viewModelIsSubStreamGet = viewModelIsSubStream.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.isMainStream
                    androidx.databinding.ObservableBoolean viewModelIsMainStream = null;
                if (viewModel != null) {
                    viewModelIsMainStream = viewModel.isMainStream;
                }
                updateRegistration(4, viewModelIsMainStream);


                if (viewModelIsMainStream != null) {
                    // read viewModel.isMainStream.get()
                    viewModelIsMainStreamGet = viewModelIsMainStream.get();
                }
            }
            // enableMobile's mask is 0xe0 (0x20 plus 0xc0), and the VISIBLE or GONE value computed
            // here is what controlsLayout receives.
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel.enableMobile
                    androidx.databinding.ObservableBoolean viewModelEnableMobile = null;
                if (viewModel != null) {
                    viewModelEnableMobile = viewModel.enableMobile;
                }
                updateRegistration(5, viewModelEnableMobile);


                if (viewModelEnableMobile != null) {
                    // read viewModel.enableMobile.get()
                    viewModelEnableMobileGet = viewModelEnableMobile.get();
                }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelEnableMobileGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.enableMobile.get() ? View.VISIBLE : View.GONE
                    viewModelEnableMobileViewGONEViewVISIBLE = ((viewModelEnableMobileGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full rebind because the listener objects are created
        // once in the constructor and never replaced.
        if ((dirtyFlags & 0x80L) != 0) {

            // Each button is paired with one stream: snapshotButton with the main stream (id 3),
            // recordButton with the mobile stream (id 1) and fullscreenButton with the sub stream
            // (id 2). The selected states below use the same pairing.
            this.snapshotButton.setOnClickListener(mCallback22);
            this.recordButton.setOnClickListener(mCallback21);
            this.fullscreenButton.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // A button's selected state is written only when its own field bit, the view model bit
            // or the full-rebind bit is set; otherwise the previous state is kept.
            this.snapshotButton.setSelected(viewModelIsMainStreamGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.recordButton.setSelected(viewModelIsMobileStreamGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.fullscreenButton.setSelected(viewModelIsSubStreamGet);
        }
        // Row visibility: controlsLayout follows enableMobile, toolsLayout follows enableSub,
        // mboundView3 follows enableMain.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.controlsLayout.setVisibility(viewModelEnableMobileViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.toolsLayout.setVisibility(viewModelEnableSubViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.mboundView3.setVisibility(viewModelEnableMainViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void onPositionClick(int sourceId) {
        // The view model is read once per click. With none set, or with a source id outside 1 to
        // 3, the tap is ignored.
        com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Every case runs the same three calls in this order with its own stream type:
                    // updateStreamSelection, then saveStream, then confirm.
                    viewModel.updateStreamSelection(com.dallatia.smartcam.model.data.DeviceEnums.StreamType.MobileStream);
                    viewModel.saveStream(com.dallatia.smartcam.model.data.DeviceEnums.StreamType.MobileStream);
                    viewModel.confirm();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.updateStreamSelection(com.dallatia.smartcam.model.data.DeviceEnums.StreamType.SubStream);
                    viewModel.saveStream(com.dallatia.smartcam.model.data.DeviceEnums.StreamType.SubStream);
                    viewModel.confirm();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.updateStreamSelection(com.dallatia.smartcam.model.data.DeviceEnums.StreamType.MainStream);
                    viewModel.saveStream(com.dallatia.smartcam.model.data.DeviceEnums.StreamType.MainStream);
                    viewModel.confirm();
                }
                break;
            }
        }
    }
}
