package com.dallatia.smartcam.util;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture just captured from a video over it and shrinks it away, in the pane the screen
 * gives. The caller sets the picture's path, the video's size and its position in the window
 * before start.
 */
public final class ApiService {

    private static final long DURATION = 600;

    private final PreviewPane pane;
    public String filePath;
    public int width;
    public int height;
    /** The top of the player on its screen, which the picture's position is taken from. */
    public int channelId;
    public int[] location;
    private ImageView preview;

    public ApiService(PreviewPane pane) {
        this.pane = pane;
    }

    public void start() {
        stop();
        pane.show();
        FrameLayout container = pane.getContainer();
        preview = new ImageView(container.getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        preview.setImageBitmap(BitmapFactory.decodeFile(filePath));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (location != null) {
            params.leftMargin = location[0];
            params.topMargin = Math.max(0, location[1] - channelId);
        }
        container.addView(preview, params);
        preview.setPivotX(0);
        preview.setPivotY(height);
        preview.animate().scaleX(0.3f).scaleY(0.3f).alpha(0f).setDuration(DURATION).withEndAction(this::stop).start();
    }

    /** Takes the picture away and hides the pane; nothing happens when none is shown. */
    public void stop() {
        if (preview == null) {
            return;
        }
        preview.animate().cancel();
        ViewGroup parent = (ViewGroup) preview.getParent();
        if (parent != null) {
            parent.removeView(preview);
        }
        preview = null;
        pane.hide();
    }
}
