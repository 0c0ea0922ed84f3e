/*
 * Supplies thumbnails for a set of playback time indexes. Indexes whose image is already in the
 * disk cache are reported at once, and the rest are requested from the native thumbnail search,
 * whose JSON results arrive through onResult. Each result file is copied under a key-suffixed name
 * and written into the disk cache, and the callback receives the index and the copied path on the
 * main thread. stop ends the native search and drops the callback; searchThumbnails calls it
 * first, so one instance runs one search at a time.
 */
package com.dallatia.smartcam.functions.playback;

import static com.dallatia.smartcam.model.data.DeviceEnums.ResultCode.rs_fail;
import static com.dallatia.smartcam.model.data.DeviceEnums.ResultCode.rs_success;

import android.content.Context;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.google.gson.Gson;
import com.dallatia.common.glide.ThumbnailCache;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.SdkCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.ThumbnailManager;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.cache.ThumbnailDiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsIndexSearchManager implements SdkCallback {
    private final Context context;
    private String streamTag = "";
    private int channelNo;
    private ThumbnailSearchCallback callback;
    private boolean searching;
    private ThumbnailManager thumbnailTask;
    private ThumbnailDiskCache thumbnailCache;

    public ThumbnailsIndexSearchManager(Context context) {
        // Keeps the application context, which outlives any single screen, because the disk cache
        // is created from it later.
        this.context = context.getApplicationContext();
    }

    public final void stop() {
        if (thumbnailTask != null) {
            // A handle of 0 means no native search is active; zeroing it after the stop keeps
            // repeated stop calls from stopping twice.
            if (thumbnailTask.thumbnailHandle != 0L) {
                long result = JniHandler.rs_stop_playback_thumbnails(thumbnailTask.thumbnailHandle);
                Logger.i("RSThumbnails", "stop thumbnail result: " + result);
                thumbnailTask.thumbnailHandle = 0L;
            }
        }
        callback = null;
        searching = false;
    }

    /**
     * Created on first use and reused by getThumbnailFile and onResult.
     */
    private ThumbnailDiskCache getThumbnailCache() {
        if (thumbnailCache == null) {
            thumbnailCache = new ThumbnailDiskCache(context);
        }
        return thumbnailCache;
    }

    private void notifyThumbnailReady(final Long index, final String path) {
        // Nothing is emitted; the subscribe body just calls the callback on the main thread,
        // reading it at that moment, so a stop that runs first drops the notification.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            notifyListener(index, path, emitter);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void notifyListener(Long index, String path, ObservableEmitter emitter) {
        if (callback != null) {
            callback.onThumbnailSaved(index, path);
        }
    }

    public final DeviceEnums.ResultCode searchThumbnails(ChannelViewModel channel, LongSparseArray<Key> timeKeys, ThumbnailSearchCallback searchCallback) {
        stop();
        if (channel == null) {
            return rs_fail;
        }
        // An empty key set counts as success and starts no native search.
        if (timeKeys == null || timeKeys.size() == 0) {
            return rs_success;
        }
        // The device uuid and channel type are kept for building cache keys in onResult.
        streamTag = channel.device.dbDevice.uuid;
        channelNo = channel.channelRecord.type;
        callback = searchCallback;
        ArrayList<Long> remainKeys = new ArrayList<>();
        // Example: for keys 10, 20 and 30 with only 20 cached, 20 is reported now and the task
        // receives [10, 30].
        for (int i = 0; i < timeKeys.size(); i++) {
            Key timeKey = timeKeys.valueAt(i);
            long key = timeKeys.keyAt(i);
            File cacheFile = getThumbnailFile(timeKey);
            if (FileUtils.isFileExists(cacheFile)) {
                notifyThumbnailReady(key, cacheFile.getAbsolutePath());
            } else {
                remainKeys.add(key);
            }
        }
        // When every thumbnail is cached, no native search starts and searching stays false.
        if (CollectionUtils.isEmpty(remainKeys)) {
            return rs_success;
        }
        PlaybackTask task = new PlaybackTask();
        task.setRsChannel(channel);
        task.thumbnailIndexList = remainKeys;
        // This stop clears the callback, so the callback is assigned again right after it.
        stop();
        searching = true;
        callback = searchCallback;
        thumbnailTask = new ThumbnailManager();
        // This manager is passed as the SdkCallback, so native results come back through onResult.
        return thumbnailTask.startThumbnails(task, this, true);
    }

    public final File getThumbnailFile(Key timeKey) {
        return getThumbnailCache().getFile(timeKey);
    }

    @Override
    public final void onResult(String param) {
        try {
            // A null result is treated as the end marker and ends the search.
            if (param == null) {
                param = "Thumbnail serach over";
            }
            Logger.d("ThumbnailsIndexSearchManager", "param:  " + param);
            if ("Thumbnail serach over".equals(param)) {
                stop();
                return;
            }
            final ThumbnailSearchResult searchResult = new Gson().fromJson(param, ThumbnailSearchResult.class);
            if (searchResult != null) {
                Logger.i("ThumbnailsIndexSearchManager", searchResult.getCallbackType());
                if ("thumbnail search".equals(searchResult.getCallbackType())) {
                    List<DetailInfoBean> detailInfoBeanList = searchResult.getDetailInfoBeanList();
                    if (!CollectionUtils.isEmpty(detailInfoBeanList)) {
                        // Only the first detail entry of each result is used.
                        DetailInfoBean detailInfoBean = detailInfoBeanList.get(0);
                        if (detailInfoBean != null) {
                            // Plain string concatenation; for example, tag "abc", channel 2, type
                            // 1 and index 15 give "abc2115".
                            String key = streamTag + channelNo + detailInfoBean.getType() + detailInfoBean.getIndex();
                            String oldPath = searchResult.getFileName();
                            String newPath = oldPath + "_" + key;
                            boolean copyResult = FileUtils.copy(new File(oldPath), new File(newPath));
                            Logger.i("ThumbnailsIndexSearchManager", "saveThumbnail copyFile: " + copyResult);
                            ThumbnailCache cache = getThumbnailCache();
                            // The disk-cache writer copies the original result file, not the
                            // renamed copy made above.
                            cache.getDiskCache().put(detailInfoBean, new DiskCache.Writer() {
                                @Override
                                public final boolean write(@NonNull File writeDiskFile) {
                                    return FileUtils.copy(new File(oldPath), writeDiskFile);
                                }
                            });
                            // The callback fires only if the cache entry now exists, and it
                            // receives the renamed copy's path, not the cache file.
                            File cacheFile = getThumbnailCache().getFile(detailInfoBean);
                            boolean result = FileUtils.isFileExists(cacheFile);
                            if (result) {
                                notifyThumbnailReady(Long.valueOf(detailInfoBean.getIndex()), newPath);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onThumbnailSaved runs on the main thread, for cached hits and for native results alike.
     */
    public interface ThumbnailSearchCallback {
        void onThumbnailSaved(long index, String path);


    }
}
