/*
 * Caches the child views of one inflated list row so that repeated lookups skip findViewById,
 * following the convertView pattern of a BaseAdapter. from() either inflates a new row and creates
 * a holder that stores itself in the row's tag, or, for a recycled row, reads that holder back
 * from the tag and updates its position. findView() keeps each looked-up view in a SparseArray by
 * id, and setters such as setChannelName build on it.
 */
package com.dallatia.smartcam.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatia.smartcam.R;

/**
 * Description :通用ViewHolder
 */
public final class ItemViewHolder {

    protected int position;
    protected Context context;
    /**
     * Set only when from() inflates a new row, so a recycled holder keeps the layout id it was
     * created with.
     */
    protected int layoutId;
    View itemView;
    private SparseArray<View> views;

    /**
     * 不允许new的方式拿到实例对象，只能通过ItemViewHolder.from(...)的方式拿到实例对象。
     *
     * @param itemView 布局View
     * @param parent   父容器
     * @param position index
     */
    private ItemViewHolder(View itemView, ViewGroup parent, int position) {
        this.itemView = itemView;
        this.position = position;
        this.context = parent.getContext();
        this.views = new SparseArray<>();
        // from() relies on this tag to find the holder again when the row comes back as a recycled
        // view.
        this.itemView.setTag(this);
    }

    /**
     * 从指定的父容器中获取一个ItemViewHolder实例对象
     *
     * @param itemView 当前值不为null时，表示复用，否则表示新建
     * @param parent   父容器
     * @param layoutId 布局文件
     * @param position item的索引
     * @return 一个ItemViewHolder对象
     */
    public static ItemViewHolder from(View itemView, ViewGroup parent, int layoutId, int position) {
        ItemViewHolder itemViewHolder;
        if (itemView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            itemViewHolder = new ItemViewHolder(view, parent, position);
            itemViewHolder.layoutId = layoutId;
        } else {
            // The recycled view must come from an earlier from() call, or this cast fails.
            itemViewHolder = (ItemViewHolder) itemView.getTag();
            itemViewHolder.position = position;
        }
        return itemViewHolder;
    }

    /**
     * 从当前布局中查找指定的View
     *
     * @param viewId view的id
     * @return 已查找到的布局下的指定View
     */
    public final <T extends View> T findView(int viewId) {
        View viewFromList = views.get(viewId);
        if (viewFromList == null) {
            viewFromList = itemView.findViewById(viewId);
            // Later calls for the same id read the cached view instead of searching the row again.
            views.put(viewId, viewFromList);
        }
        return (T) viewFromList;
    }

    /**
     * 设置通道名称
     */
    public final ItemViewHolder setChannelName(String name) {
        // The row layout must contain tv_channel_name; returning this lets setter calls chain.
        TextView textView = findView(R.id.tv_channel_name);
        textView.setText(name);
        return this;
    }

}
