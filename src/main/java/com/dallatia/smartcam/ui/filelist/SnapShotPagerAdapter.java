/*
 * Supplies ViewPager pages for viewing RecordFiles full screen. Each page loads the file's
 * thumbnail into a zoomable PhotoView with Glide and hides its progress bar when the image is
 * ready. MP4 files get a play overlay whose click goes to OnVideoCoverClickListener. Image views
 * are tracked by position so destroyItem can cancel their loads, and getItemPosition forces every
 * page to be rebuilt when the data changes.
 */
package com.dallatia.smartcam.ui.filelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.RecordFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public final class SnapShotPagerAdapter extends PagerAdapter {
    public List<RecordFile> items;
    View primaryView;
    OnVideoCoverClickListener listener;
    /**
     * Keyed by page position; each new page overwrites the entry for its position.
     */
    Map<Integer, ImageView> imageViews = new HashMap<>();
    private Context context;
    private LayoutInflater inflater;

    public SnapShotPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (items == null)
            return -1;
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.snapshot_display_viewpager_item, container, false);
        PhotoView photoView = view.findViewById(R.id.photo_view);
        ImageView imageView = view.findViewById(R.id.video_play);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // Stored so destroyItem can clear the pending or finished Glide request for this page.
        imageViews.put(position, photoView);

        String url = items.get(position).thumbnailPath;

        Glide.with(context)
                .load(url)
                .into(new DrawableImageViewTarget(photoView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        progressBar.setVisibility(View.GONE);
                    }
                });

        // Only MP4 items show the play overlay and react to taps on it.
        if (items.get(position).isMp4()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(v -> SnapShotPagerAdapter.this.onCoverClick(position, v));
        } else {
            imageView.setVisibility(View.GONE);
        }
        container.addView(view, 0);
        return view;
    }

    private void onCoverClick(int position, View v) {
        if (listener != null) {
            listener.onVideoCoverClick(items.get(position));
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Records the view that the pager currently shows.
        primaryView = (View) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        ImageView imageView = imageViews.get(position);
        // Clearing cancels the request and releases the image before the page view is removed.
        if (imageView != null)
            Glide.with(context).clear(imageView);

        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so changed items are loaded again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    public interface OnVideoCoverClickListener {
        void onVideoCoverClick(RecordFile item);
    }
}
