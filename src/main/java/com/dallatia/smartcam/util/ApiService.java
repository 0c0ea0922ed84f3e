package com.dallatia.smartcam.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a snapshot just taken: the picture appears over the content view it was taken from, shrinks
 * towards the slot and is taken away again after a moment.
 */
public final class ApiService {

    /** Shown for this long once the picture has reached its slot. */
    static final long SHOW_MILLIS = 2000L;

    public String fileName;
    public int width;
    public int height;
    public int slotIndex;
    public int[] location;

    private final PreviewPane pane;
    private ImageView preview;

    public ApiService(PreviewPane pane) {
        this.pane = pane;
    }

    public void capture() {
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        if (bitmap == null) {
            return;
        }
        release();
        FrameLayout container = pane.getContainer();
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = location[0];
        params.topMargin = location[1];
        container.addView(view, params);
        pane.show();
        preview = view;
        // A third of the size, its bottom edge on the slot.
        view.setPivotX(0);
        view.setPivotY(height);
        view.animate().scaleX(0.3f).scaleY(0.3f).translationY(slotIndex - location[1] - height)
                .setDuration(300L)
                .withEndAction(() -> view.postDelayed(() -> {
                    if (preview == view) {
                        release();
                    }
                }, SHOW_MILLIS));
    }

    public void release() {
        if (preview != null) {
            preview.animate().cancel();
            preview = null;
            pane.hide();
        }
    }
}
