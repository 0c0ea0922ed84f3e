package com.dallatia.smartcam.functions.playback;

import static com.dallatia.smartcam.model.data.DeviceEnums.ResultCode.rs_fail;
import static com.dallatia.smartcam.model.data.DeviceEnums.ResultCode.rs_success;

import android.content.Context;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import b.a.j;
import b.a.k;
import b.a.l;

import com.bumptech.glide.load.g;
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

/**
 * Finds playback thumbnails for a set of time indices. Cached files are reported at once; the rest
 * are requested from the device and arrive through onResult.
 */
public final class ThumbnailsIndexSearchManager implements SdkCallback {
    private final Context context;
    private String streamTag = "";
    private int channelNo;
    private ThumbnailSearchCallback callback;
    private boolean searching;
    private ThumbnailManager thumbnailTask;
    private ThumbnailDiskCache thumbnailCache;

    public ThumbnailsIndexSearchManager(Context context) {
        // The application context is kept, so the manager holds no reference to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    /**
     * Native stop is called only for a nonzero handle, and the handle is then zeroed so repeated
     * calls skip it. The callback is also cleared, so later results are dropped.
     */
    public final void stop() {
        if (thumbnailTask != null) {
            if (thumbnailTask.handle != 0L) {
                long result = JniHandler.rs_stop_playback_thumbnails(thumbnailTask.handle);
                Logger.i("RSThumbnails", "stop thumbnail result: " + result);
                thumbnailTask.handle = 0L;
            }
        }
        callback = null;
        searching = false;
    }

    private ThumbnailDiskCache getThumbnailCache() {
        if (thumbnailCache == null) {
            thumbnailCache = new ThumbnailDiskCache(context);
        }
        return thumbnailCache;
    }

    private void notifyThumbnailReady(final Long index, final String path) {
        j.a((l<Object>) emitter -> {
            notifyListener(index, path, emitter);
        }).b(b.a.a.b.a_2.a()).b();
    }

    /**
     * Drops the result when stop has already cleared the callback.
     */
    private void notifyListener(Long index, String path, k emitter) {
        if (callback != null) {
            callback.onThumbnailSaved(index, path);
        }
    }

    public final DeviceEnums.ResultCode searchThumbnails(ChannelViewModel channel, LongSparseArray<g> timeKeys, ThumbnailSearchCallback searchCallback) {
        // Stopping first keeps results of an earlier search from reaching the new callback.
        stop();
        if (channel == null) {
            return rs_fail;
        }
        // A null or empty key set counts as success with nothing to search.
        if (timeKeys == null || timeKeys.size() == 0) {
            return rs_success;
        }
        streamTag = channel.device.info.deviceId;
        channelNo = channel.channelRecord.type;
        callback = searchCallback;
        ArrayList<Long> remainKeys = new ArrayList<>();
        for (int i = 0; i < timeKeys.size(); i++) {
            g timeKey = timeKeys.valueAt(i);
            long key = timeKeys.keyAt(i);
            File cacheFile = getThumbnailFile(timeKey);
            // Thumbnails already on disk are reported at once; only the missing indices go to the
            // device.
            if (com.blankj.utilcode.util.k.a(cacheFile)) {
                notifyThumbnailReady(key, cacheFile.getAbsolutePath());
            } else {
                remainKeys.add(key);
            }
        }
        // When every thumbnail was cached, no native search is started.
        if (com.blankj.utilcode.util.f.a(remainKeys)) {
            return rs_success;
        }
        PlaybackTask task = new PlaybackTask();
        task.setRsChannel(channel);
        task.indexList = remainKeys;
        // stop clears the callback, so it is assigned again below before the search starts.
        stop();
        searching = true;
        callback = searchCallback;
        thumbnailTask = new ThumbnailManager();
        return thumbnailTask.startThumbnails(task, this, true);
    }

    public final File getThumbnailFile(g timeKey) {
        return getThumbnailCache().getFile(timeKey);
    }

    @Override
    public final void onResult(String param) {
        try {
            // A null result means the search has finished.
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
                    if (!com.blankj.utilcode.util.f.a(detailInfoBeanList)) {
                        // Only the first detail entry of each result is used.
                        DetailInfoBean detailInfoBean = detailInfoBeanList.get(0);
                        if (detailInfoBean != null) {
                            // Concatenates device id, channel number, type and index without
                            // separators.
                            String key = streamTag + channelNo + detailInfoBean.getType() + detailInfoBean.getIndex();
                            String oldPath = searchResult.getFileName();
                            String newPath = oldPath + "_" + key;
                            boolean copyResult = com.blankj.utilcode.util.k.a(new File(oldPath), new File(newPath));
                            Logger.i("ThumbnailsIndexSearchManager", "saveThumbnail copyFile: " + copyResult);
                            ThumbnailCache cache = getThumbnailCache();
                            // Copies the device's file into the disk cache entry for this detail.
                            // The listener is notified only if that cache file exists afterwards,
                            // and it receives newPath, the copy.
                            cache.getDiskCache().a(detailInfoBean, new com.bumptech.glide.load.b.b.a_2.b_2() {
                                @Override
                                public final boolean a(@NonNull File writeDiskFile) {
                                    return com.blankj.utilcode.util.k.a(new File(oldPath), writeDiskFile);
                                }
                            });
                            File cacheFile = getThumbnailCache().getFile(detailInfoBean);
                            boolean result = com.blankj.utilcode.util.k.a(cacheFile);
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

    public interface ThumbnailSearchCallback {
        void onThumbnailSaved(long index, String path);


    }
}
