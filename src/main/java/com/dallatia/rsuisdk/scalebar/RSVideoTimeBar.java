/*
 * The base bar calls drawMarkers before its ticks and cursor line, so the bands this class paints
 * lie underneath them. Each draw asks the data source again for every span.
 */
package com.dallatia.rsuisdk.scalebar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The playback time bar: a scale whose recorded spans, given by a DataSource, are drawn as
 * coloured bands.
 */
public class RSVideoTimeBar extends ScalableScaleBar {

    private DataSource dataSource;

    public RSVideoTimeBar(Context context) {
        this(context, null);
    }

    public RSVideoTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorScale(DataSource dataSource) {
        this.dataSource = dataSource;
        // Redrawing shows the new spans at once; a null source leaves no bands.
        invalidate();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (dataSource == null) return;
        float height = getHeight();
        for (int i = 0, count = dataSource.getMarkerCount(); i < count; i++) {
            paint.setColor(dataSource.getMarkerColor(i));
            // Bands fill the lower 40% of the height: in a 50 px bar, y runs from 30 to 50. xOf
            // places times relative to the centred cursor.
            canvas.drawRect(xOf(dataSource.getMarkerStart(i)), height * 0.6f, xOf(dataSource.getMarkerEnd(i)), height, paint);
        }
    }

    /**
     * The recorded spans, by index below getMarkerCount().
     */
    public interface DataSource {
        int getMarkerCount();

        long getMarkerStart(int index);

        long getMarkerEnd(int index);

        int getMarkerColor(int index);
    }
}
