package com.dallatia.smartcam.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture just taken over the screen: it appears where the video was, then shrinks
 * towards the slot (a y position in the window) and the pane is hidden again.
 */
public final class ApiService {

    private final PreviewPane pane;
    public String fileName;
    public int width;
    public int height;
    public int slotIndex;
    public int[] location;
    private ImageView imageView;

    public ApiService(PreviewPane pane) {
        this.pane = pane;
    }

    /**
     * Does nothing when the file is not a picture.
     */
    public void capture() {
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        if (bitmap == null) return;
        release();
        pane.show();
        FrameLayout container = pane.getContainer();
        imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = location[0];
        params.topMargin = location[1];
        container.addView(imageView, params);
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.animate().scaleX(0.25f).scaleY(0.25f)
                .translationY(slotIndex - location[1] - height / 4f)
                .setStartDelay(300).setDuration(500)
                .withEndAction(pane::hide);
    }

    /**
     * Stops a running animation and takes its picture away.
     */
    public void release() {
        if (imageView != null) {
            imageView.animate().cancel();
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            imageView = null;
        }
    }
}
