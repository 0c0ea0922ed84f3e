/*
 * Converts one batch of RecordInfo into EventItemViewMode rows and hands the finished batch to the
 * view model. Each onNext parses the record's start time, builds date and time labels with the
 * view model's formats, maps the type code and appends an item. onComplete, which onError also
 * reaches, posts the whole list as "event load more complete" or "event search complete" depending
 * on loadMore. One instance is created per batch.
 */
package com.dallatia.smartcam.ui.event;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.event.entity.EventItemViewMode;
import com.dallatia.smartcam.util.PlaybackHelper;

import java.util.ArrayList;
import java.util.List;

final class EventRecordObserver implements Observer<Object> {
    final EventDetailsViewModel model;
    final boolean loadMore;
    /**
     * Collects the items for one subscription and is emptied when the subscription starts.
     */
    private List<EventItemViewMode> records;

    EventRecordObserver(EventDetailsViewModel model, boolean loadMore) {
        this.model = model;
        this.loadMore = loadMore;
        records = new ArrayList<>();
    }

    @Override
    public void onSubscribe(Disposable d) {
        records.clear();
    }

    @Override
    public void onError(Throwable t) {
        Logger.log("EventDetailsViewModel", "onError: " + t.toString());
        // On an error the items gathered so far are still posted, so the activity updates its rows
        // and ends its loading state.
        onComplete();
    }

    @Override
    public void onComplete() {
        if (loadMore) {
            model.postEvent(new LifecycleEvent("event load more complete", records));
        } else {
            model.postEvent(new LifecycleEvent("event search complete", records));
        }
    }

    @Override
    public void onNext(Object o) {
        RecordInfo recordInfo = (RecordInfo) o;
        if (recordInfo == null) {
            return;
        }
        // For a time string of the form "start - end", only the part before " - " is kept,
        // trimmed.
        final String startTime = recordInfo.getTime().split(" - ")[0].trim();
        long startLong = TimeUtils.parseDateTime(startTime);
        String dateVlue = TimeUtils.formatTimestamp(startLong, model.dateFormat);
        String timeValue = TimeUtils.formatTimestamp(startLong, model.timeFormat);

        String typeLabel;
        // Records from today get the localized today label, and older records get their formatted
        // date.
        if (com.blankj.utilcode.util.TimeUtils.isToday(startLong)) {
            typeLabel = model.getApplication().getResources().getString(R.string.IDS_TODAY);
        } else {
            typeLabel = dateVlue;
        }

        // map the record type depending on whether the channel's device is an IPC
        boolean isIPCDevice = model.channel.device.deviceType.equals(DeviceEnums.DeviceType.IPC);
        // The mapped code is written back onto the record itself, so the label and icon lookups
        // below read the mapped value.
        int type = RecordTypeMapper.mapPlaybackFlag(recordInfo.getType(), isIPCDevice);
        recordInfo.setType(type);

        EventItemViewMode item = new EventItemViewMode();
        item.setCallback(model.itemListener);
        item.index = 1;
        item.record = recordInfo;
        // This field carries the record type's label text rather than a time.
        item.endTime = PlaybackHelper.getRecordTypeLabel(model.getApplication(), recordInfo.getType()).toString().trim();

        if (item.record != null) {
            // Each listed mapped code selects one icon. Any other code leaves iconRes at its
            // default.
            if (item.record.getType() == 4) {
                item.iconRes.set(R.drawable.recordtype_ic_tab_motion_type_selected);
            } else if (item.record.getType() == 4096) {
                item.iconRes.set(R.drawable.recordtype_ic_tab_human_type_selected);
            } else if (item.record.getType() == 1) {
                item.iconRes.set(R.drawable.recordtype_ic_tab_normal_type_selected);
            } else if (item.record.getType() == 131072) {
                item.iconRes.set(R.drawable.recordtype_ic_tab_audio_type_selected);
            } else if (item.record.getType() == 65536) {
                item.iconRes.set(R.drawable.recordtype_ic_tab_pir_type_selected);
            } else if (item.record.getType() == 0x7FFFFFFF) {
                item.iconRes.set(R.drawable.recordtype_ic_alarm_assemble_black_selected);
            }
        }

        item.typeText = typeLabel;

        // Joins the date and time labels with a single space, for example a date label followed by
        // 08:15:30.
        item.startTime = new StringBuilder(dateVlue).append(" ").append(timeValue).toString().trim();

        // Items are kept in the order the records were emitted.
        records.add(item);
    }
}
