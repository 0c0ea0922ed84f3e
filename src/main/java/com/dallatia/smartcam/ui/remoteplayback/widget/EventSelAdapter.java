package com.dallatia.smartcam.ui.remoteplayback.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.f.e_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.d.c.c_2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.BaseMultiItemAdapter;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;
import com.dallatia.smartcam.ui.remoteplayback.entity.ThumbnailCallback;

import java.util.List;

/**
 * showThumbnail is set by EventSelView: true in slide mode, false in list mode.
 */
public class EventSelAdapter extends BaseMultiItemAdapter {
    boolean showThumbnail;

    @Override
    public final void bindWithHolder(ViewDataBinding binding, MultiViewHolder holder, BaseAbstractExpandleItem item) {
        final RemoteEventItemViewMode viewMode = (RemoteEventItemViewMode) item;
        super.bindWithHolder(binding, holder, viewMode);
        if (showThumbnail) {
            View thumbnailView = holder.getView(R.id.iv_thumbnail);
            if (thumbnailView instanceof ImageView) {
                // The listener captures this holder's ImageView. Rebinding the item replaces the
                // listener, so later text changes load into the currently bound view.
                viewMode.textChangeListener = new ThumbnailCallback() {
                    @Override
                    public void onTextChanged() {
                        loadThumbnail((ImageView) thumbnailView, viewMode);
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
     * Loads the item's text as the image source into target. Both listener callbacks return false
     * after recording the outcome in thumbnailFailed.
     */
    private void loadThumbnail(ImageView target, final RemoteEventItemViewMode viewMode) {
        final e_2<Drawable> requestListener = new e_2<Drawable>() {
            @Override
            public final boolean a() {
                viewMode.thumbnailFailed = false;
                return false;
            }

            @Override
            public final boolean b() {
                viewMode.thumbnailFailed = true;
                return false;
            }
        };
        com.bumptech.glide.c_2.b(target.getContext())
                .a(viewMode.text.get())
                .a(c_2.b())
                .a(((f) new f()
                        .b(false)
                        .a(j.e))
                        .a(R.color.colorPrimaryDark))
                .a(requestListener)
                .a(target);
    }

    @Override
    public final void bind(ViewDataBinding binding, BaseAbstractExpandleItem item) {
        binding.setVariable(2, (RemoteEventItemViewMode) item);
    }
}
