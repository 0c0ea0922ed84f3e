/*
 * Binds a HomeChannelItem's observable fields to a playback row's views: progress bar, play icon,
 * cover, overlay, title and status text. Setting the item through setVariable, calling
 * invalidateAll, or a set() on any registered observable marks a bit in mDirtyFlags and schedules
 * a rebind. executeBindings then snapshots and clears those bits and refreshes only the views
 * whose inputs are marked. Each observable it reads is registered to a numbered listener slot, and
 * onFieldChange maps that slot back to its dirty bit, so the slot numbers in executeBindings and
 * the onFieldChange cases must stay in step.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.R;

public final class PlaybackItemBinding extends CoverBindingBase {

    /**
     * No included layouts, so mapBindings resolves only views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps ids of views that carry no bound expressions to their index in the bindings array; the
     * other indices are filled from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.iv_cover, 7);
        VIEW_IDS.put(R.id.guideline, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout containerLayout;

    @NonNull
    private final ConstraintLayout overlayLayout;
    // dirty flag
    private long mDirtyFlags = -1;

    public PlaybackItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 9-slot array; indices 7 and 8 come from
        // VIEW_IDS and the rest from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private PlaybackItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the superclass constructor's parameter order. Indices 0 (root
        // container) and 5 (overlay) are kept in this class rather than passed up.
        super(bindingComponent, root,
                ((Guideline) bindings[8]),
                ((ProgressBar) bindings[4]),
                ((ImageView) bindings[7]),
                ((ImageView) bindings[2]),
                ((ConstraintLayout) bindings[1]),
                ((TextView) bindings[6]),
                ((TextView) bindings[3])
        );
        // Tags are cleared once the views are found, because mapBindings needed them only for the
        // lookup.
        this.progress.setTag(null);
        this.playIcon.setTag(null);
        this.coverImage.setTag(null);
        this.containerLayout = ((ConstraintLayout) bindings[0]);
        this.containerLayout.setTag(null);
        this.overlayLayout = ((ConstraintLayout) bindings[5]);
        this.overlayLayout.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then queues the first
        // full bind. Until that pass runs, the views show only their layout defaults.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x800 is inside every mask used in executeBindings, so the next pass re-reads every
            // field of the item and refreshes every view.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; any other id leaves the binding untouched and returns
        // false. The cast throws if the object is not a HomeChannelItem, before any flag is set. A
        // null item is accepted and makes the next pass bind default values.
        if (13 == variableId) {
            mItem = (com.dallatia.smartcam.adapter.entity.HomeChannelItem) variable;
            synchronized (this) {
                // 0x400 is in every mask, so a new item re-reads all of its fields and
                // re-registers every listener slot against the new item's observables.
                mDirtyFlags |= 0x400L;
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
        // localFieldId is the slot number given to updateRegistration in executeBindings. An
        // unknown slot returns false, which means no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onFieldChange0(object, fieldId);
            case 1:
                return onFieldChange1(object, fieldId);
            case 2:
                return onFieldChange2(object, fieldId);
            case 3:
                return onFieldChange3(object, fieldId);
            case 4:
                return onFieldChange4(object, fieldId);
            case 5:
                return onFieldChange5(object, fieldId);
            case 6:
                return onFieldChange6(object, fieldId);
            case 7:
                return onFieldChange7(object, fieldId);
            case 8:
                return onFieldChange8(object, fieldId);
            case 9:
                return onFieldChange9(object, fieldId);
        }
        return false;
    }

    private boolean onFieldChange0(Object object, int fieldId) {
        // fieldId 0 is what the Observable types report when set() changes their value, so the
        // whole value is marked dirty (bit 0x1, clickable). Other field ids are ignored. Returning
        // true makes the framework request a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange1(Object object, int fieldId) {
        // Slot 1 is item.statusText, so a change marks 0x2 and only the status text is reset.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange2(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange3(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange4(Object object, int fieldId) {
        // Slot 4 is item.playVisibility and maps to bit 0x10, which drives the play icon's
        // visibility.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange5(Object object, int fieldId) {
        // Slot 5 is item.channel. A change marks 0x20, which makes executeBindings re-read the
        // channel and its name.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange6(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange7(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange8(Object object, int fieldId) {
        // Slot 8 is item.hintVisibility, so a change marks 0x100 and only the status text's
        // visibility is reset.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFieldChange9(Object object, int fieldId) {
        // Slot 9 follows the current channel's channelName. After a channel swap, executeBindings
        // moves this registration to the new channel's field, so changes on the old channel's name
        // no longer arrive here.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views are being updated therefore sets fresh bits and triggers another rebind instead of
        // being lost when this pass ends.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at its default. A null item or null observable therefore binds false
        // (overlay GONE), 0 for the ints and null for the texts.
        ObservableBoolean itemClickable = null;
        boolean itemClickableGet = false;
        ObservableInt itemHintVisibility = null;
        int itemHintVisibilityGet = 0;
        com.dallatia.smartcam.adapter.entity.HomeChannelItem item = mItem;
        com.dallatia.smartcam.model.data.ChannelViewModel itemChannel = null;
        int itemClickableGetViewVISIBLEViewGONE = 0;
        ObservableField<java.lang.CharSequence> itemStatusText = null;
        int itemMaxLinesGet = 0;
        java.lang.CharSequence itemStatusTextGet = null;
        ObservableInt itemMaxLines = null;
        int itemBackgroundColorGet = 0;
        ObservableInt itemBackgroundColor = null;
        int itemPlayVisibilityGet = 0;
        ObservableInt itemPlayVisibility = null;
        int itemIconResGet = 0;
        ObservableInt itemIconRes = null;
        int itemOfflineVisibilityGet = 0;
        ObservableInt itemOfflineVisibility = null;
        ObservableField<java.lang.String> itemChannelChannelName = null;
        java.lang.String itemChannelChannelNameGet = null;

        // 0xfff covers every bit this binding uses, so an empty snapshot skips all reads.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask is one field's own bit plus 0x400 and 0x800. For example, 0xc01 = 0x800 |
            // 0x400 | 0x1, so clickable is re-read on a full invalidation, on a new item or on its
            // own change, and not when some other field changes.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (item != null) {
                    // read item.clickable
                    itemClickable = item.clickable;
                }
                // updateRegistration moves slot 0's listener to the observable just read, or drops
                // it when that is null, so later set() calls on it reach onFieldChange.
                updateRegistration(0, itemClickable);

                if (itemClickable != null) {
                    // read item.clickable.get()
                    itemClickableGet = itemClickable.get();
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (itemClickableGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // read item.clickable.get() ? View.VISIBLE : View.GONE
                itemClickableGetViewVISIBLEViewGONE = ((itemClickableGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (item != null) {
                    // read item.statusText
                    itemStatusText = item.statusText;
                }
                updateRegistration(1, itemStatusText);

                if (itemStatusText != null) {
                    // read item.statusText.get()
                    itemStatusTextGet = itemStatusText.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                if (item != null) {
                    // read item.maxLines
                    itemMaxLines = item.maxLines;
                }
                updateRegistration(2, itemMaxLines);

                if (itemMaxLines != null) {
                    // read item.maxLines.get()
                    itemMaxLinesGet = itemMaxLines.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (item != null) {
                    // read item.backgroundColor
                    itemBackgroundColor = item.backgroundColor;
                }
                updateRegistration(3, itemBackgroundColor);

                if (itemBackgroundColor != null) {
                    // read item.backgroundColor.get()
                    itemBackgroundColorGet = itemBackgroundColor.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                if (item != null) {
                    // read item.playVisibility
                    itemPlayVisibility = item.playVisibility;
                }
                updateRegistration(4, itemPlayVisibility);

                if (itemPlayVisibility != null) {
                    // read item.playVisibility.get()
                    itemPlayVisibilityGet = itemPlayVisibility.get();
                }
            }
            // 0xe20 adds 0x200 to the usual bits. A new channel and a change to the channel name
            // alone both land here and re-read through the same chain.
            if ((dirtyFlags & 0xe20L) != 0) {

                if (item != null) {
                    // read item.channel
                    itemChannel = item.channel;
                }
                updateRegistration(5, itemChannel);

                if (itemChannel != null) {
                    // read item.channel.channelName
                    itemChannelChannelName = itemChannel.channelName;
                }
                // Slot 9 is registered after slot 5 so that it always points at the name of the
                // channel just read. With a null channel it is unregistered, and the title gets
                // null text.
                updateRegistration(9, itemChannelChannelName);

                if (itemChannelChannelName != null) {
                    // read item.channel.channelName.get()
                    itemChannelChannelNameGet = itemChannelChannelName.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                if (item != null) {
                    // read item.iconRes
                    itemIconRes = item.iconRes;
                }
                updateRegistration(6, itemIconRes);

                if (itemIconRes != null) {
                    // read item.iconRes.get()
                    itemIconResGet = itemIconRes.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                if (item != null) {
                    // read item.offlineVisibility
                    itemOfflineVisibility = item.offlineVisibility;
                }
                updateRegistration(7, itemOfflineVisibility);

                if (itemOfflineVisibility != null) {
                    // read item.offlineVisibility.get()
                    itemOfflineVisibilityGet = itemOfflineVisibility.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                if (item != null) {
                    // read item.hintVisibility
                    itemHintVisibility = item.hintVisibility;
                }
                updateRegistration(8, itemHintVisibility);

                if (itemHintVisibility != null) {
                    // read item.hintVisibility.get()
                    itemHintVisibilityGet = itemHintVisibility.get();
                }
            }
        }
        // Views are written only after all reads, each under the same mask that read its value, so
        // a view is never written with a value that this pass skipped.
        if ((dirtyFlags & 0xc80L) != 0) {

            // The progress bar's visibility is driven by offlineVisibility.
            this.progress.setVisibility(itemOfflineVisibilityGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // playIcon gets its image from iconRes and, under a separate mask, its visibility from
            // playVisibility, so each can change without touching the other.
            this.playIcon.setImageResource(itemIconResGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.playIcon.setVisibility(itemPlayVisibilityGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.coverImage.setBackgroundColor(itemBackgroundColorGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The overlay shows when item.clickable is true and is GONE otherwise, including when
            // the item is null.
            this.overlayLayout.setVisibility(itemClickableGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe20L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, itemChannelChannelNameGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Worked case: item.maxLines.set(3) fires slot 2 and sets bit 0x4. On the next pass
            // only the 0xc04 blocks run, so statusText.setLines(3) is the single view call.
            this.statusText.setLines(itemMaxLinesGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, itemStatusTextGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The status text's lines, text and visibility are set under three separate masks and
            // can change independently.
            this.statusText.setVisibility(itemHintVisibilityGet);
        }
    }
}
