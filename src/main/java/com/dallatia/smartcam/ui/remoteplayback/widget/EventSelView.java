/*
 * Hosts a data-bound list of event items that the user can switch between a vertical list and a
 * horizontal slide strip. One adapter and one layout manager serve both modes. setupList applies
 * list mode, with dividers, no thumbnails and the list item layout. The slide branch of onClick
 * flips the orientation, drops the dividers, turns thumbnails on and maps items to the pager
 * layout. Whenever scrolling settles, and once just after switching to slide mode, the record
 * indexes of the visible items go to the InteractionListener together with whether the list is
 * horizontal.
 */
package com.dallatia.smartcam.ui.remoteplayback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remoteplayback.EventSelBinding;
import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EventSelView extends FrameLayout implements View.OnClickListener {

    private EventSelBinding binding;
    private EventSelViewModel viewModel;
    private LinearSnapHelper snapHelper;
    LinearLayoutManager layoutManager;
    private DividerItemDecoration itemDecoration;
    /**
     * The adapter is built on this list and setNewData refills it in place, so the view and the
     * adapter read the same contents.
     */
    final List<RemoteEventItemViewMode> events = new ArrayList<>();
    private EventSelAdapter adapter;
    /**
     * May be null; every callback checks it before use.
     */
    InteractionListener interactionListener;

    public EventSelView(@NonNull Context context) {
        this(context, null);
    }

    public EventSelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventSelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching to this view, then added below as its child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eventsel_view, this, false);
        viewModel = new EventSelViewModel(context);
        binding.setViewModel(viewModel);
        addView(binding.getRoot());
        // List mode starts selected, matching the vertical setup that setupList applies at the end
        // of the constructor.
        binding.listImage.setSelected(true);
        binding.listImage.setOnClickListener(this);
        binding.gridImage.setOnClickListener(this);
        // closeImage may be absent from the binding, so its listener is set only when it exists.
        if (binding.closeImage != null) {
            binding.closeImage.setOnClickListener(this);
        }

        snapHelper = new LinearSnapHelper();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // When the skin gives no drawable, the divider keeps its default look.
        Drawable drawable = QMUISkinHelper.getSkinDrawable(this, R.attr.app_skin_playback_shape_rv_item_decoration);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        adapter = new EventSelAdapter(events);

        binding.eventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only SCROLL_STATE_IDLE produces a report; other states do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        // Ignore drag
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Positions run from the first visible one across getChildCount items, so
                        // a first position of 3 with 2 children covers 3 and 4. The bounds check
                        // drops -1, which comes back when nothing is visible, and any position
                        // past the end of events. Items without recordInfo are skipped too, so the
                        // reported list can be shorter than the visible count.
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int visibleItemCount = layoutManager.getChildCount();
                        ArrayList<Long> visibleIndexes = new ArrayList<>();
                        for (int i = firstVisibleItemPosition; i < firstVisibleItemPosition + visibleItemCount; i++) {
                            if (i < 0 || i >= events.size()) {
                                continue;
                            }
                            RemoteEventItemViewMode item = events.get(i);
                            if (item == null || item.recordInfo == null) {
                                continue;
                            }
                            visibleIndexes.add(Long.valueOf(item.recordInfo.record.getIndex()));
                        }
                        if (interactionListener != null) {
                            interactionListener.onVisibleItemsChanged(layoutManager.getOrientation() == RecyclerView.HORIZONTAL, visibleIndexes);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        setupList();
    }

    /**
     * Removing the decoration before adding it keeps it from being applied twice when coming back
     * from slide mode. Setting the adapter again and notifying it rebinds every item with the list
     * layout and with thumbnails off, so existing ThumbnailCallback listeners stop loading.
     */
    private void setupList() {
        snapHelper.attachToRecyclerView(null);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.eventList.setLayoutManager(layoutManager);
        binding.eventList.removeItemDecoration(itemDecoration);
        itemDecoration.setOrientation(DividerItemDecoration.VERTICAL);
        binding.eventList.addItemDecoration(itemDecoration);
        binding.eventList.setHorizontalScrollBarEnabled(false);
        binding.eventList.setVerticalScrollBarEnabled(true);
        adapter.showThumbnail = false;
        adapter.addItemType(R.layout.eventsel_rv_item_event, R.layout.eventsel_rv_item_event);
        binding.eventList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes only the view model's flag that the layout binds to; adapter.showThumbnail follows
     * the list or slide mode instead.
     */
    public void setSupportThumbnail(boolean supportThumbnail) {
        if (viewModel != null) {
            viewModel.thumbnailSupported.set(supportThumbnail);
        }
    }

    public void setNewData(Collection<RemoteEventItemViewMode> items) {
        events.clear();
        events.addAll(items);
        adapter.setNewData(events);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventsel_iv_close: {
                if (interactionListener != null) {
                    interactionListener.onClose();
                }
                break;
            }
            case R.id.eventsel_iv_list: {
                // change layout to list
                if (layoutManager.getOrientation() != RecyclerView.VERTICAL) {
                    setupList();
                    binding.gridImage.setSelected(false);
                    binding.listImage.setSelected(true);
                }
                break;
            }
            case R.id.eventsel_iv_slid: {
                // change layout to slide
                if (layoutManager.getOrientation() != RecyclerView.HORIZONTAL) {
                    // Mirrors setupList for slide mode: no dividers, a horizontal scroll bar,
                    // thumbnails on and the pager item layout, with the adapter reset so every
                    // item rebinds.
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    binding.eventList.setLayoutManager(layoutManager);
                    binding.eventList.removeItemDecoration(itemDecoration);
                    binding.eventList.setVerticalScrollBarEnabled(false);
                    binding.eventList.setHorizontalScrollBarEnabled(true);
                    adapter.showThumbnail = true;
                    adapter.addItemType(R.layout.eventsel_rv_item_event, R.layout.eventsel_rv_pager_item_event);
                    binding.eventList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Posted so that it runs after the new layout pass, when the visible positions
                    // reflect the horizontal orientation. It repeats the idle-scroll report, since
                    // the visible set changes here without any scroll.
                    binding.eventList.post(new Runnable() {
                        @Override
                        public void run() {
                                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                    int visibleItemCount = layoutManager.getChildCount();
                                    ArrayList<Long> visibleIndexes = new ArrayList<>();
                                    for (int i = firstVisibleItemPosition; i < firstVisibleItemPosition + visibleItemCount; i++) {
                                        if (i < 0 || i >= events.size()) {
                                            continue;
                                        }
                                        RemoteEventItemViewMode item = events.get(i);
                                        if (item == null || item.recordInfo == null) {
                                            continue;
                                        }
                                        visibleIndexes.add(Long.valueOf(item.recordInfo.record.getIndex()));
                                    }
                                    if (interactionListener != null) {
                                        interactionListener.onVisibleItemsChanged(layoutManager.getOrientation() == RecyclerView.HORIZONTAL, visibleIndexes);
                                    }
                                }
                    });
                    binding.gridImage.setSelected(true);
                    binding.listImage.setSelected(false);
                }
                break;
            }
            default:
        }
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public interface InteractionListener {
        void onClose();
        /**
         * items are record indexes taken from each item's record, not adapter positions.
         */
        void onVisibleItemsChanged(boolean isHorizontal, List<Long> items);
    }
}
