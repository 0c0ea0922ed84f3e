package com.dallatia.rsuisdk.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.R;

import java.util.List;

/**
 * Groups the items of a list or grid under section headers (layout_section_header): a group is a
 * run of items from a group start, each group starts on a new row, and its header is drawn above
 * that row; the header of the group at the top stays in view until the next one pushes it out.
 * Subclasses say where groups start and fill the header views.
 */
public abstract class SectionDecoration<T> extends RecyclerView.ItemDecoration {

    protected final Context context;
    protected final int spanCount;
    protected final List<T> items;
    protected final RecyclerView recyclerView;
    /** Gap between items of a row, and below each row. */
    public int spacing;
    /** Gap between the rows' ends and the list's edges. */
    public int horizontalMargin;
    /** Where each header was drawn last, by the position of its group's first item. */
    protected final SparseArray<Rect> itemRects = new SparseArray<>();
    private final SparseArray<View> headerViews = new SparseArray<>();

    public SectionDecoration(Context context, int spanCount, List<T> items, RecyclerView recyclerView) {
        this.context = context;
        this.spanCount = spanCount;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public abstract boolean isGroupStart(int position);

    public abstract String getGroupHeaderText(int position);

    public abstract void bindGroupHeader(View header, int position);

    /** Passes a tap on a header to the header's view; true when there was a header there. */
    public boolean handleHeaderTouch(MotionEvent e) {
        for (int i = 0; i < itemRects.size(); i++) {
            Rect rect = itemRects.valueAt(i);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                MotionEvent local = MotionEvent.obtain(e);
                local.offsetLocation(-rect.left, -rect.top);
                findChildView(recyclerView, itemRects.keyAt(i)).dispatchTouchEvent(local);
                local.recycle();
                return true;
            }
        }
        return false;
    }

    /** The header view of the group starting at position, bound and laid out to the list's width. */
    protected View findChildView(RecyclerView parent, int position) {
        View header = headerViews.get(position);
        if (header == null || !getGroupHeaderText(position).equals(header.getTag())) {
            header = LayoutInflater.from(context).inflate(R.layout.layout_section_header, parent, false);
            header.setTag(getGroupHeaderText(position));
            bindGroupHeader(header, position);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                            header.getLayoutParams().height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(position, header);
        }
        return header;
    }

    /** A grid of spanCount columns in which each group's last item fills its row. */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position + 1 < items.size() && !isGroupStart(position + 1)) {
                    return 1;
                }
                return spanCount - (position - groupStart(position)) % spanCount;
            }
        });
        return layoutManager;
    }

    private int groupStart(int position) {
        int start = position;
        while (start > 0 && !isGroupStart(start)) {
            start--;
        }
        return start;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            return;
        }
        int indexInGroup = position - groupStart(position);
        int column = indexInGroup % spanCount;
        boolean rowEnd = column == spanCount - 1 || position + 1 >= items.size() || isGroupStart(position + 1);
        outRect.left = column == 0 ? horizontalMargin : spacing / 2;
        outRect.right = rowEnd ? horizontalMargin : spacing / 2;
        outRect.bottom = spacing;
        if (indexInGroup < spanCount) {
            outRect.top = findChildView(parent, groupStart(position)).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        itemRects.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= items.size()) {
                continue;
            }
            int start = groupStart(position);
            if (itemRects.get(start) != null || (i > 0 && position != start)) {
                continue;
            }
            View header = findChildView(parent, start);
            int top = child.getTop() - header.getHeight();
            if (position != start || top < 0) {
                // The group at the top keeps its header in view until the next group's header
                // reaches it.
                top = 0;
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < items.size() && isGroupStart(nextPosition)) {
                        top = Math.min(0, next.getTop() - header.getHeight() - header.getHeight());
                        break;
                    }
                }
            }
            int left = parent.getPaddingLeft();
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            itemRects.put(start, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }
}
