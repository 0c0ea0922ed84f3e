/*
 * Click listener fixed to one position at construction. Each click forwards that stored position
 * to the callback, so one instance is needed per item index.
 */
package com.dallatia.smartcam.callback;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onPositionClick(position);
    }

    /**
     * 根据索引执行点击事件的回调
     */
    public interface PositionClickCallback {

        void onPositionClick(int index);
    }

}
