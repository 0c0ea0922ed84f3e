/*
 * Keeps the playback overlay views in step with a PlaybackViewModel. The constructor maps the
 * views from the root, marks everything dirty and asks for a rebind. After that, setViewModel and
 * the observable-field callbacks set bits in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, re-registers on the fields it reads, and writes text and visibility only to
 * views whose bits are set. Each observed field has a local id 0–5 that matches its dirty bit (1
 * << id). So onFieldChange, updateRegistration and the flag mapping must change together.
 */
package com.dallatia.smartcam.ui.event.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class PlaybackControlBinding extends HistoryVideoViewerBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only iv_audio is found by id. It lands in slot 5 of the bindings array, which the private
     * constructor passes to the superclass as its first ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_audio, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Progress bar, driven by state.progressVisibility.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    /**
     * Status label: its text comes from statusText (bit 0x8) and its visibility from
     * state.statusVisibility (bit 0x20).
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Speed label: its text comes from speedText (bit 0x10) and its visibility from
     * state.speedVisibility (bit 0x2).
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    public PlaybackControlBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 sizes the bindings array to slots 0–5, which the private constructor reads. A new
        // bound view needs a larger count and a new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlaybackControlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass keeps these two image views. ivIcon, used below, is one of its fields,
        // and executeBindings drives its visibility from headerVisibility.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // Each bound view's tag is cleared once it has been cast and stored.
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag must run before invalidateAll, so the first rebind can write every view.
        setRootTag(root);
        // Forces the first executeBindings to write all views, even before a view model is set. In
        // that case the texts are null and the visibilities unbox to 0.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are dropped. Nothing is lost, because
                // 0x80 is inside every mask that executeBindings tests, so every read and write
                // block runs.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any field change or setViewModel until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than viewModel, so the caller can tell the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.event.video.PlaybackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.event.video.PlaybackViewModel ViewModel) {
        // The reference is stored before bit 0x40 is set. 0x40 is in every mask, so the next
        // executeBindings re-reads all six fields from the new model and re-registers on them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration for that field.
        // Returning true means a dirty bit was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStateProgressVisibility(fieldId);
            case 1 :
                return onChangeViewModelStateSpeedVisibility(fieldId);
            case 2 :
                return onChangeViewModelStateHeaderVisibility(fieldId);
            case 3 :
                return onChangeViewModelStatusText(fieldId);
            case 4 :
                return onChangeViewModelSpeedText(fieldId);
            case 5 :
                return onChangeViewModelStateStatusVisibility(fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelStateProgressVisibility(int fieldId) {
        // Any other fieldId is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateSpeedVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateHeaderVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateStatusVisibility(int fieldId) {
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
        // The flags are copied and zeroed under the lock. A change that arrives while views are
        // being written then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These ints stay 0 when the model, its state or a field is null. safeUnbox also turns a
        // null Integer into 0, which equals View.VISIBLE, so missing data shows the view.
        int viewModelStateProgressVisibilityGetJavaLangObjectNull0 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStateSpeedVisibility = null;
        com.dallatia.smartcam.ui.event.video.PlaybackViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStateHeaderVisibility = null;
        java.lang.Integer viewModelStateHeaderVisibilityGet = null;
        java.lang.String viewModelStatusTextGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStateStatusVisibility = null;
        java.lang.String viewModelSpeedTextGet = null;
        java.lang.Integer viewModelStateSpeedVisibilityGet = null;
        int viewModelStateSpeedVisibilityGetJavaLangObjectNull1 = 0;
        com.dallatia.smartcam.ui.event.video.PlaybackViewModel.PlaybackState viewModelState = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStateProgressVisibility = null;
        int viewModelStateHeaderVisibilityGetJavaLangObjectNull2 = 0;
        java.lang.Integer viewModelStateStatusVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatusText = null;
        java.lang.Integer viewModelStateProgressVisibilityGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSpeedText = null;
        int viewModelStateStatusVisibilityGetJavaLangObjectNull3 = 0;
        // 0xff covers all eight bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0xffL) != 0) {
                // 0xc8 is statusText (0x8) plus viewModel (0x40) plus invalidate-all (0x80). It is
                // the same mask that gates the setText on mboundView2 below.
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.statusText
                            viewModelStatusText = viewModel.statusText;
                        }
                        // Listens on whatever statusText is now, even null, so later set calls
                        // come back through onFieldChange as local id 3.
                        updateRegistration(3, viewModelStatusText);


                        if (viewModelStatusText != null) {
                            // read viewModel.statusText.get()
                            viewModelStatusTextGet = viewModelStatusText.get();
                        }
                }
                // 0xe7 is bits 0, 1, 2 and 5 (the four state fields) plus 0x40 and 0x80. The state
                // object is read only when one of its fields or the model itself changed.
                if ((dirtyFlags & 0xe7L) != 0) {
                        // read viewModel.state
                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.state;
                        }


                        // 0xc1 is progressVisibility (0x1) plus 0x40 and 0x80. Each inner block
                        // uses its own field bit, so a change to one state field re-reads only
                        // that field.
                        if ((dirtyFlags & 0xc1L) != 0) {
                                if (viewModelState != null) {
                                    // read viewModel.state.progressVisibility
                                    viewModelStateProgressVisibility = viewModelState.progressVisibility;
                                }
                                updateRegistration(0, viewModelStateProgressVisibility);


                                if (viewModelStateProgressVisibility != null) {
                                    // read viewModel.state.progressVisibility.get()
                                    viewModelStateProgressVisibilityGet1 = viewModelStateProgressVisibility.get();
                                }
                                // For example, a stored View.GONE unboxes to 8, and a null value
                                // unboxes to 0.
                                viewModelStateProgressVisibilityGetJavaLangObjectNull0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateProgressVisibilityGet1);
                        }
                        if ((dirtyFlags & 0xc2L) != 0) {

                                if (viewModelState != null) {
                                    // read viewModel.state.speedVisibility
                                    viewModelStateSpeedVisibility = viewModelState.speedVisibility;
                                }
                                updateRegistration(1, viewModelStateSpeedVisibility);


                                if (viewModelStateSpeedVisibility != null) {
                                    // read viewModel.state.speedVisibility.get()
                                    viewModelStateSpeedVisibilityGet = viewModelStateSpeedVisibility.get();
                                }
                                viewModelStateSpeedVisibilityGetJavaLangObjectNull1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateSpeedVisibilityGet);
                        }
                        if ((dirtyFlags & 0xc4L) != 0) {

                                if (viewModelState != null) {
                                    // read viewModel.state.headerVisibility
                                    viewModelStateHeaderVisibility = viewModelState.headerVisibility;
                                }
                                updateRegistration(2, viewModelStateHeaderVisibility);


                                if (viewModelStateHeaderVisibility != null) {
                                    // read viewModel.state.headerVisibility.get()
                                    viewModelStateHeaderVisibilityGet = viewModelStateHeaderVisibility.get();
                                }
                                viewModelStateHeaderVisibilityGetJavaLangObjectNull2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateHeaderVisibilityGet);
                        }
                        // 0xe0 adds statusVisibility's bit 0x20 to the model and invalidate bits.
                        if ((dirtyFlags & 0xe0L) != 0) {

                                if (viewModelState != null) {
                                    // read viewModel.state.statusVisibility
                                    viewModelStateStatusVisibility = viewModelState.statusVisibility;
                                }
                                updateRegistration(5, viewModelStateStatusVisibility);


                                if (viewModelStateStatusVisibility != null) {
                                    // read viewModel.state.statusVisibility.get()
                                    viewModelStateStatusVisibilityGet = viewModelStateStatusVisibility.get();
                                }
                                viewModelStateStatusVisibilityGetJavaLangObjectNull3 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateStatusVisibilityGet);
                        }
                }
                // 0xd0 is speedText (0x10) plus 0x40 and 0x80.
                if ((dirtyFlags & 0xd0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.speedText
                            viewModelSpeedText = viewModel.speedText;
                        }
                        updateRegistration(4, viewModelSpeedText);


                        if (viewModelSpeedText != null) {
                            // read viewModel.speedText.get()
                            viewModelSpeedTextGet = viewModelSpeedText.get();
                        }
                }
        }
        // Each write uses the same mask as its read, so only views with changed data are touched.
        // For example, a speedText change sets only 0x10, so just mboundView3's text is rewritten.
        if ((dirtyFlags & 0xc4L) != 0) {
            this.ivIcon.setVisibility(viewModelStateHeaderVisibilityGetJavaLangObjectNull2);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView1.setVisibility(viewModelStateProgressVisibilityGetJavaLangObjectNull0);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Text and visibility of this label have separate bits, so a message can change
            // without its visibility being rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.mboundView2.setVisibility(viewModelStateStatusVisibilityGetJavaLangObjectNull3);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSpeedTextGet);
        }
        // 0xc2 matches the speedVisibility read above, so the label's visibility follows
        // state.speedVisibility.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.mboundView3.setVisibility(viewModelStateSpeedVisibilityGetJavaLangObjectNull1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state.progressVisibility
        flag 1 (0x2L): viewModel.state.speedVisibility
        flag 2 (0x4L): viewModel.state.headerVisibility
        flag 3 (0x8L): viewModel.statusText
        flag 4 (0x10L): viewModel.speedText
        flag 5 (0x20L): viewModel.state.statusVisibility
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
