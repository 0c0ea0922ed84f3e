/*
 * Captures a bitmap snapshot of one view found by id in an activity, together with a position, a
 * radius converted from dp to pixels and an offset. The snapshot is drawn once, in the
 * constructor, and ready is set true at its end.
 */
package com.dallatia.smartcam.ui.help.tutorialview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public final class TutorialHighlight {


    final View targetView;
    final Bitmap snapshot;

    final int left;
    final int top;
    final int radius;

    int offset;

    final boolean ready;

    public TutorialHighlight(int resId, Activity activity, int left, int top, int radius, int offset) {
        targetView = activity.findViewById(resId);
        Bitmap snapshot = null;
        // A missing or GONE view leaves snapshot null, but an INVISIBLE view is still drawn into
        // the bitmap.
        if (targetView != null && targetView.getVisibility() != View.GONE) {
            snapshot = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            targetView.draw(canvas);
        }
        this.snapshot = snapshot;

        this.left = left;
        this.top = top;
        this.radius = ConvertUtils.dp2px( radius);
        this.offset = offset;
        ready = true;
    }


}
