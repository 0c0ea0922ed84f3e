/*
 * Draws date headers over the RecordFile list and reacts when a header is touched. A group starts
 * wherever an item's date differs from the item before it, and the header shows that date. Binding
 * a header asks the PlaybackListener which check icon to show. A click on the icon reports the
 * group's position back through the listener.
 */
package com.dallatia.smartcam.ui.filelist;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.recycler.SectionDecoration;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.List;

public final class GroupHeaderDecoration extends SectionDecoration<RecordFile> {
    PlaybackListener selectListener;

    public GroupHeaderDecoration(Context context, int spanCount, List<RecordFile> data, RecyclerView recyclerView) {
        super(context, spanCount, data, recyclerView);
    }

    @Override
    public boolean isGroupStart(int position) {
        // Position 0, or any negative position, always opens a group.
        if (position <= 0)
            return true;

        if (position >= items.size())
            return false;

        // For example, with dates A,A,B, position 1 returns false and position 2 returns true.
        return !items.get(position).date.equals(items.get(position - 1).date);
    }

    @Override
    public String getGroupHeaderText(int position) {
        // Out-of-range positions give empty text rather than an index error.
        if (position >= items.size())
            return "";

        return items.get(position).date;
    }

    @Override
    public void bindGroupHeader(View itemView, int position) {
        if (position >= items.size())
            return;

        TextView textView = itemView.findViewById(R.id.tv_group_time);
        final ImageView selected = itemView.findViewById(R.id.iv_selected_group);

        textView.setText(items.get(position).date);
        if (selectListener != null) {
            selectListener.onPreviewLoaded(selected, position);
        }
        // The click listener captures this header's position, so a tap selects the group that
        // starts there.
        selected.setOnClickListener(v -> {
            if (GroupHeaderDecoration.this.selectListener != null) {
                GroupHeaderDecoration.this.selectListener.onPositionSelected(position);
            }
        });
    }

    @Override
    public boolean handleHeaderTouch(MotionEvent e) {
        // itemRects maps adapter positions to header rectangles, and the loop takes the first
        // rectangle that holds the touch point.
        final int x = (int) e.getX();
        final int y = (int) e.getY();
        int foundPosition = -1;
        for (int i = 0; i < itemRects.size(); i++) {
            Rect rect = itemRects.get(itemRects.keyAt(i));

            if (rect.contains(x, y)) {
                foundPosition = itemRects.keyAt(i);
                break;
            }
        }
        if (foundPosition != -1) {
            View itemView = findChildView(recyclerView, foundPosition);
            View selected = itemView.findViewById(R.id.iv_selected_group);

            final int xIn = (int) e.getX();
            final int yIn = (int) e.getY();

            boolean inSelected = false;
            if (selected != null) {
                for (int i = 0; i < itemRects.size(); i++) {
                    Rect dRect = itemRects.get(itemRects.keyAt(i));
                    if (dRect.contains(xIn, yIn)) {
                        Rect inRect = new Rect();
                        // The icon's left and top are relative to the header view, so they are
                        // shifted by the header rectangle's origin to compare with the touch
                        // point.
                        inRect.set(dRect.left + selected.getLeft(), dRect.top + selected.getTop(),
                                dRect.left + selected.getLeft() + selected.getWidth(), dRect.top + selected.getTop() + selected.getHeight());
                        inSelected = inRect.contains(xIn, yIn);
                        break;
                    }
                }
            }

            if (inSelected) {
                selected.performClick();

            }
            // Once a header is hit, the event goes to the header view and is reported as consumed,
            // whether or not it landed on the icon.
            itemView.onTouchEvent(e);
            return true;
        }
        return false;
    }
}
