/*
 * Thumbnail image cache that keeps its parent's setup. When external storage is reported enabled,
 * it swaps in a Glide disk cache factory that prefers external cache storage, using the folder
 * name thumbnail_disk_cache and Glide's default size limit.
 */
package com.dallatia.smartcam.cache;

import android.content.Context;

import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.dallatia.common.glide.ThumbnailCache;

public final class ThumbnailDiskCache extends ThumbnailCache {
    public ThumbnailDiskCache(Context context) {
        super(context);
        // The parent's disk cache factory is replaced only when external storage is mounted.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            diskCacheFactory = new ExternalPreferredCacheDiskCacheFactory(context, "thumbnail_disk_cache", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        }
    }
}
