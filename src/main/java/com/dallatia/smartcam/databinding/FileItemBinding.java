/*
 * Binds one file-list row to a file item view model: a cover image, name and time texts, two
 * video-only views, a selection icon, and click handlers on the cover and the select icon. Dirty
 * bit 0x4 (new view model) or 0x8 (full rebind) refreshes every view. Bit 0x1, set when the item's
 * observable selected flag changes, refreshes only the selection icon. The two click listeners are
 * created once and re-pointed at the current view model on each full pass.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class FileItemBinding extends PhotoFileItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only fl_cover is found by id, at slot 7; slots 1 to 6 are views with binding tags, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.fl_cover, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private ItemClickListener viewModelOnItemClickAndroi;
    private SelectClickListener viewModelToggleSelectedAn;

    public FileItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the marker tags on every view that carries an expression; the fl_cover view was
        // found by id and needs none.
        this.ivCover.setTag(null);
        this.ivSelect.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvName.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, which covers both the 0xc and 0xd checks in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 11 = itemView, 13 = viewModel
        if (11 == variableId) {
            // Stored with no dirty bit and no rebind; no expression in this class reads it.
            this.itemView = (android.view.View) variable;
        }
        else if (13 == variableId) {
            // The cast is unchecked, so a different type under id 13 throws ClassCastException.
            this.viewModel = (com.dallatia.smartcam.ui.filelist.FileItemViewModel) variable;
            synchronized(this) {
                // Bit 0x4 refreshes every view on the next pass.
                mDirtyFlags |= 0x4L;
            }
            // Tells listeners of this binding that property id 13 changed.
            notifyPropertyChanged(13);
            // Schedules executeBindings rather than running it immediately.
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the item's ObservableBoolean registered in executeBindings; no other slot
        // is used.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged(fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole observable changed; returning true makes the library
            // schedule a rebind for the icon.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes made during this pass set fresh bits
            // for the next one.
            mDirtyFlags = 0;
        }
        int viewModelIsVideoViewVisibi = 0;
        boolean viewModelIsVideoBoolean = false;
        java.lang.String viewModelItemTime = null;
        java.lang.String viewModelItemCoverPath = null;
        java.lang.String viewModelItemName = null;
        com.dallatia.smartcam.ui.filelist.FileItemViewModel viewModel = this.viewModel;
        com.dallatia.smartcam.model.data.RecordFile viewModelItem = null;
        android.graphics.drawable.Drawable viewModelIsSelectedInde = null;
        androidx.databinding.ObservableBoolean viewModelItemSelected = null;
        boolean androidxDatabindingViewDataBindingSD = false;
        ItemClickListener viewModelOnItemClickListener = null;
        SelectClickListener viewModelToggleSelectedListener = null;

        // 0xd means a selection change, a new view model or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0xc means a new view model or a full rebind, so a selection-only change (0x1) skips
            // the listeners, texts and cover.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel::onItemClick()
                    if (viewModelOnItemClickAndroi == null) {
                        viewModelOnItemClickAndroi = new ItemClickListener();
                    }
                    // setValue returns null only for a null model, and this branch runs only with
                    // a non-null one, so the listener itself comes back.
                    viewModelOnItemClickListener = viewModelOnItemClickAndroi.setValue(viewModel);
                    // read viewModel::toggleSelected()
                    if (viewModelToggleSelectedAn == null) {
                        viewModelToggleSelectedAn = new SelectClickListener();
                    }
                    viewModelToggleSelectedListener = viewModelToggleSelectedAn.setValue(viewModel);
                }
            }


                // Read even on a selection-only pass, because the selected flag lives on the item.
                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.item;
                }

            if ((dirtyFlags & 0xcL) != 0) {

                // With no item, the name, time and path stay null and isMp4 stays false, so both
                // video views become GONE.
                if (viewModelItem != null) {
                    // read viewModel.item.thumbnailPath
                    viewModelItemCoverPath = viewModelItem.thumbnailPath;
                    // read viewModel.item.deviceName
                    viewModelItemName = viewModelItem.deviceName;
                    // read viewModel.item.isMp4()
                    viewModelIsVideoBoolean = viewModelItem.isMp4();
                    // read viewModel.item.time
                    viewModelItemTime = viewModelItem.time;
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVideoBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.item.isMp4() ? View.VISIBLE : View.GONE
                viewModelIsVideoViewVisibi = ((viewModelIsVideoBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                if (viewModelItem != null) {
                    // read viewModel.item.selected
                    viewModelItemSelected = viewModelItem.selected;
                }
                // Re-points observed slot 0 at this item's selected flag; passing null stops
                // observing the previous item's flag, so a reused row no longer reacts to an old
                // item.
                updateRegistration(0, viewModelItemSelected);


                // A missing item or flag counts as unselected and shows the unselected drawable.
                if (viewModelItemSelected != null) {
                    // read viewModel.item.selected.get()
                    androidxDatabindingViewDataBindingSD = viewModelItemSelected.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSD) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read viewModel.item.selected.get() ? @drawable/file_filelist_ic_item_selected : @drawable/file_filelist_ic_item_unselected
            viewModelIsSelectedInde = ((androidxDatabindingViewDataBindingSD) ? (android.graphics.drawable.Drawable) (getDrawableFromResource(ivSelect, R.drawable.file_filelist_ic_item_selected)) : (android.graphics.drawable.Drawable) (getDrawableFromResource(ivSelect, R.drawable.file_filelist_ic_item_unselected)));
        }
        // Runs only for a new view model or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {

            // A null listener, which happens when there is no view model, removes any earlier
            // click handler.
            this.ivCover.setOnClickListener(viewModelOnItemClickListener);
            // Hands loading to the view model's static loader, which receives a null path when
            // there is no item.
            com.dallatia.smartcam.ui.filelist.FileItemViewModel.loadImage(this.ivCover, viewModelItemCoverPath);
            this.ivSelect.setOnClickListener(viewModelToggleSelectedListener);
            // Both video-only views share one value, for example VISIBLE when isMp4() is true.
            this.mboundView2.setVisibility(viewModelIsVideoViewVisibi);
            this.mboundView3.setVisibility(viewModelIsVideoViewVisibi);
            // The name comes from the item's deviceName, and the tvSize view shows the item's time
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, viewModelItemTime);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, selected becomes true, onSelectedChanged sets 0x1, and only this call
            // runs, showing the selected drawable.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSelect, viewModelIsSelectedInde);
        }
    }
    // Listener Stub Implementations
    public static final class ItemClickListener implements android.view.View.OnClickListener{
        /**
         * Each setValue overwrites this, so one listener instance always forwards to the latest
         * model.
         */
        private com.dallatia.smartcam.ui.filelist.FileItemViewModel value;
        public ItemClickListener setValue(com.dallatia.smartcam.ui.filelist.FileItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only after setValue received a non-null model.
            this.value.onItemClick(); 
        }
    }
    public static final class SelectClickListener implements android.view.View.OnClickListener{
        private com.dallatia.smartcam.ui.filelist.FileItemViewModel value;
        public SelectClickListener setValue(com.dallatia.smartcam.ui.filelist.FileItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // If toggling flips the observed selected flag, bit 0x1 then rebinds only the icon.
            this.value.toggleSelected(); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.item.selected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.item.isMp4() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.item.isMp4() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.item.selected.get() ? @drawable/file_filelist_ic_item_selected : @drawable/file_filelist_ic_item_unselected
        flag 7 (0x80L): viewModel.item.selected.get() ? @drawable/file_filelist_ic_item_selected : @drawable/file_filelist_ic_item_unselected
    flag mapping end*/
}
