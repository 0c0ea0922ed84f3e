/*
 * Holds the event screen's state as observable fields bound into the layout, and runs searches
 * through the shared HistoryEventManager.INSTANCE. searchEvents starts a search whose listener
 * turns each loaded batch into list items through EventRecordObserver. That observer posts
 * LifecycleEvents for the activity, and failures post "no data" events directly. Tapping an event
 * item posts its record's position as a sticky TaggedValue with tag 3 and opens EventPlayActivity.
 * Because the manager is a singleton, onDestroy stops it and resets its search state.
 */
package com.dallatia.smartcam.ui.event;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;

import com.blankj.utilcode.util.ActivityUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.adapter.callback.EmptyItemCallback;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.event.entity.EventItemViewMode;
import com.dallatia.smartcam.ui.event.history.HistoryEventManager;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class EventDetailsViewModel extends BaseLifecycleViewModel {

    /**
     * Must be set before searchEvents runs, because searchEvents returns early on null. The
     * activity's onChannel sets it.
     */
    public ChannelViewModel channel;

    /**
     * These fields hold View visibility constants. Loading starts visible, while the empty view
     * and the list start hidden.
     */
    public final ObservableField<Integer> loadingVisibility = new ObservableField<>(View.VISIBLE);
    public final ObservableField<Integer> emptyVisibility = new ObservableField<>(View.GONE);
    public final ObservableField<Integer> listVisibility = new ObservableField<>(View.GONE);
    public final ObservableField<Integer> channelIndex = new ObservableField<>(-1);

    public ObservableField<String> title = new ObservableField<>();

    /**
     * EventRecordObserver reads these formats to build each item's date and time labels.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    EmptyItemCallback itemListener = new EmptyItemCallback() {
        @Override
        public final void onSelected(BaseAbstractExpandleItem item) {
            // Only items with index 1 react, which is the index EventRecordObserver gives every
            // event item. The record is found in the manager's list by indexOf, so a record
            // missing from that list opens nothing.
            if (item.index == 1) {
                EventItemViewMode eventItem = (EventItemViewMode) item;
                final String startTime = eventItem.record.getTime().split(" - ")[0].trim();
                int position = searchManager.records.indexOf(eventItem.record);
                if (-1 != position) {
                    TaggedValue<Integer> tagValue = new TaggedValue<>(3);
                    tagValue.value = position;
                    // Posted sticky so the play activity still receives the position when it
                    // registers after starting.
                    EventBus.getDefault().postSticky(tagValue);

                    ActivityUtils.startActivity(new Intent(getApplication(), EventPlayActivity.class));
                }
            }
        }
    };

    public EventDetailsViewModel(Application application) {
        super(application);
    }

    /**
     * This is a shared singleton whose state outlives this view model, which is why onDestroy
     * clears it.
     */
    HistoryEventManager searchManager = HistoryEventManager.INSTANCE;

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Stops any running query, then clears the channel, times, records and loading flag, so
        // the next screen's search starts from empty state.
        searchManager.stop();
        searchManager.channel = null;
        searchManager.beginTime = null;
        searchManager.endTime = null;
        searchManager.lastRecordTime = null;
        searchManager.records.clear();
        searchManager.loadingMore = false;
        searchManager = null;
    }

    public final void searchEvents(int channelNo) {

        // With no channel, nothing is queried and the loading indicator stays as it was.
        if (channel == null) {
            Logger.log("EventDetailsViewModel", "channel is null!");
            return;
        }
        channelIndex.set(channelNo);

        emptyVisibility.set(View.GONE);

        // In both success callbacks and failure callbacks the empty view is set visible. Whether
        // rows appear is decided by the activity through listVisibility.
        searchManager.start(channel, "0000-00-00 00:00:00", channelNo, new HistoryEventManager.PlaybackListener() {
            @Override
            public void onRecordsLoaded(List<RecordInfo> records) {
                Logger.log("EventDetailsViewModel", "eventSearchOver: size: " + records.size());
                loadingVisibility.set(View.GONE);
                emptyVisibility.set(View.VISIBLE);

                // fromIterable emits each record and then completes, so one observer posts a
                // single event for the whole batch. An empty batch posts an empty "event search
                // complete".
                Observable.fromIterable(records)
                        .subscribe(new EventRecordObserver(EventDetailsViewModel.this, false));
            }

            @Override
            public void onMoreLoaded(List<RecordInfo> records) {
                // Same conversion as the first page, but the observer posts "event load more
                // complete", so the activity appends the items instead of replacing the list.
                Observable.fromIterable(records)
                        .subscribe(new EventRecordObserver(EventDetailsViewModel.this, true));
            }

            @Override
            public void onLoadFailed() {
                Logger.log("EventDetailsViewModel", "eventSearchNoData ");
                loadingVisibility.set(View.GONE);
                emptyVisibility.set(View.VISIBLE);
                postEvent(new LifecycleEvent("event search no data"));
            }

            @Override
            public void onMoreFailed() {
                loadingVisibility.set(View.GONE);
                emptyVisibility.set(View.VISIBLE);
                postEvent(new LifecycleEvent("event load more no data"));
            }
        });
    }

    /**
     * Shows the loading indicator, hides the list and asks the activity to empty its adapter.
     */
    final void clearData() {
        loadingVisibility.set(View.VISIBLE);
        listVisibility.set(View.GONE);
        postEvent(new LifecycleEvent("clear data"));
    }

}
