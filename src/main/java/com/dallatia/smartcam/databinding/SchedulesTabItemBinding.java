/*
 * Binds one schedule tab item to a ScheduleTypeItem. Its title becomes the tab view's text, its
 * enabled flag shows or hides the shape image, and its color becomes the tab view's shape color.
 * Setters and observable callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose bits are
 * set. The bits are 0x1 title, 0x2 enabled, 0x4 color, 0x8 a new view model and 0x10 full
 * invalidation, and local slots 0, 1 and 2 hold the title, enabled and color observables.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.widget.SchedulesTabView;

public final class SchedulesTabItemBinding extends ScheduleTabBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView shapeImage;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    private long dirtyFlags = -1L;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public SchedulesTabItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots in the bindings array: 0 the root layout, 1 the tab
        // view, 2 the shape image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private SchedulesTabItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // Slot 1 is handed to the superclass, which keeps it as tabView.
        super(bindingComponent, root, (SchedulesTabView) bindings[1]);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find each of the three views.
        rootLayout.setTag(null);
        shapeImage = (android.widget.ImageView) bindings[2];
        shapeImage.setTag(null);
        tabView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so earlier bits are replaced; 0x10 alone still matches
                // every mask tested in executeBindings.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is the view model variable, the same id setViewModel reports through
        // notifyPropertyChanged; any other id returns false.
        if (12 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleTypeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleTypeItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the slots passed to updateRegistration in executeBindings; an unknown
        // slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle(object, fieldId);
            case 1 :
                return onChangeChecked(object, fieldId);
            case 2 :
                return onChangeColor(object, fieldId);
        }
        return false;
    }
    // field id 0 signals that every property of the observable changed
    private boolean onChangeTitle(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChecked(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColor(Object object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change arriving while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleTypeItem viewModel = this.viewModel;
        boolean viewModelChecked = false;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableBoolean viewModelChecked1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        int viewModelColorGet = 0;

        // 0x1f covers all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 is title (0x1), new view model (0x8) or full invalidation (0x10). For
                // example, setViewModel alone leaves 0x8, which passes this check and the two
                // below, so all three values are reread.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        // Registering null when there is no view model drops the listener on the
                        // previous title observable.
                        updateRegistration(0, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                // 0x1a is enabled (0x2), new view model or full invalidation; the flag stays false
                // when the view model or its field is null.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.checked
                            viewModelChecked1 = viewModel.enabled;
                        }
                        updateRegistration(1, viewModelChecked1);


                        if (viewModelChecked1 != null) {
                            // read viewModel.checked.get()
                            viewModelChecked = viewModelChecked1.get();
                        }
                }
                // 0x1c is color (0x4), new view model or full invalidation; the color stays 0 when
                // nothing can be read.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.color
                            viewModelColor = viewModel.color;
                        }
                        updateRegistration(2, viewModelColor);


                        if (viewModelColor != null) {
                            // read viewModel.color.get()
                            viewModelColorGet = viewModelColor.get();
                        }
                }
        }
        // Uses the same mask as the read above, so the image's visibility follows
        // viewModel.enabled and gets false when there is no view model.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.dallatia.smartcam.base.ViewBindingAdapters.setBindVisibility(this.shapeImage, viewModelChecked);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When no title could be read, null is what the adapter receives.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.tabView.setShapeColor(viewModelColorGet);
        }
    }
}
