package com.dallatia.smartcam.cache;

import android.content.Context;

import com.blankj.utilcode.util.w;
import com.bumptech.glide.load.b.b.g;
import com.dallatia.common.glide.ThumbnailCache;

public final class ThumbnailDiskCache extends ThumbnailCache {
    public ThumbnailDiskCache(Context context) {
        super(context);
        // The parent's disk cache factory is replaced only when w.a() is true.
        if (w.a()) {
            diskCacheFactory = new g(context, "thumbnail_disk_cache");
        }
    }
}
