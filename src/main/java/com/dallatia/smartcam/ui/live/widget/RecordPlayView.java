/*
 * Inflates the record play layout into itself and shows a recorded-time count in its time text
 * view, followed by a unit string that is read once from resources at construction.
 */
package com.dallatia.smartcam.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public class RecordPlayView extends FrameLayout {

    private TextView timeView;

    private String unitText;

    public RecordPlayView(@NonNull Context context) {
        this(context, null);
    }

    public RecordPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_record_play_view, this, true);
        timeView = rootView.findViewById(R.id.tv_time);
        unitText = getResources().getString(R.string.IDS_LIVE_RECORDED_TIME_UNIT);
    }

    public void setTimeText(int second) {
        // The count is shown as given, with no conversion to minutes: 75 becomes "75 " followed by
        // the unit text.
        String timeText = second + " " + unitText;
        // Skips the update if the inflated layout had no tv_time view.
        if (timeView != null) {
            timeView.setText(timeText);
        }
    }
}
