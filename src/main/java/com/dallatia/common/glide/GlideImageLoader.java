/*
 * Loads a URL into an ImageView through Glide with both disk and memory caching turned off, so
 * each call fetches the image again and shows a white placeholder meanwhile. It does nothing when
 * the context is null or is a destroyed Activity.
 */
package com.dallatia.common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dallatia.smartcam.R;

public final class GlideImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with throws for a destroyed Activity, so the request is dropped here instead.
        if (!isContextActive(context)) {
            return;
        }

        RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.placeholder(R.color.white);

        Glide.with(context).load(url).apply(options).into(imageView);

    }

    /**
     * 判断context 是否可用
     */
    public static boolean isContextActive(Object context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            return !activity.isDestroyed();

        }

        // Contexts that are not an Activity, such as the application context, count as usable.
        return true;
    }
}
