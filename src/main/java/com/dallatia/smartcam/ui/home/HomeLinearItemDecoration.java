/*
 * Gives each item of a vertically scrolling linear list a top gap of spacing, except the first
 * item. With a HomeDeviceItemAdapter, an item directly after its group row gets no gap: a
 * HomeChannelItem after a HomeDeviceNvrItem, or a HomeDeviceItem after an ExpandableGroupItem.
 * Horizontal lists and other layout managers get the default offsets.
 */
package com.dallatia.smartcam.ui.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.smartcam.adapter.HomeDeviceItemAdapter;
import com.dallatia.smartcam.adapter.entity.ExpandableGroupItem;
import com.dallatia.smartcam.adapter.entity.HomeChannelItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem;

public final class HomeLinearItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public HomeLinearItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollVertically()) {
                // A view with no adapter position yields -1, so its top is spacing and the adapter
                // check below is skipped.
                int position = parent.getChildAdapterPosition(view);
                int top = 0;
                top = position == 0 ? 0 : spacing;
                int behindPosition = position;

                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof HomeDeviceItemAdapter) {
                    if (position > 0) {
                        // The previous item together with the current one decides the exception,
                        // and position 0 has no previous item and already has 0.
                        behindPosition = behindPosition - 1;
                        HomeDeviceItemAdapter deviceItemAdapter = (HomeDeviceItemAdapter) adapter;
                        boolean showBoth = deviceItemAdapter.getItem(behindPosition) instanceof HomeDeviceNvrItem && deviceItemAdapter.getItem(position) instanceof HomeChannelItem;
                        boolean showArrow = deviceItemAdapter.getItem(behindPosition) instanceof ExpandableGroupItem && deviceItemAdapter.getItem(position) instanceof HomeDeviceItem;
                        if (showBoth || showArrow) {
                            top = 0;
                        }
                    }

                }
                // Only the top edge is set; left, right and bottom stay 0.
                outRect.set(0, top, 0, 0);
            }
        }
    }
}
