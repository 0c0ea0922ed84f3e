/*
 * Binds one RecordFile to an item layout and passes taps to an optional SnapShotItemListener;
 * toggling flips the file's observable selected flag, then asks the listener to refresh. The
 * imageUrl binding adapter loads a local file into an ImageView, sized to the view, or shows a
 * placeholder.
 */
package com.dallatia.smartcam.ui.filelist;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.RecordFile;

import java.io.File;

public final class FileItemViewModel {
    public RecordFile item;
    SnapShotItemListener listener;

    public void toggleSelected() {
        item.selected.set(!item.selected.get());
        if (listener != null) {
            listener.onItemsChanged();
        }
    }

    public void onItemClick() {
        if (listener != null) {
            listener.onItemClicked(item);
        }
    }

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView image, String url) {
        // A null or empty path never starts a load.
        if (url == null || "".equals(url)) {
            image.setImageResource(R.drawable.thumbnails);
        } else {
            com.bumptech.glide.Glide.with(image.getContext())
                    .load(new File(url))
                    .apply(com.bumptech.glide.request.RequestOptions.overrideOf(image.getWidth(), image.getHeight()))
                    .into(image);

        }
    }
}
