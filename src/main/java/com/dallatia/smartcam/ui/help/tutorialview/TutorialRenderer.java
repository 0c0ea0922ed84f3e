package com.dallatia.smartcam.ui.help.tutorialview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.ColorInt;

import java.util.List;

/**
 * Expected call order: `setBackgroundColor`, then `fillBackground` and `drawSteps` on the same
 * bitmap, then `drawOverlay`. `fillBackground` overwrites every pixel, so calling it after
 * `drawSteps` erases the steps.
 */
public interface TutorialRenderer {

    /**
     * Set the background color that will be displayed behind the focus areas.
     *
     * @param backgroundColor the color of the background
     */
    void setBackgroundColor(@ColorInt int backgroundColor);

    /**
     * Fill the background in the supplied bitmap.
     *
     * @param output the bitmap that will be filled with the background color.
     */
    void fillBackground(Bitmap output);

    /**
     * Render the focus areas of the supplied targets in the bitmap.
     *
     * @param output  the bitmap upon which the focus areas will be drawn
     * @param targets the targets to draw the focus area around
     */
    void drawSteps(Bitmap output, List<TutorialHighlight> targets);

    /**
     * Render the supplied bitmap on the canvas.
     *
     * @param canvas  the canvas upon which the overlay will be drawn
     * @param overlay the bitmap that will be drawn on the canvas
     */
    void drawOverlay(Canvas canvas, Bitmap overlay);
}
