/*
 * Keeps a 10 MB disk cache in the app's internal cache directory, opened on first use, and looks
 * up cached files in it by Glide Key.
 */
package com.dallatia.common.glide;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;

public class ThumbnailCache {

    private DiskCache diskCache;
    protected DiskCache.Factory diskCacheFactory;

    public ThumbnailCache(Context context) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        int diskCacheSize = 10 * 1024 * 1024;//10M
        diskCacheFactory = new InternalCacheDiskCacheFactory(context, "thumbnail_disk_cache", diskCacheSize);
    }

    public final File getFile(Key key) {
        // Returns null when the key has no entry in the cache.
        return getDiskCache().get(key);
    }

    public final DiskCache getDiskCache() {
        // The cache is built on first access, so constructing a ThumbnailCache does no disk work.
        if (diskCache == null) {
            diskCache = diskCacheFactory.build();
        }
        return diskCache;
    }
}
