/*
 * Binds one file row. A FileItemViewModel set through setVariable supplies a RecordFile whose
 * thumbnail path, time, device name and mp4 flag fill the row, and whose selected
 * ObservableBoolean picks the select icon. Setting the view model marks a dirty bit and requests a
 * rebind; executeBindings later copies the state into the views. The selected flag is observed in
 * local slot 0, so toggling it rebinds just the select icon. Cover taps call the view model's
 * onItemClick and select-icon taps call toggleSelected, through two reusable listener objects.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;

public final class VideoFileItemBinding extends FileItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views are found by resource id (the video mask, the video cover and the message
        // layout) at slots 6, 7 and 8.
        sViewsWithIds.put(R.id.view_video_mask, 6);
        sViewsWithIds.put(R.id.iv_video_cover, 7);
        sViewsWithIds.put(R.id.rl_file_message, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * itemClickListener holds a SelectClickListener that calls onItemClick, and
     * selectClickListener holds an ItemClickListener that calls toggleSelected. Each is created
     * once and is given the current view model on every bind.
     */
    private VideoFileItemBinding.SelectClickListener itemClickListener;
    private VideoFileItemBinding.ItemClickListener selectClickListener;

    /**
     * Bits: 0x1 is the item's selected flag (slot 0), 0x4 the viewModel, and 0x8 a full rebind.
     * Mask 0xc means viewModel or full, and 0xd adds the selected flag.
     */
    private long dirtyFlags = -1L;
    public VideoFileItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps 9 views. Slot 0 is the root layout; slots 1 to 5 are the group, cover, select icon,
        // tvName and tvSize; slots 6 to 8 are passed as divider, ivThumb and messageLayout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private VideoFileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.group.setTag(null);
        this.ivCover.setTag(null);
        this.ivSelect.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough, because both masks in executeBindings contain it.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 stores itemView without setting a dirty bit or requesting a rebind, and
        // executeBindings does not read it. Id 13 marks the viewModel bit.
        if (11 == variableId) {
            this.itemView = (android.view.View) variable;
        }
        else if (13 == variableId) {
            this.viewModel = (com.dallatia.smartcam.ui.filelist.FileItemViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelItemSelectedChanged(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the change reported for the whole observable, marks bit 0x1. Other ids
     * return false and cause no rebind.
     */
    private boolean onViewModelItemSelectedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during binding sets
        // new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoFileItemBinding.SelectClickListener viewModelOnItemClickAndroidViewViewOnClickListener = null;
        int viewModelItemVideoIconVisibilityViewModelItemVideoIconVisibilityVISIBLEViewModelItemVideoIconVisibilityGONE = 0;
        VideoFileItemBinding.ItemClickListener viewModelToggleSelectedAndroidViewViewOnClickListener = null;
        java.lang.String viewModelItemTime = null;
        boolean viewModelItemSelectedGet = false;
        java.lang.String viewModelItemThumbnailPath = null;
        java.lang.String viewModelItemDeviceName = null;
        android.graphics.drawable.Drawable viewModelItemSelectedViewBindingAdapterSetBindVisibilityViewDrawableFileFileliistIcItemSelectedViewModelItemSelectedViewBindingAdapterSetBindVisibilityViewDrawableFileFileliistIcItemUnselected = null;
        com.dallatia.smartcam.model.data.RecordFile viewModelItem = null;
        boolean viewModelItemIsMp4 = false;

        // Entered on any of the three bits. A selected-only change (0x1) skips the 0xc parts and
        // only recomputes the select icon.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                // With a null view model both listener locals stay null, so the cover and the
                // select icon lose their click listeners below.
                if (viewModel != null) {
                    viewModelOnItemClickAndroidViewViewOnClickListener = this.itemClickListener;
                    if (viewModelOnItemClickAndroidViewViewOnClickListener == null) {
                        viewModelOnItemClickAndroidViewViewOnClickListener = new SelectClickListener();
                        this.itemClickListener = viewModelOnItemClickAndroidViewViewOnClickListener;
                    }
                    viewModelOnItemClickAndroidViewViewOnClickListener.viewModel = viewModel;
                    viewModelToggleSelectedAndroidViewViewOnClickListener = this.selectClickListener;
                    if (viewModelToggleSelectedAndroidViewViewOnClickListener == null) {
                        viewModelToggleSelectedAndroidViewViewOnClickListener = new ItemClickListener();
                        this.selectClickListener = viewModelToggleSelectedAndroidViewViewOnClickListener;
                    }
                    viewModelToggleSelectedAndroidViewViewOnClickListener.viewModel = viewModel;
                }
            }


            // The item is read even for a selected-only change, because the observed flag is
            // fetched from it again.
            viewModelItem = null;
            if (viewModel != null) {
                viewModelItem = viewModel.item;
            }


            if ((dirtyFlags & 0xcL) != 0) {

                // A null item leaves the texts and the thumbnail path null and the mp4 flag false,
                // which hides the group.
                if(viewModelItem != null) {
                    viewModelItemThumbnailPath = viewModelItem.thumbnailPath;
                    viewModelItemDeviceName = viewModelItem.deviceName;
                    viewModelItemIsMp4 = viewModelItem.isMp4();
                    viewModelItemTime = viewModelItem.time;
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelItemIsMp4) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // Example: an mp4 item makes the group VISIBLE; any other item gives GONE, which
                // removes the group from the layout.
                viewModelItemVideoIconVisibilityViewModelItemVideoIconVisibilityVISIBLEViewModelItemVideoIconVisibilityGONE = ((viewModelItemIsMp4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            androidx.databinding.ObservableBoolean viewModelItemSelected = null;
            if (viewModelItem != null) {
                viewModelItemSelected = viewModelItem.selected;
            }
            // Re-registering slot 0 moves the observer to the current item's selected flag, and a
            // null flag drops it. After the item is swapped, the old item's flag no longer rebinds
            // this row.
            updateRegistration(0, viewModelItemSelected);


            if (viewModelItemSelected != null) {
                viewModelItemSelectedGet = viewModelItemSelected.get();
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelItemSelectedGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // Example: selected true gives file_filelist_ic_item_selected; false, or no item,
            // gives the unselected drawable.
            viewModelItemSelectedViewBindingAdapterSetBindVisibilityViewDrawableFileFileliistIcItemSelectedViewModelItemSelectedViewBindingAdapterSetBindVisibilityViewDrawableFileFileliistIcItemUnselected = viewModelItemSelectedGet ? getDrawableFromResource(ivSelect, R.drawable.file_filelist_ic_item_selected) : getDrawableFromResource(ivSelect, R.drawable.file_filelist_ic_item_unselected);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.group.setVisibility(viewModelItemVideoIconVisibilityViewModelItemVideoIconVisibilityVISIBLEViewModelItemVideoIconVisibilityGONE);
            // loadImage receives the thumbnail path, which is null when there is no item. tvName
            // below shows the item's time and tvSize shows its device name.
            com.dallatia.smartcam.ui.filelist.FileItemViewModel.loadImage(this.ivCover, viewModelItemThumbnailPath);
            this.ivCover.setOnClickListener(viewModelOnItemClickAndroidViewViewOnClickListener);
            this.ivSelect.setOnClickListener(viewModelToggleSelectedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelItemTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, viewModelItemDeviceName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Also reached on a selected-only change, which is how a toggle redraws this icon
            // without rebinding the rest of the row.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSelect, viewModelItemSelectedViewBindingAdapterSetBindVisibilityViewDrawableFileFileliistIcItemSelectedViewModelItemSelectedViewBindingAdapterSetBindVisibilityViewDrawableFileFileliistIcItemUnselected);
        }
    }

    public static final class SelectClickListener implements android.view.View.OnClickListener {
        com.dallatia.smartcam.ui.filelist.FileItemViewModel viewModel;


        @Override
        public final void onClick(android.view.View view) {

            // viewModel is assigned in executeBindings before this listener is attached to
            // ivCover.
            this.viewModel.onItemClick();
        }
    }

    public static final class ItemClickListener implements android.view.View.OnClickListener {
        com.dallatia.smartcam.ui.filelist.FileItemViewModel viewModel;


        @Override
        public final void onClick(android.view.View view) {

            // Attached to ivSelect, and given its viewModel in the same pass before being
            // attached.
            this.viewModel.toggleSelected();
        }
    }

}
