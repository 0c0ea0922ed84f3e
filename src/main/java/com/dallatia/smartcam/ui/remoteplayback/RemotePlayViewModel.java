/*
 * Backs the remote playback screen: it drives the playback controller held in playbackVideoModel,
 * exposes toolbar state through observable fields, and turns recorded segments into a list of
 * event items with thumbnails. Segments arriving on the record-list LiveData become
 * RemoteEventItemViewMode entries in eventItems, keyed by record index, while eventIndexes keeps
 * the order they were added in. The time observer then finds the item covering the playback time
 * and selects it. Thumbnails come from one ThumbnailsIndexSearchManager kept in searchTask, which
 * updateThumbnail, eventsObserver, playbackListener and onDestroy create, reuse or stop. Screen
 * changes go out as named LifecycleEvent posts such as "init timebar", "timebar changed" and
 * "event callback".
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.app.Application;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.MapUtils;
import com.bumptech.glide.load.Key;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.adapter.callback.ItemCallback;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.player.PlayerCallback;
import com.dallatia.smartcam.base.player.PlayerAdapters;
import com.dallatia.smartcam.base.player.control.FileControl;
import com.dallatia.smartcam.base.player.control.PlaybackSpeedControl;
import com.dallatia.smartcam.base.player.control.SoundControl;
import com.dallatia.smartcam.base.video.controls.VideoPlayer;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.PlaybackHelper;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.functions.RecordTypeMapper;
import com.dallatia.smartcam.functions.playback.MonthSearchInfo;
import com.dallatia.smartcam.functions.playback.MonthSearchManager;
import com.dallatia.smartcam.functions.playback.PlaybackInfo;
import com.dallatia.smartcam.functions.playback.RecordInfo;
import com.dallatia.smartcam.functions.playback.ThumbnailsIndexSearchManager;
import com.dallatia.smartcam.model.data.DeviceEnums.DeviceType;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements ItemCallback so each event item reports taps to onSelected, and VideoPlayer for the
 * toolbar actions. Every one of those actions (snapshot, record, speed, volume, pause) first
 * restarts the toolbar timer through startToolbarTimer.
 */
public class RemotePlayViewModel extends BaseLifecycleViewModel implements ItemCallback, VideoPlayer {

    public final ObservableField<Integer> toolbarVisibility = new ObservableField<>(View.GONE);
    public final ObservableField<Integer> recordVisibility = new ObservableField<>(View.VISIBLE);

    public final ObservableField<Boolean> isRecording = new ObservableField<>(false);
    public final ObservableField<Boolean> volumeOn = new ObservableField<>(false);
    public final ObservableField<Boolean> isPaused = new ObservableField<>(false);
    /**
     * Starts with the invalid icon. volumeObserver, updateVolumeIcon and toggleVolume switch it
     * between the on, off and invalid drawables, always together with volumeLandIcon.
     */
    public final ObservableField<Integer> volumeIcon = new ObservableField<>(R.drawable.play_toolbar_volume_invalid_md);
    public final ObservableField<Integer> volumeLandIcon = new ObservableField<>(R.drawable.play_toolbar_volume_invalid_md);

    public final ObservableField<String> dateText = new ObservableField<>();

    public final ObservableInt recordTypeIcon = new ObservableInt(R.drawable.recordtype_ic_all);
    public final ObservableInt recordTypeIconLand = new ObservableInt(R.drawable.recordtype_ic_all_land);

    /**
     * All six enable flags start false and are switched together by volumeObserver whenever the
     * playing state changes.
     */
    public final ObservableBoolean snapshotEnabled = new ObservableBoolean(false);
    public final ObservableBoolean playEnabled = new ObservableBoolean(false);
    public final ObservableBoolean recordEnabled = new ObservableBoolean(false);
    public final ObservableBoolean speedEnabled = new ObservableBoolean(false);
    public final ObservableBoolean volumeEnabled = new ObservableBoolean(false);
    public final ObservableBoolean typeEnabled = new ObservableBoolean(false);

    public final ObservableField<String> speedText = new ObservableField<>("1/1");
    public final ObservableField<Integer> timelineVisibility = new ObservableField<>(View.GONE);

    /**
     * Event list items keyed by record index. Lookups by position go through eventIndexes, and the
     * thumbnail callback finds items here by index.
     */
    public final LinkedHashMap<Long, RemoteEventItemViewMode> eventItems = new LinkedHashMap<>();
    /**
     * Record indexes in the order their items were added. binarySearchInRecords searches positions
     * in this list, and the timeline pipeline turns a position back into an item through
     * eventItems. A repeated index adds a second position while the map keeps only one item.
     */
    public final ArrayList<Long> eventIndexes = new ArrayList<>();

    /**
     * Subscription of the timeSubject pipeline; it is disposed in onDestroy.
     */
    private Disposable timelineDisposable;
    MonthSearchManager.MonthSearchCallback monthSearchListener;
    public MutableLiveData<String> tipLiveData;
    /**
     * Wanted sound state, starting on. setVolume turns it off when starting sound fails, and
     * updateVolumeIcon pushes it to the player when the two differ.
     */
    boolean volumeOn2 = true;
    PlaybackVideoViewModel playbackVideoModel;
    private RemoteEventItemViewMode selectedItem;
    /**
     * Created by timeObserver on first need. A time pushed here is mapped to the event item
     * covering it, and that item is selected.
     */
    PublishSubject<Long> timeSubject;
    /**
     * Given the search task by onDestroy on an io thread. It stops a thumbnail search or resets a
     * month search, and ignores any other object.
     */
    Consumer<Object> disposeConsumer;
    /**
     * Disposable of the latest updateThumbnail gathering stream; onDestroy disposes it.
     */
    Disposable searchDisposable;
    ThumbnailsIndexSearchManager.ThumbnailSearchCallback thumbnailCallback;
    /**
     * Shared thumbnail manager. It is created lazily by eventsObserver or updateThumbnail and set
     * to null in onDestroy.
     */
    ThumbnailsIndexSearchManager searchTask;

    /**
     * Both formats build an item's subtitle as "yyyy.MM.dd HH:mm:ss" from the segment start time.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    public RemotePlayViewModel(@NonNull Application application) {
        super(application);

        playbackVideoModel = new PlaybackVideoViewModel();

        disposeConsumer = o -> {
            if (o instanceof ThumbnailsIndexSearchManager) {
                ((ThumbnailsIndexSearchManager) o).stop();
            } else if (o instanceof MonthSearchManager) {
                ((MonthSearchManager) o).reset();
            }
        };

        // Receives each saved thumbnail path by record index and stores it as the item's text,
        // which is also where eventsObserver puts an existing thumbnail path.
        thumbnailCallback = new ThumbnailsIndexSearchManager.ThumbnailSearchCallback() {
            @Override
            public void onThumbnailSaved(long index, String absolutePath) {
                // A save can arrive after startPlayback cleared the list. An empty map, or an
                // index no longer present, simply drops the path.
                if (MapUtils.isEmpty(eventItems)) return;

                Logger.log("RemotePlayViewModel", "onThumbnailSearchCallback index: %d  file: %s", index, absolutePath);
                RemoteEventItemViewMode item = eventItems.get(index);
                if (item != null) {
                    item.setText(absolutePath);
                }
            }
        };
    }

    /**
     * Month and day are padded to two digits and the year is not. For example, month 3 and day 7
     * give "03" and "07", while month 11 stays "11". The result matches the dotted layout of
     * dateFormat.
     */
    public final void setDate(int year, int month, int dayOfMonth) {
        dateText.set(String.format("%d.%s.%s",
                year,
                month < 10 ? "0" + String.valueOf(month) : String.valueOf(month),
                dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)
        ));
    }

    /**
     * Forwards a month search result to the view as a "month search over" event, together with
     * its result code. Created once and reused.
     */
    public final MonthSearchManager.MonthSearchCallback getMonthSearchListener() {
        if (monthSearchListener == null) {
            monthSearchListener = new MonthSearchManager.MonthSearchCallback() {
                @Override
                public final void onSearchResult(MonthSearchInfo monthSearchInfo, int i) {
                    postEvent(new LifecycleEvent("month search over", monthSearchInfo, Integer.valueOf(i)));
                }
            };
        }
        return monthSearchListener;
    }

    /**
     * Starts the thumbnail search for the listed records among the given indexes. Items whose
     * thumbnail failed before are not tried again.
     */
    public final void updateThumbnail(final List<Long> records) {
        // The playback info is read once, on the calling thread. A null value ends the stream
        // below before anything is emitted.
        final PlaybackInfo playbackInfo = (PlaybackInfo) playbackVideoModel.playInfo;
        Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<List<Long>> emitter) {
                // Any running thumbnail search is stopped before a new batch is gathered, even
                // when the new batch turns out to be empty.
                if (searchTask != null) {
                    searchTask.stop();
                }
                // With no playback info, no records, or a disposed emitter, nothing is emitted and
                // onComplete never fires. In that case no new search is started, and the stopped
                // one stays stopped.
                if (playbackInfo == null ? true : CollectionUtils.isEmpty(records) | emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(records);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<List<Long>, Observable<Long>>() {
                    @Override
                    public final Observable<Long> apply(List<Long> list) {
                        return Observable.fromIterable(list);
                    }
                })
                // Maps a record index to its list item. An index no longer listed gives null, which
                // ends the stream with an error; the records gathered so far are still searched.
                .map(new Function<Long, RemoteEventItemViewMode>() {
                    @Override
                    public final RemoteEventItemViewMode apply(Long index) {
                        return eventItems.get(index);
                    }
                })
                .filter(new Predicate<RemoteEventItemViewMode>() {
                    @Override
                    public final boolean test(RemoteEventItemViewMode item) {
                        return item != null && !item.thumbnailFailed;
                    }
                })
                .map(new Function<RemoteEventItemViewMode, RecordInfo>() {
                    @Override
                    public final RecordInfo apply(RemoteEventItemViewMode item) {
                        return item.recordInfo.record;
                    }
                })
                .filter(new Predicate<RecordInfo>() {
                    @Override
                    public final boolean test(RecordInfo record) {
                        return record != null;
                    }
                })
                // Gathers the records by index and then starts the thumbnail search for them.
                .subscribe(new io.reactivex.Observer<RecordInfo>() {
                    // Records are keyed by their own index and held as Glide Key values. A
                    // repeated index keeps the last record put.
                    final LongSparseArray<Key> monthInfo = new LongSparseArray<>();

                    @Override
                    public final void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose this gathering stream.
                        searchDisposable = d;
                    }

                    @Override
                    public final void onNext(RecordInfo recordInfo) {
                        monthInfo.put(recordInfo.getIndex(), recordInfo);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        searchThumbnails();
                    }

                    @Override
                    public final void onComplete() {
                        searchThumbnails();
                    }

                    private void searchThumbnails() {
                        // Reuses the shared manager, or creates one and stores it, so the stops in
                        // playbackListener and onDestroy reach the same instance.
                        ThumbnailsIndexSearchManager thumbnailsIndexSearchManager = searchTask == null ? new ThumbnailsIndexSearchManager(DallaTiaApplication.getInstance()) : searchTask;
                        searchTask = thumbnailsIndexSearchManager;
                        // The channel is read again from playbackVideoModel here, when the stream
                        // ends, instead of using the playbackInfo captured at the start.
                        thumbnailsIndexSearchManager.searchThumbnails(((PlaybackInfo) playbackVideoModel.playInfo).getRsChannel(), monthInfo, thumbnailCallback);
                    }
                });
    }

    public final MutableLiveData<String> getTipLiveData() {
        // Created on the first call; the same instance is returned after that.
        if (tipLiveData == null) {
            tipLiveData = new MutableLiveData<>();
        }

        return tipLiveData;
    }

    public final List<PlaybackVideoViewModel.RecordSegment> getEvents() {
        // Returns the record list's current value, which is null while that LiveData has never
        // been set.
        return playbackVideoModel.getRecordList().getValue();
    }

    final void updateVolumeIcon() {
        // bring the player's sound state in line with volumeOn2
        final boolean playerSound = playbackVideoModel.getPlaybackController().getSoundController().getRecordData().getValue();
        // setVolume can fail to start sound and turn volumeOn2 off, so the icons below are chosen
        // only after it has run.
        if (volumeOn2 != playerSound) {
            setVolume(volumeOn2);
        }

        if (volumeOn2) {
            this.volumeIcon.set(R.drawable.play_toolbar_volume_md);
            this.volumeLandIcon.set(R.drawable.play_toolbar_volume_land_md);
            this.volumeOn.set(true);
        } else {
            this.volumeIcon.set(R.drawable.play_toolbar_volume_off_md);
            this.volumeLandIcon.set(R.drawable.play_toolbar_volume_off_land_md);
            this.volumeOn.set(false);
        }
    }

    /**
     * Detaches the playback listener and the three LiveData observers from playbackVideoModel;
     * onDestroy calls this first.
     */
    final void unregisterObservers() {
        playbackVideoModel.removeListener(playbackListener);
        playbackVideoModel.getRecordList().removeObserver(eventsObserver);
        playbackVideoModel.getCurrentTime().removeObserver(timeObserver);
        playbackVideoModel.getPlayingLiveData().removeObserver(volumeObserver);
    }

    /**
     * Resets the screen for a new day. It clears both event collections so later items do not mix
     * with earlier ones, empties the temp directory, and posts the timebar events.
     */
    public final void startPlayback(String date) {
        eventItems.clear();
        eventIndexes.clear();

        FileUtils.deleteAllInDir(FileUtil.getTempDir());
        final long value = TimeUtils.parseDateTime(date);
        // Both timebar events carry the same parsed time, so the bar starts at the given date-time
        // and points at it. The begin and current times are only separated later, in
        // eventsObserver.
        postEvent(new LifecycleEvent("init timebar", value));

        postEvent(new LifecycleEvent("timebar changed", value));

        postEvent(new LifecycleEvent("event callback"));
    }

    PlayerCallback playbackListener = new PlayerCallback() {
        // Reacts to status strings from the player. Statuses not matched below are ignored.
        @Override
        public final void onStatus(String status) {
            switch (status) {
                case "play mode changed":
                    // Any speed other than "normal", including the fast and slow modes, is shown
                    // as paused.
                    isPaused.set(!"normal".equals(playbackVideoModel.getPlaybackController().getReplayController().getSpeed().getValue()));
                    break;
                case "record changed":
                    isRecording.set(playbackVideoModel.getPlaybackController().getRecordController().getSoundData().getValue());
                    break;
                case "max playback number":
                    // Seeks again to the current time held in the playback info.
                    seekTo(TimeUtils.parseDateTime(((PlaybackInfo) playbackVideoModel.playInfo).getCurrentTime()));
                    break;
                case "start day search":
                    // Clears the lists and restarts at the current time, then stops any thumbnail
                    // search that is still filling the old list.
                    startPlayback(((PlaybackInfo) playbackVideoModel.playInfo).getCurrentTime());

                    if (searchTask != null) {
                        searchTask.stop();
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds the event list from new record segments, then sets up the timebar and selects the
     * last added item.
     */
    Observer<List<PlaybackVideoViewModel.RecordSegment>> eventsObserver = new Observer<List<PlaybackVideoViewModel.RecordSegment>>() {
        @Override
        public void onChanged(@Nullable List<PlaybackVideoViewModel.RecordSegment> recordSegments) {
            // Seeks to the current playback time before the empty check, so even an empty list
            // repositions the player.
            seekTo(TimeUtils.parseDateTime(((PlaybackInfo) playbackVideoModel.playInfo).getCurrentTime()));
            if (CollectionUtils.isEmpty(recordSegments)) return;
            // Chooses how RecordTypeMapper maps record types; it is read once for the whole list.
            final boolean isIpc = ((PlaybackInfo) playbackVideoModel.playInfo).getRsChannel().device.deviceType.equals(DeviceType.IPC);

            // Items are added on the main thread, where the list is cleared and read.
            Observable.fromIterable(recordSegments)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<PlaybackVideoViewModel.RecordSegment>() {
                        @Override
                        public boolean test(PlaybackVideoViewModel.RecordSegment item) {
                            if (item == null) return false;
                            if (EnvironmentHolder.current.isHumanDetectionSupported()) {
                                return true;
                            }
                            // Without human detection support, segments whose mapped flag is 4096
                            // are dropped. With that support, every non-null segment is kept.
                            return RecordTypeMapper.mapPlaybackFlag(item.record.getType(), isIpc) != 4096;
                        }
                    })
                    .subscribe(new io.reactivex.Observer<PlaybackVideoViewModel.RecordSegment>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(PlaybackVideoViewModel.RecordSegment segment) {
                            if (segment == null) return;
                            RecordInfo record = segment.record;
                            long index = record.getIndex();
                            String year = TimeUtils.formatTimestamp(segment.startTime, dateFormat);
                            String timestamp = TimeUtils.formatTimestamp(segment.startTime, timeFormat);
                            // The record's own type is overwritten with the mapped flag, so the
                            // label and the switch below both see the mapped value.
                            record.setType(RecordTypeMapper.mapPlaybackFlag(record.getType(), isIpc));

                            // Only looks for a thumbnail already on disk. When the file is absent,
                            // the text stays empty until thumbnailCallback sets a saved path.
                            ThumbnailsIndexSearchManager indexSearchManager = searchTask != null ? searchTask : (searchTask = new ThumbnailsIndexSearchManager(DallaTiaApplication.getInstance()));
                            File thumbnailFile = indexSearchManager.getThumbnailFile(record);

                            RemoteEventItemViewMode item = new RemoteEventItemViewMode();
                            item.setText(FileUtils.isFileExists(thumbnailFile) ? thumbnailFile.getAbsolutePath() : "");
                            item.recordInfo = segment;
                            item.setCallback(RemotePlayViewModel.this);
                            item.title = PlaybackHelper.getRecordTypeLabel(getApplication(), record.getType()).toString().trim();
                            item.subtitle = new StringBuilder(year).append(" ").append(timestamp).toString().trim();
                            // The mapped types 1, 4096, 65536, 131072 and Integer.MAX_VALUE each
                            // get their own drawable set. Any other type falls back to the motion
                            // drawables.
                            switch (record.getType()) {
                                case 1:
                                    item.landIcon.set(R.drawable.selector_normal);
                                    item.icon.set(R.drawable.selector_normal);
                                    item.blackIcon.set(R.drawable.selector_normal_black);
                                    break;
                                case 4096:
                                    item.landIcon.set(R.drawable.selector_hunman);
                                    item.icon.set(R.drawable.selector_hunman);
                                    item.blackIcon.set(R.drawable.selector_hunman_black);
                                    break;
                                case 65536:
                                    item.landIcon.set(R.drawable.selector_pir);
                                    item.icon.set(R.drawable.selector_pir);
                                    item.blackIcon.set(R.drawable.selector_pir_black);
                                    break;
                                case 131072:
                                    item.landIcon.set(R.drawable.selector_audio);
                                    item.icon.set(R.drawable.selector_audio);
                                    item.blackIcon.set(R.drawable.selector_audio_black);
                                    break;
                                case Integer.MAX_VALUE:
                                    item.landIcon.set(R.drawable.selector_alarm_assemble);
                                    item.icon.set(R.drawable.selector_alarm_assemble);
                                    item.blackIcon.set(R.drawable.selector_alarm_assemble_black);
                                    break;
                                default:
                                    item.landIcon.set(R.drawable.selector_motion);
                                    item.icon.set(R.drawable.selector_motion);
                                    item.blackIcon.set(R.drawable.selector_motion_black);
                                    break;
                            }

                            // A repeated index replaces the item in the map but adds another entry
                            // to eventIndexes.
                            eventItems.put(index, item);
                            eventIndexes.add(index);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            // Runs once all items are in. It hops to the main thread before
                            // posting the timebar events and making the first selection.
                            Observable.just(1)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) {
                                    // The bar starts at the info's begin time and points at its
                                    // current time, unlike startPlayback, which uses one value for
                                    // both.
                                    final long begin = TimeUtils.parseDateTime(((PlaybackInfo) playbackVideoModel.playInfo).getBeginTime());
                                    postEvent(new LifecycleEvent("init timebar", begin));

                                    final long currentMs = TimeUtils.parseDateTime(((PlaybackInfo) playbackVideoModel.playInfo).getCurrentTime());
                                    postEvent(new LifecycleEvent("timebar changed", currentMs));

                                    postEvent(new LifecycleEvent("event callback"));

                                    // The most recently added index is selected first. When
                                    // nothing passed the filter, nothing is selected.
                                    if (CollectionUtils.isNotEmpty(eventIndexes)) {
                                        int position = eventIndexes.size() - 1;
                                        long rightIndex = eventIndexes.get(position);
                                        RemoteEventItemViewMode target = eventItems.get(rightIndex);
                                        selectEvent(target);
                                    }
                                }
                            });
                        }
                    });
        }
    };

    /**
     * Follows the playing LiveData. True enables every toolbar control and syncs the volume icons
     * with the sound state; false disables them all and shows the invalid volume icon.
     */
    Observer<Boolean> volumeObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                snapshotEnabled.set(true);
                playEnabled.set(true);
                recordEnabled.set(true);
                speedEnabled.set(true);
                volumeEnabled.set(true);
                typeEnabled.set(true);

                // sync the volume icons with the sound state
                updateVolumeIcon();
            } else {
                snapshotEnabled.set(false);
                playEnabled.set(false);
                recordEnabled.set(false);
                speedEnabled.set(false);
                volumeEnabled.set(false);
                typeEnabled.set(false);
                volumeIcon.set(R.drawable.play_toolbar_volume_invalid_md);
                volumeLandIcon.set(R.drawable.play_toolbar_volume_invalid_md);
            }
        }
    };

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Observers are detached before the search is stopped and the disposables released, so no
        // callback restarts work during teardown.
        unregisterObservers();
        if (searchTask != null && disposeConsumer != null) {
            // The search is stopped on an io thread through disposeConsumer. searchTask is set to
            // null right away, so nothing here reuses the stopped manager.
            Observable.just(searchTask)
                    .observeOn(Schedulers.io())
                    .subscribe(disposeConsumer);
        }

        PlaybackHelper.disposeQuietly(timelineDisposable);
        PlaybackHelper.disposeQuietly(searchDisposable);
        searchTask = null;
    }

    Observer<String> timeObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            // A null or empty time string is ignored.
            if (TextUtils.isEmpty(s)) return;
            final long currentMs = TimeUtils.parseDateTime(s);
            postEvent(new LifecycleEvent("timebar changed", currentMs));

            RemoteEventItemViewMode selectedItem = RemotePlayViewModel.this.selectedItem;
            // The selection is kept while start <= time <= end, with both ends included. For
            // example, with a selected item spanning 1000..5000, time 5000 keeps it and 5001
            // starts a lookup.
            boolean isPackageMissing =
                    selectedItem == null
                            || !((selectedItem.recordInfo.startTime <= currentMs)
                            && (currentMs <= selectedItem.recordInfo.endTime));

            if (isPackageMissing) {
                // Built once. Positions outside eventIndexes, including -1 for no match, are
                // filtered out, and the found item is selected.
                if (timeSubject == null) {
                    timeSubject = PublishSubject.create();
                    timelineDisposable = timeSubject
                            .map(new Function<Long, Integer>() {
                                @Override
                                public Integer apply(Long target) {
                                    return binarySearchInRecords(target);
                                }
                            })
                            .filter(new Predicate<Integer>() {
                                @Override
                                public boolean test(Integer position) {
                                    return position >= 0 && position < eventIndexes.size();
                                }
                            }).map(new Function<Integer, RemoteEventItemViewMode>() {
                                @Override
                                public RemoteEventItemViewMode apply(Integer position) {
                                    return eventItems.get(eventIndexes.get(position));
                                }
                            })
                            .filter(new Predicate<RemoteEventItemViewMode>() {
                                @Override
                                public boolean test(RemoteEventItemViewMode item) {
                                    return item != null;
                                }
                            })
                            .subscribe(new Consumer<RemoteEventItemViewMode>() {
                                @Override
                                public void accept(RemoteEventItemViewMode item) {
                                    selectEvent(item);
                                }
                            });
                }
                // Hands the time to the lookup pipeline instead of searching on the observer call;
                // it runs on the main thread, as the list's other readers and writers do.
                Observable.just(currentMs).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long target) {
                                postTimeEvent(target);
                            }
                        });
            }
        }
    };

    /**
     * binary search of record package
     *
     * @param target current timestamp
     * @return index of applicable record, <code>-1</code> is returned if value is not found
     */
    private int binarySearchInRecords(final long target) {
        // The search moves right when the target is later than an item's end and left when the
        // target is at or before its start. So it expects eventIndexes to run from the latest
        // record to the earliest.
        int left = 0, right = eventIndexes.size() - 1;
        while (left <= right) {
            int mid = left + ((right - left) / 2);

            RemoteEventItemViewMode remoteItem = eventItems.get(eventIndexes.get(mid));
            final long headSeconds = remoteItem.recordInfo.startTime;
            final long tailSeconds = remoteItem.recordInfo.endTime;

            // The start is exclusive and the end inclusive. With an item spanning 1000..5000, time
            // 1000 does not match it, but 1001 and 5000 do.
            if (headSeconds < target && target <= tailSeconds) {
                return mid;
            }

            // Trace: with positions 0 = 9000..12000 and 1 = 1000..5000, target 3000 gives mid 0.
            // Since 3000 <= 9000, left becomes 1; mid 1 then matches and returns 1. A target of
            // 7000 falls between the items and ends with -1.
            if (target > tailSeconds) {
                right = mid - 1;
            } else if (target <= headSeconds) {
                left = mid + 1;
            }
        }
        return -1;
    }

    public final void startToolbarTimer() {
        // Only posts the event; the timing itself is left to whoever observes it.
        postEvent(new LifecycleEvent("start toolbar timer"));
    }

    /**
     * Needs timeSubject to exist already. Its only caller is timeObserver, which creates the
     * subject first.
     */
    private void postTimeEvent(Long value) {
        timeSubject.onNext(value);
    }

    public final void seekTo(long millisecond) {
        // A paused player is set back to normal speed first, so a seek also resumes playback. Fast
        // and slow speeds are kept.
        boolean isPaused = "pause".equals(playbackVideoModel.getPlaybackController().getReplayController().getSpeed().getValue());
        if (isPaused) {
            playbackVideoModel.getPlaybackController().getReplayController().setSpeed("normal");
        }

        // The millisecond time is turned into the string form that seekByTime accepts.
        String targetTime = TimeUtils.formatTimestamp(millisecond);

        playbackVideoModel.getPlaybackController().getStreamController().seekByTime(targetTime);
    }

    /**
     * Selecting an item with the same record index as the current one does nothing, so repeated
     * time updates within one event do not toggle flags. Otherwise the old item is cleared before
     * the new one is marked, which keeps at most one item selected.
     */
    private void selectEvent(RemoteEventItemViewMode item) {
        if (item == null) return;
        if (selectedItem != null && selectedItem.recordInfo.record.getIndex() == item.recordInfo.record.getIndex()) {
            return;
        }

        if (selectedItem != null) {
            selectedItem.selected.set(false);
        }

        this.selectedItem = item;
        this.selectedItem.selected.set(true);
    }

    @Override
    public final void takeSnapshot() {
        startToolbarTimer();

        // The first IMAGE channel property is the file path. It is handed to the player and, on
        // success, sent with the "snapshot succeed" event.
        String file = playbackVideoModel.getChannelProperties("IMAGE")[0];
        FileControl control = new FileControl(playbackVideoModel.getPlaybackController());
        // The FileControl gets its own adapter when none came with it.
        if (control.adapter == null) {
            control.adapter = new PlayerAdapters.SavePathAdapter();
        }
        // The adapter returns a raw code that ResultCode.fromCode turns into a ResultCode. Any
        // value other than rs_success shows the capture error toast.
        ResultCode rs = ResultCode.fromCode(control.adapter.setOption(control.player.playerHandle, file));

        if (ResultCode.rs_success == rs) {
            postEvent(new LifecycleEvent("snapshot succeed", file));
        } else {
            showToast(R.string.IDS_LIVE_CAPTURE_ERROR);
        }
    }

    @Override
    public final void toggleRecord() {
        startToolbarTimer();

        // When the record controller's data is true, openSound is called to end the recording.
        // isRecording is cleared whatever the result, and only the toast tells success from
        // failure.
        if (playbackVideoModel.getPlaybackController().getRecordController().getSoundData().getValue()) {

            ResultCode rs = playbackVideoModel.getPlaybackController().getRecordController().openSound();
            isRecording.set(false);
            showToast(rs == ResultCode.rs_success ? R.string.IDS_RECORD_END : R.string.IDS_RECORD_EXCEPTION);

            return;
        }

        // The first two VIDEO properties are passed to snapshotTo together with the player handle.
        String[] videoPath = playbackVideoModel.getChannelProperties("VIDEO");
        SoundControl control = playbackVideoModel.getPlaybackController().getRecordController();
        ResultCode rs = ResultCode.fromCode(control.getSoundAdapter().snapshotTo(control.player.playerHandle, videoPath[0], videoPath[1]));

        // Only a successful start marks the controller's data true, so the next call takes the
        // ending branch only in that case.
        control.getSoundData().postValue(rs == ResultCode.rs_success);

        final boolean isStarted = rs == ResultCode.rs_success;
        isRecording.set(isStarted);

        showToast(isStarted ? R.string.IDS_RECORD_START : R.string.IDS_RECORD_EXCEPTION);
    }

    @Override
    public final void slowDown() {
        startToolbarTimer();

        PlaybackSpeedControl control = playbackVideoModel.getPlaybackController().getReplayController();
        String target = "2 times slower";
        final String value = control.getSpeed().getValue();
        if ("2 times slower".equals(value)) {
            target = "4 times slower";
        } else if ("4 times slower".equals(value)) {
            target = "8 times slower";
        } else if ("8 times slower".equals(value)) {
            target = "16 times slower";
        } else if ("16 times slower".equals(value)) {
            target = "2 times slower";
        }

        control.setSpeed(target);
    }

    @Override
    public final void speedUp() {
        startToolbarTimer();

        final PlaybackSpeedControl control = playbackVideoModel.getPlaybackController().getReplayController();
        String target = "2 times faster";
        final String value = control.getSpeed().getValue();
        if ("2 times faster".equals(value)) {
            target = "4 times faster";
        } else if ("4 times faster".equals(value)) {
            target = "8 times faster";
        } else if ("8 times faster".equals(value)) {
            target = "16 times faster";
        } else if ("16 times faster".equals(value)) {
            target = "2 times faster";
        }

        control.setSpeed(target);
    }

    @Override
    public final void toggleVolume() {
        startToolbarTimer();

        // setVolume runs first and the icons are drawn from its result, so a failed start shows
        // the off icons rather than the on ones.
        setVolume(!volumeOn2);
        if (volumeOn2) {
            this.volumeIcon.set(R.drawable.play_toolbar_volume_md);
            this.volumeLandIcon.set(R.drawable.play_toolbar_volume_land_md);
            this.volumeOn.set(true);
        } else {
            this.volumeIcon.set(R.drawable.play_toolbar_volume_off_md);
            this.volumeLandIcon.set(R.drawable.play_toolbar_volume_off_land_md);
            this.volumeOn.set(false);
        }

    }

    /**
     * Turning sound on sets volumeOn2 from the startRecord result. Turning it off always sets
     * volumeOn2 to false, without checking the result of stopRecord.
     */
    private void setVolume(boolean on) {
        if (on) {
            ResultCode rs = playbackVideoModel.getPlaybackController().getSoundController().startRecord();
            volumeOn2 = (rs == ResultCode.rs_success);
        } else {
            playbackVideoModel.getPlaybackController().getSoundController().stopRecord();
            volumeOn2 = false;
        }
    }

    @Override
    public final void togglePause() {
        startToolbarTimer();

        // Only "normal" goes to "pause". Every other speed, including the fast and slow ones,
        // returns to "normal".
        if ("normal".equals(playbackVideoModel.getPlaybackController().getReplayController().getSpeed().getValue())) {
            playbackVideoModel.getPlaybackController().getReplayController().setSpeed("pause");
        } else {
            playbackVideoModel.getPlaybackController().getReplayController().setSpeed("normal");
        }
    }

    public final void showRecordType() {
        startToolbarTimer();

        // Only asks the view, through an event, to show the record type choice; nothing changes
        // here.
        postEvent(new LifecycleEvent("show record type"));
    }

    @Override
    public final void onSelected(BaseAbstractExpandleItem item) {
        // Assumes every item reporting to this callback is a RemoteEventItemViewMode, as
        // eventsObserver registers this view model only on those items.
        RemoteEventItemViewMode remoteItem = (RemoteEventItemViewMode) item;
        selectEvent(remoteItem);

        // The seek to the item's start happens even when the item was already selected, since
        // selectEvent only skips the change of flags.
        if (selectedItem.recordInfo != null) {
            seekTo(selectedItem.recordInfo.startTime);
        }
    }
}
