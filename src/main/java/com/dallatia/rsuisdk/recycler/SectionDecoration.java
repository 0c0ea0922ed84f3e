package com.dallatia.rsuisdk.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.R;

import java.util.List;

/**
 * Draws a header above the first item of each group of a list or grid. Subclasses say where a
 * group starts and bind the header view; the header rectangles drawn last are kept in itemRects,
 * keyed by the adapter position of the group's first item, for touch handling.
 */
public abstract class SectionDecoration<T> extends RecyclerView.ItemDecoration {

    protected final Context context;
    protected final int spanCount;
    public List<T> items;
    protected final RecyclerView recyclerView;
    protected final SparseArray<Rect> itemRects = new SparseArray<>();
    private final SparseArray<View> headerViews = new SparseArray<>();
    /** Space below each item and between grid columns. */
    public int spacing;
    /** Space left of the first and right of the last grid column. */
    public int horizontalMargin;

    public SectionDecoration(Context context, int spanCount, List<T> items, RecyclerView recyclerView) {
        this.context = context;
        this.spanCount = spanCount;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public abstract boolean isGroupStart(int position);

    public abstract String getGroupHeaderText(int position);

    public abstract void bindGroupHeader(View itemView, int position);

    public abstract boolean handleHeaderTouch(MotionEvent e);

    /** A grid in which the last item of a group fills its row, so every group starts a new row. */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position + 1 < items.size() && !isGroupStart(position + 1)) {
                    return 1;
                }
                return spanCount - indexInGroup(position) % spanCount;
            }
        });
        return manager;
    }

    private int indexInGroup(int position) {
        int start = position;
        while (start > 0 && !isGroupStart(start)) {
            start--;
        }
        return position - start;
    }

    /** The header view of the group starting at position, bound and laid out to the list's width. */
    protected View findChildView(RecyclerView parent, int position) {
        View header = headerViews.get(position);
        if (header == null) {
            header = LayoutInflater.from(context).inflate(R.layout.layout_section_header, parent, false);
            headerViews.put(position, header);
        }
        bindGroupHeader(header, position);
        int widthSpec = parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        int index = indexInGroup(position);
        if (index < spanCount) {
            outRect.top = findChildView(parent, position - index).getMeasuredHeight();
        }
        if (spanCount > 1) {
            int column = index % spanCount;
            outRect.left = column == 0 ? horizontalMargin : spacing / 2;
            boolean rowEnd = column == spanCount - 1 || position + 1 >= items.size() || isGroupStart(position + 1);
            outRect.right = rowEnd ? horizontalMargin : spacing / 2;
        }
        outRect.bottom = spacing;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        itemRects.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= items.size() || !isGroupStart(position)) {
                continue;
            }
            View header = findChildView(parent, position);
            int top = parent.getLayoutManager().getDecoratedTop(child);
            c.save();
            c.translate(0, top);
            header.draw(c);
            c.restore();
            itemRects.put(position, new Rect(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight()));
        }
    }
}
