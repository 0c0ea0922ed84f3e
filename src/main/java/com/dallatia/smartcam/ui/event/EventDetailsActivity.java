/*
 * Shows one channel's event records in a list with sticky headers and paging. A sticky TaggedValue
 * with tag 2 delivers the channel to onChannel, which sets the title, stores the channel on the
 * view model and starts the search. The view model answers with LifecycleEvents, and handleEvent
 * applies each one to the adapter. Reaching the end of the list fires the load-more listener,
 * which queries the shared HistoryEventManager again for the page before the last loaded record.
 * The event bus is registered in onCreate and unregistered in onDestroy.
 */
package com.dallatia.smartcam.ui.event;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.sticky.StickyHeaderDecoration;
import com.dallatia.rsuisdk.sticky.StickyItemTouchListener;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.EventStickyRecyclerAdapter;
import com.dallatia.smartcam.adapter.loadmore.CustomLoadMoreView;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleActivity;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.event.history.HistoryEventManager;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.util.EventTitleFormatter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventDetailsActivity extends BaseLifecycleActivity<EventDetailsBinding, EventDetailsViewModel> {

    /**
     * Created lazily by getAdapter. onCreate calls getAdapter before it passes this field to
     * setAdapter, so the field is already set at that point.
     */
    private EventStickyRecyclerAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_eventdetails;
    }

    @Override
    public final Class<EventDetailsViewModel> viewModelClass() {
        return EventDetailsViewModel.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        initToolbar();
        updateTitle();
        final CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        getAdapter().setLoadMoreView(loadMoreView);
        // Marks the manager as loading more, then repeats the last query with the same channel,
        // begin time, record type, stream type and page size, and moves only the end time. For
        // example, a last record at 12:00:05 makes the next page end at 12:00:04.
        getAdapter().setOnLoadMoreListener(() -> {
            Logger.log("EventDetailsActivity", "onLoadMoreRequested: " + loadMoreView.getLoadMoreStatus());
            HistoryEventManager searchManager = viewModel.searchManager;
            searchManager.loadingMore = true;
            // continue the search one second before the last loaded record
            String endTime = TimeUtils.formatTimestamp(TimeUtils.parseDateTime(searchManager.lastRecordTime) - 1000L);
            searchManager.queryRecords(searchManager.channel, searchManager.beginTime, endTime,
                    searchManager.recordType, searchManager.streamType, searchManager.pageSize);
        }, binding.eventList);

        // The same decoration instance is given to the touch listener below, so touches on a drawn
        // header map to that decoration.
        StickyHeaderDecoration mStickyHeaderDecoration = new StickyHeaderDecoration(getAdapter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        binding.eventList.setLayoutManager(linearLayoutManager);
        binding.eventList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        binding.eventList.addItemDecoration(mStickyHeaderDecoration);
        // The field is non-null here because the getAdapter calls above created it.
        binding.eventList.setAdapter(adapter);

        // The adapter shows this layout when its data list is empty.
        getAdapter().setEmptyView(R.layout.layout_no_more_data);

        StickyItemTouchListener listener = new StickyItemTouchListener(
                binding.eventList, mStickyHeaderDecoration);
        listener.clickListener = new StickyItemTouchListener.ItemClickListener() {
        };

        binding.eventList.addOnItemTouchListener(listener);

    }

    public final void initToolbar() {
        binding.toolbar.setLeftLayoutClickListener(v -> finish());
    }

    private void updateTitle() {
        // Copies the view model's current title into the toolbar. It runs at creation and again
        // each time onChannel sets a new title.
        binding.toolbar.setTitle(viewModel.title.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onCreate, so a finished activity stops receiving channel
        // events.
        unregisterEventBus();
    }

    @Override
    public final void initView() {
        binding.setViewModel(viewModel);
    }

    /**
     * Sticky delivery hands over a channel that was posted before this activity registered. Only
     * tag 2 is acted on, and a null channel is ignored. Passing -1 also sets the view model's
     * channelIndex to -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChannel(TaggedValue<ChannelViewModel> event) {
        if (event.tag == 2) {
            ChannelViewModel channel = event.value;
            if (channel == null) {
                return;
            }
            viewModel.title.set(EventTitleFormatter.formatTitle(channel));
            updateTitle();
            viewModel.channel = channel;
            viewModel.searchEvents(-1);
        }
    }

    private EventStickyRecyclerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new EventStickyRecyclerAdapter();
        }

        return adapter;
    }

    @Override
    public final boolean handleEvent(LifecycleEvent event) {
        switch (event.name) {
            case "event search complete":
                // A fresh search replaces all rows, expands every group and turns off load-more
                // when the first page does not fill the screen. The list is shown only when at
                // least one row exists.
                getAdapter().setNewData((List) event.payload);
                getAdapter().expandAll();
                getAdapter().disableLoadMoreIfNotFullPage();
                viewModel.listVisibility.set(getAdapter().getData().size() > 0 ? View.VISIBLE : View.GONE);
                return true;
            case "event load more complete":
                // Appends the next page and ends the adapter's loading state, so another load-more
                // can fire.
                getAdapter().addData((List) event.payload);
                getAdapter().loadMoreComplete();
                viewModel.listVisibility.set(getAdapter().getData().size() > 0 ? View.VISIBLE : View.GONE);
                return true;
            case "event load more no data":
                // Tells the adapter that no further pages exist, which stops further load-more
                // requests.
                getAdapter().loadMoreEnd();
                return true;
            case "event search no data":
                // Only redraws; the adapter's data is left as it was.
                getAdapter().notifyDataSetChanged();
                return true;
            case "clear data":
                // Empties the adapter's own list in place, then redraws so the rows disappear.
                getAdapter().getData().clear();
                getAdapter().notifyDataSetChanged();
                return true;
        }

        // Event names not matched above fall through to the base activity.
        return super.handleEvent(event);
    }
}
