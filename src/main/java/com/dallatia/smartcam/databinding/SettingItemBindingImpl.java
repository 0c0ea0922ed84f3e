/*
 * Binds a setting-menu row to a SettingMenuItem. The item's observable title resource sets the
 * title text, its observable icon resource sets the icon, and its observable selected flag shows
 * or hides the divider. Each observed field and the item variable set their own dirty bit.
 * executeBindings re-reads and re-registers only the fields whose bit, the item bit or the
 * full-invalidate bit is set, then updates just the matching views. All four views are found by
 * binding tags.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuItem;

public final class SettingItemBindingImpl extends SettingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Null because every view carries a binding tag, so mapBindings needs no id lookup.
        viewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 title resource changed, 0x2 selected changed, 0x4 icon resource changed, 0x8
     * item replaced, 0x10 full invalidate.
     */
    private long dirtyFlags = -1L;

    public SettingItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Four slots, all from binding tags: 0 is the root, 1 the icon, 2 the divider and 3 the
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts,
                viewsWithIds));
    }

    private SettingItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // The super constructor takes icon, title and divider in that order, so slots 1, 3 and 2
        // are passed in that order.
        super(bindingComponent, root, (ImageView) bindings[1],
                (TextView) bindings[3],
                (View) bindings[2]);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of all three update masks, so a full invalidate refreshes the icon, the
            // title and the divider.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Stores the variable directly rather than through a setter; bit 0x8 makes every field be
        // re-read and re-registered on the new item.
        if (13 == variableId) {
            this.settingMenuViewModel = (SettingMenuItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 match the updateRegistration slots used for title, selected and
        // icon in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onTextChanged(fieldId);
            }
            case 1: {
                return onVisibilityChanged(fieldId);
            }
            case 2: {
                return onIconChanged(fieldId);
            }
        }
        return false;
    }

    private boolean onTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibilityChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIconChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int textGet = 0;
        SettingMenuItem settingMenuViewModel = this.settingMenuViewModel;
        int settingMenuViewModelIco = 0;
        boolean settingMenuViewModelSe = false;
        int RSViewGoneRSViewVisiblese = 0;

        // 0x1f is the union of all five bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is the title bit plus the item and full bits. For example, a change to the icon
            // resource alone sets 0x4: 0x4 & 0x19 and 0x4 & 0x1a are both 0, and only 0x4 & 0x1c
            // is non-zero, so only the icon view is touched.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableInt titleRes = settingMenuViewModel != null ?
                        settingMenuViewModel.titleRes : null;
                // Re-registering slot 0 moves observation to the current item's title; with a null
                // item textGet stays 0.
                updateRegistration(0, titleRes);
                if (titleRes != null) {
                    textGet = titleRes.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean selected = settingMenuViewModel != null ?
                        settingMenuViewModel.selected : null;
                // With no item or no selected field, settingMenuViewModelSe stays false and the
                // divider gets GONE.
                updateRegistration(1, selected);
                if (selected != null) {
                    settingMenuViewModelSe = selected.get();
                }
                if ((dirtyFlags & 0x1a) != 0) {
                    if (settingMenuViewModelSe) {
                        dirtyFlags |= 0x40;
                    } else {
                        dirtyFlags |= 0x20;
                    }
                }
                // the divider is only shown for the selected item
                RSViewGoneRSViewVisiblese = settingMenuViewModelSe ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1c) != 0) {
                ObservableInt iconRes = settingMenuViewModel != null ?
                        settingMenuViewModel.iconRes : null;
                // Slot 2 must match case 2 in onFieldChange, so that icon changes reach
                // onIconChanged.
                updateRegistration(2, iconRes);
                if (iconRes != null) {
                    settingMenuViewModelIco = iconRes.get();
                }
            }
        }
        // Each view update uses the same mask as the read that produced its value, so a view is
        // set only when its value was just recomputed.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.icon.setImageResource(settingMenuViewModelIco);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.title.setText(textGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.divider.setVisibility(RSViewGoneRSViewVisiblese);
        }
    }
}
