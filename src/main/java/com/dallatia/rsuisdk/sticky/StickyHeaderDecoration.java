package com.dallatia.rsuisdk.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.header.CachedHeaderViewProvider;
import com.dallatia.rsuisdk.orientation.LinearOrientationHelper;

/**
 * Draws a header above the first item of each run of items that share a header id, and keeps the
 * header of the top item pinned to the top of a vertical list until the next header pushes it
 * away. Items whose header id is -1 have no header.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderAdapter adapter;
    private final CachedHeaderViewProvider headerProvider;
    /**
     * Where each header was drawn last, by the adapter position it heads.
     */
    final android.util.SparseArray<Rect> headerRects = new android.util.SparseArray<>();

    public StickyHeaderDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
        this.headerProvider = new CachedHeaderViewProvider(adapter, new LinearOrientationHelper());
    }

    /**
     * Whether the item at the position starts a new header run.
     */
    public boolean hasNewHeader(int position) {
        if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == -1) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.createHeaderView(parent, position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasNewHeader(position)) {
            outRect.top = getHeaderView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        headerRects.clear();
        int nextTop = Integer.MAX_VALUE;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean first = i == 0;
            if (position == RecyclerView.NO_POSITION || !(first || hasNewHeader(position))) {
                continue;
            }
            if (adapter.getHeaderId(position) == -1) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int height = header.getHeight();
            int top = first ? Math.max(0, child.getTop() - (hasNewHeader(position) ? height : 0)) : child.getTop() - height;
            top = Math.min(top, nextTop - height);
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
            headerRects.put(position, new Rect(parent.getPaddingLeft(), top, parent.getPaddingLeft() + header.getWidth(), top + height));
            nextTop = top;
        }
    }

    /**
     * The adapter position whose header was drawn at (x, y), or -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.valueAt(i).contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }
}
