package com.dallatia.rsuisdk.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.header.CachedHeaderViewProvider;
import com.dallatia.rsuisdk.header.HeaderViewProvider;
import com.dallatia.rsuisdk.orientation.LinearOrientationHelper;
import com.dallatia.rsuisdk.orientation.OrientationHelper2;

/**
 * Draws the adapter's headers above the first item of each group of a vertical list. The header
 * of the group at the top stays at the top until the next group's header pushes it out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    private final OrientationHelper2 orientationHelper = new LinearOrientationHelper();
    private final HeaderViewProvider headerProvider;
    /** Where each header was drawn last, by the adapter position it heads. */
    final SparseArray<Rect> headerRects = new SparseArray<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.headerProvider = new CachedHeaderViewProvider(adapter, orientationHelper);
    }

    private boolean hasNewHeader(int position) {
        long headerId = adapter.getHeaderId(position);
        return headerId != -1 && (position == 0 || headerId != adapter.getHeaderId(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && orientationHelper.getOrientation(parent) == RecyclerView.VERTICAL
                && hasNewHeader(position)) {
            outRect.top = headerProvider.createHeaderView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        headerRects.clear();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == -1
                    || (i > 0 && !hasNewHeader(position))) {
                continue;
            }
            View header = headerProvider.createHeaderView(parent, position);
            int height = header.getHeight();
            int top = child.getTop() - height;
            if (i == 0) {
                // The group at the top keeps its header in view, pushed up by the next group's.
                top = Math.max(top, 0);
                for (int j = 1; j < childCount; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasNewHeader(nextPosition)) {
                        top = Math.min(top, next.getTop() - height - height);
                        break;
                    }
                }
            }
            int left = parent.getPaddingLeft();
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            headerRects.put(position, new Rect(left, top, left + header.getWidth(), top + height));
        }
    }

    /** The adapter position whose header was drawn at (x, y), or RecyclerView.NO_POSITION. */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.valueAt(i).contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.createHeaderView(parent, position);
    }
}
