/*
 * Sets Glide's disk cache at startup. When the environment check reports external storage, images
 * go to the external cache directory at Glide's default size. Otherwise they go to the internal
 * cache with a 250 MB cap.
 */
package com.dallatia.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfiguration extends AppGlideModule {

	@Override
	public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
		super.applyOptions(context, builder);

		// Only the internal-cache branch uses this size: 1024 * 1024 * 250 = 262,144,000 bytes,
		// which fits in an int.
		int diskCacheSizeBytes = 1024 * 1024 * 250; // 250 MB

		if (SDCardUtils.isSDCardEnableByEnvironment()) {
			builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "image_disk_cache", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
		} else {
			builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_disk_cache", diskCacheSizeBytes));
		}

	}
}
