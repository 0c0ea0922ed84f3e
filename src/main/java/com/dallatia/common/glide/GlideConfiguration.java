package com.dallatia.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.w;
import com.bumptech.glide.load.b.b.f;
import com.bumptech.glide.load.b.b.h;

public class GlideConfiguration extends com.bumptech.glide.d.a_2 {

	@Override
	public final void a(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder) {
		super.a(context, builder);

		// 1024 * 1024 * 250 = 262,144,000 bytes. Only the else branch uses it; both branches share
		// one directory name.
		int diskCacheSizeBytes = 1024 * 1024 * 250; // 250 MB

		if (w.a()) {
			builder.h = new f(context, "image_disk_cache");
		} else {
			builder.h = new h(context, "image_disk_cache", diskCacheSizeBytes);
		}

	}
}
