/*
 * Restricts dragging and swiping in a RecyclerView that is backed by a BaseQuickAdapter.
 * getMovementFlags allows dragging in all four directions and swiping toward the end for every
 * view type except 1 and 3. onMove accepts a drop only where the source and target items have the
 * same DisplayItem key. The public adapter field must be set before a drag starts, because onMove
 * reads its data.
 */
package com.dallatia.smartcam.adapter.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.DraggableController;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.dallatia.smartcam.adapter.entity.DisplayItem;

import java.util.List;

public final class ItemDragCallback extends ItemDragAndSwipeCallback {

    public BaseQuickAdapter adapter;
    private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    private int swipeFlags = ItemTouchHelper.END;

    public ItemDragCallback(DraggableController draggableController) {
        super(draggableController);
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        List data = adapter.getData();
        // Returning false refuses the move onto this target. Every HomeDeviceItem has the key "2",
        // so device tiles can swap with each other. A channel tile matches only an item that has
        // the same uuid-based key.
        return TextUtils.equals(((DisplayItem) data.get(source.getAdapterPosition())).getItemKey(), ((DisplayItem) data.get(target.getAdapterPosition())).getItemKey());
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        // items of view type 1 and 3 can be neither dragged nor swiped
        boolean notDragged = type == 1 || type == 3;
        return notDragged ? makeMovementFlags(0, 0) : makeMovementFlags(dragFlags, swipeFlags);
    }
}
