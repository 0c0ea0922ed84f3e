/*
 * Turns a SelectItem into a list row. titleText shows item.title and its selected state follows
 * item.checked, valueText shows item.subtitle, and detailLayout's visibility comes from
 * item.enabled and item.expanded. setVariable and the observable callbacks only mark bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots those bits and updates just
 * the views whose masks they touch. Only title and expanded are observed, through registration
 * slots 0 and 1.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

/**
 * Binds a SelectItem into a row whose detail section shows only when the item is expanded and it is
 * not enabled. Dirty bits: 0x1 title, 0x2 expanded, 0x4 item, 0x8 all. During a bind,
 * 0x40/0x80 mark enabled true/false.
 */
public final class LocalDetailBindingImpl extends LocalDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // arrowIcon is found by id at index 4; it is never written in executeBindings, and the
        // constructor leaves its tag alone.
        sViewsWithIds.put(R.id.iv_config_arrow, 4);
    }

    public LocalDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the row views at indices 0 to 3 and arrowIcon at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LocalDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.detailLayout.setTag(null);
        this.itemLayout.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x8, which every mask in executeBindings includes, so the first pass
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the item. It is stored before 0x4 is set so the pass scheduled by the rebind
        // request reads it, and other ids return false.
        if (14 == variableId) {
            this.item = (com.dallatia.smartcam.model.data.SelectItem) variable;
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * subtitle, checked and enabled are read with get() but never registered, so their changes
     * show only after setVariable or invalidateAll. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged(fieldId);
            case 1 :
                return onExpandedChanged(fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpandedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taken and reset under the lock so a change marked during this pass schedules another
        // one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int itemExpandedViewVISIBLEViewGONE = 0;
        boolean itemExpandedGet = false;
        com.dallatia.smartcam.model.data.SelectItem item = this.item;
        boolean itemHideDetailNot = false;
        java.lang.String itemTitleGet = null;
        androidx.databinding.ObservableField<String> itemTitle = null;
        java.lang.String itemSubtitleGet = null;
        boolean itemCheckedGet = false;
        androidx.databinding.ObservableBoolean itemExpanded = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is a new item or a full invalidation. With a null item, subtitle stays null and
            // checked stays false.
            if (((dirtyFlags & 0xcL) != 0) && (item != null)) {
                    // read item.subtitle.get()
                    itemSubtitleGet = item.subtitle.get();
                    // read item.checked.get()
                    itemCheckedGet = item.checked.get();
            }
            // The expanded bit is part of the 0xe mask because visibility depends on enabled and
            // expanded together. A null item counts as not enabled, so itemHideDetailNot is true.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read !item.enabled.get()
                    itemHideDetailNot = (item != null) ? !item.enabled.get() : true;
                if((dirtyFlags & 0xeL) != 0) {
                    if(itemHideDetailNot) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0xd is title, item or all. A null item registers null in slot 0, which drops the
            // title listener, and the title text is then set to null.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                    }
                    updateRegistration(0, itemTitle);


                    if (itemTitle != null) {
                        // read item.title.get()
                        itemTitleGet = itemTitle.get();
                    }
            }
        }
        // the expanded state is only observed while the detail is not hidden
        if ((dirtyFlags & 0x80L) != 0) {

                // With a null item, slot 1 is given null, which drops the expanded listener, and
                // itemExpandedGet stays false.
                if (item != null) {
                    // read item.expanded
                    itemExpanded = item.expanded;
                }
                updateRegistration(1, itemExpanded);


                if (itemExpanded != null) {
                    // read item.expanded.get()
                    itemExpandedGet = itemExpanded.get();
                }
        }

        // If 0x80 was not set, itemExpandedGet was never read and is still false, and the ternary
        // yields false then too. A null item gives itemHideDetailNot true but expanded false, so
        // detailLayout becomes GONE.
        if ((dirtyFlags & 0xeL) != 0) {

                // read !item.enabled.get() ? item.expanded.get() : false
                itemExpandedGet = ((itemHideDetailNot) ? (itemExpandedGet) : (false));
            if((dirtyFlags & 0xeL) != 0) {
                if(itemExpandedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // For example, enabled false with expanded true gives VISIBLE. enabled true
                // gives GONE whatever expanded holds.
                itemExpandedViewVISIBLEViewGONE = ((itemExpandedGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.detailLayout.setVisibility(itemExpandedViewVISIBLEViewGONE);
        }
        // checked drives the title's selected state rather than a separate view, and subtitle
        // fills valueText.
        if ((dirtyFlags & 0xcL) != 0) {

            this.titleText.setSelected(itemCheckedGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemSubtitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
