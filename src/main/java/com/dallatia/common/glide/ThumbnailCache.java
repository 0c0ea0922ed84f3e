package com.dallatia.common.glide;

import android.content.Context;

import com.bumptech.glide.load.b.b.h;
import com.bumptech.glide.load.g;

import java.io.File;

public class ThumbnailCache {

    private com.bumptech.glide.load.b.b.a_2 diskCache;
    /**
     * A subclass may replace the factory, but only before the first getDiskCache call.
     */
    protected com.bumptech.glide.load.b.b.a_2.a_3 diskCacheFactory;

    public ThumbnailCache(Context context) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        int diskCacheSize = 10 * 1024 * 1024;//10M
        diskCacheFactory = new h(context, "thumbnail_disk_cache", diskCacheSize);
    }

    public final File getFile(g key) {
        return getDiskCache().a(key);
    }

    public final com.bumptech.glide.load.b.b.a_2 getDiskCache() {
        // Created on the first call and reused on later calls.
        if (diskCache == null) {
            diskCache = diskCacheFactory.a();
        }
        return diskCache;
    }
}
