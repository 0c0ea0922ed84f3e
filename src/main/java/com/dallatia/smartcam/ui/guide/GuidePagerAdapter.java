/*
 * Pages through a fixed list of views that are already built. Each page's key object is the view
 * itself: it is added to the container when shown and removed when destroyed, so isViewFromObject
 * is a plain identity check.
 */
package com.dallatia.smartcam.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * Keeps the caller's list; the page count is its size.
     */
    public GuidePagerAdapter(@NonNull List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
