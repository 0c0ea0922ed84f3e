/*
 * Binds event items into the list and, while thumbnail mode is on, loads each item's thumbnail
 * with Glide using the item's text as the source. On bind it tags the thumbnail ImageView with its
 * item, installs a text-change listener on the item and loads once right away. Later text changes
 * reload only while thumbnails are on and the view still carries that item. Each load's outcome is
 * recorded in the item's thumbnailFailed flag.
 */
package com.dallatia.smartcam.ui.remoteplayback.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.BaseMultiItemAdapter;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;
import com.dallatia.smartcam.ui.remoteplayback.entity.ThumbnailCallback;

import java.util.List;

public class EventSelAdapter extends BaseMultiItemAdapter {
    /**
     * Set by EventSelView: false in list mode, true in slide mode. It is checked both at bind time
     * and when a text change arrives.
     */
    boolean showThumbnail;

    @Override
    public final void bindWithHolder(ViewDataBinding binding, MultiViewHolder holder, BaseAbstractExpandleItem item) {
        final RemoteEventItemViewMode viewMode = (RemoteEventItemViewMode) item;
        super.bindWithHolder(binding, holder, viewMode);
        if (showThumbnail) {
            View thumbnailView = holder.getView(R.id.iv_thumbnail);
            if (thumbnailView instanceof ImageView) {
                // The listener captures this holder's ImageView and only loads while that view is
                // still bound to this item in thumbnail mode.
                thumbnailView.setTag(R.id.iv_thumbnail, viewMode);
                viewMode.textChangeListener = new ThumbnailCallback() {
                    @Override
                    public void onTextChanged() {
                        if (showThumbnail && thumbnailView.getTag(R.id.iv_thumbnail) == viewMode) {
                            loadThumbnail((ImageView) thumbnailView, viewMode);
                        }
                    }
                };
                // Load thumbnail when create view for the first time.
                loadThumbnail((ImageView) thumbnailView, viewMode);
            }
        }
    }

    public EventSelAdapter(List data) {
        super(data);
    }

    /**
     * The request uses the memory cache and automatic disk caching, and shows the primary dark
     * color until the image arrives. Both listener methods return false so that Glide still
     * applies the image or the failure to the target itself.
     */
    private void loadThumbnail(ImageView target, final RemoteEventItemViewMode viewMode) {
        final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                viewMode.thumbnailFailed = false;
                return false;
            }

            @Override
            public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                viewMode.thumbnailFailed = true;
                return false;
            }
        };
        Glide.with(target.getContext())
                .load(viewMode.text.get())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(((RequestOptions) new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .placeholder(R.color.colorPrimaryDark))
                .listener(requestListener)
                .into(target);
    }

    @Override
    public final void bind(ViewDataBinding binding, BaseAbstractExpandleItem item) {
        binding.setVariable(2, (RemoteEventItemViewMode) item);
    }
}
