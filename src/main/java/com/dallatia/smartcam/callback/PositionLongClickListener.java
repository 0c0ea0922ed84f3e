/*
 * Long-click listener that forwards each long press to a callback with no arguments. The
 * callback's return value tells the view whether the event was consumed.
 */
package com.dallatia.smartcam.callback;

import android.view.View;

public final class PositionLongClickListener implements View.OnLongClickListener {

    final LongClickCallback callback;
    final int position;

    public PositionLongClickListener(LongClickCallback callback) {
        this.callback = callback;
        position = 1;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback.onLongClicked();
    }

    /**
     * 执行长按事件的回调
     */
    public interface LongClickCallback {
        boolean onLongClicked();
    }

}
