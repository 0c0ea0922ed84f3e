/*
 * Defines an event-type picker that wraps a data-binding view inflated from dialog_eventtype
 * rather than extending a dialog class. The constructor builds the entries: human detection first,
 * added only when EnvironmentHolder.current reports support, then motion, audio and normal. Taps
 * are reported through the public listener, which is read at click time. A grid cell reports that
 * item's value, and binding.imageTextView reports -1.
 */
package com.dallatia.smartcam.widget.dialog.eventtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.environment.ServerEnvironment;
import com.dallatia.smartcam.widget.dialog.DialogImageTextBinding;
import com.dallatia.smartcam.widget.dialog.DialogRecyclerBinding;

import java.util.ArrayList;
import java.util.List;

public final class EventTypeDialog {

    public final DialogRecyclerBinding binding;
    /**
     * Backs the adapter directly, since the adapter is given this same list instance rather than a
     * copy, so the adapter reads whatever setItems last put here.
     */
    private final List<EventTypeItemViewModel> items = new ArrayList<>();
    /**
     * May be assigned after construction; while it is null, taps are ignored.
     */
    public EventTypeListener listener;

    public EventTypeDialog(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_eventtype, null, false);

        List<EventTypeItemViewModel> itemList = new ArrayList<>();
        ServerEnvironment env = EnvironmentHolder.current;
        if (env.isHumanDetectionSupported()) {
            itemList.add(new EventTypeItemViewModel(4096, R.drawable.recordtype_ic_human_detection, R.string.IDS_PLAYBACK_RECORDTYPE_HUMMAN));
        }
        itemList.add(new EventTypeItemViewModel(4, R.drawable.recordtype_ic_motion_detection, R.string.IDS_PLAYBACK_RECORDTYPE_MOTION));
        itemList.add(new EventTypeItemViewModel(131072, R.drawable.recordtype_ic_audio_detection, R.string.IDS_PLAYBACK_RECORDTYPE_AUDIO));
        itemList.add(new EventTypeItemViewModel(1, R.drawable.recordtype_ic_normal_detection, R.string.IDS_PLAYBACK_RECORDTYPE_NORMAL));
        // Runs before the adapter is created, so the adapter's first layout already sees the four
        // (or three) entries.
        setItems(itemList);
        binding.imageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeSelected(-1);
                }
            }
        });
        // Three columns, so the three or four entries fill one row plus an overflow row when human
        // detection is present.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 3, GridLayoutManager.VERTICAL, false));
        EventTypeAdapter adapter = new EventTypeAdapter(items);
        adapter.listener = new EventTypeAdapter.EventTypeClickListener() {
            @Override
            public void onModelClick(EventTypeItemViewModel itemViewModel) {
                if (listener != null) {
                    listener.onTypeSelected(itemViewModel.value);
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the contents of the shared list in place, keeping the reference the adapter holds.
     */
    public final void setItems(List<EventTypeItemViewModel> list) {
        items.clear();
        // When CollectionUtils.isNotEmpty(list) is false, the dialog is left with no entries,
        // because items has already been cleared.
        if (CollectionUtils.isNotEmpty(list)) {
            items.addAll(list);
        }
    }

    /**
     * Static adapter that receives a list and a click callback and forwards item taps.
     */
    public static final class EventTypeAdapter extends RecyclerView.Adapter {

        public interface EventTypeClickListener {
            void onModelClick(EventTypeItemViewModel itemViewModel);
        }

        private List<EventTypeItemViewModel> items;

        EventTypeClickListener listener;
        public EventTypeAdapter(List<EventTypeItemViewModel> itemViewModels) {
            this.items = itemViewModels;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, so the grid shows nothing.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DialogImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.playback_rv_item_eventtype, parent, false);
            return new EventTypeViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EventTypeViewHolder vh = (EventTypeViewHolder) holder;
            EventTypeItemViewModel item = items.get(position);
            vh.binding.imageTextView.setImageResource(item.icon);
            // title holds a string resource ID, not text, so the view resolves it.
            vh.binding.imageTextView.setText(item.title.get());
            // The click listener is replaced on every bind, so a recycled holder reports the item
            // it currently shows, not the one it was created for.
            vh.binding.imageTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onModelClick(item);
                    }
                }
            });
        }

        final class EventTypeViewHolder extends RecyclerView.ViewHolder {
            public DialogImageTextBinding binding;

            public EventTypeViewHolder(DialogImageTextBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
            }
        }
    }

    /**
     * type is either an item's value or -1 from the separate image-text view.
     */
    public interface EventTypeListener {
        void onTypeSelected(int type);
    }
}
