/*
 * Lists event rows through data binding and supplies sticky section headers for them. Each row's
 * header id is the hash code of its typeText, so rows with equal text get equal header ids, and
 * the header view shows that text. The range check keeps both header methods away from positions
 * outside the current data, including when the list is null.
 */
package com.dallatia.smartcam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.rsuisdk.sticky.StickyHeaderAdapter;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.event.entity.EventItemViewMode;

public class EventStickyRecyclerAdapter extends BaseQuickAdapter<EventItemViewMode, BaseViewHolder> implements StickyHeaderAdapter {

    @Override
    public final long getHeaderId(int position) {
        // An out-of-range position gets -1; for example, position 5 in a list of 5 items.
        if (isOutOfRange(position)) {
            return -1;
        }
        EventItemViewMode eventItem = getItem(position);
        return eventItem.typeText.hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_date, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder)holder;
        if (isOutOfRange(position)) {
                return;
        }
        TextView tvEventDate = viewHolder.itemView.findViewById(R.id.tv_event_date);
        EventItemViewMode item = getItem(position);
        tvEventDate.setText(item.typeText);//日期数据填入
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public EventStickyRecyclerAdapter() {
        super(R.layout.rv_item_event, null);
    }

    @Override
    public void convert(BaseViewHolder holder, EventItemViewMode item) {
        //设置数据
        ViewDataBinding binding = DataBindingUtil.bind(holder.itemView);
        // Variable id 2 is the view-model id the bindings in this code accept.
        // executePendingBindings applies it at once instead of on the next frame, so a recycled
        // row does not briefly show the previous item.
        binding.setVariable(2,item);

        binding.executePendingBindings();
    }

    private boolean isOutOfRange(int position) {
        return mData == null || mData.size() <= position || position < 0;
    }
}
