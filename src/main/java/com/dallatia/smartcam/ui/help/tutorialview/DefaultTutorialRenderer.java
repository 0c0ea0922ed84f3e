/*
 * Paints the tutorial's help overlay into an offscreen bitmap and then copies that bitmap onto a
 * view's canvas. fillBackground clears the bitmap to the stored background color. drawSteps then
 * paints each highlight into it: a copy of the target view, a curved or straight pointer and a
 * wrapped text label, with the layout chosen by the highlight's `top` value. drawOverlay
 * composites the finished bitmap onto the given canvas. The only state shared between highlights
 * is anchorX: a `top` 7 highlight writes it and a later `top` 10 highlight reads it, so their
 * order in the list matters.
 */
package com.dallatia.smartcam.ui.help.tutorialview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.smartcam.R;

import java.util.List;

/**
 * Sizes, paints and the gesture image are fixed at construction. Only backgroundColor and anchorX
 * change afterwards, and both stay set across calls.
 */
public final class DefaultTutorialRenderer implements TutorialRenderer {
    /**
     * overlayPaint has no settings of its own, so drawOverlay composites with the default paint.
     * linePaint is a 2 px white stroke used for curves, straight pointers and arrowhead strokes.
     * arrowPaint is a 3 px white stroke used only for the small circles in the `top` 2 and `top` 3
     * layouts.
     */
    private final Paint overlayPaint, linePaint, arrowPaint;
    /**
     * highlightPaint draws the target snapshots. timeBarPaint fills the bars in the `top` 9 and
     * `top` 10 layouts with a color taken from resources.
     */
    private Paint highlightPaint, timeBarPaint;
    /**
     * Every label StaticLayout and every measureText call shares this one white 14 sp paint, so a
     * change here restyles all labels at once.
     */
    private final TextPaint textPaint;

    /**
     * Written only by setBackgroundColor and read only by fillBackground; it is an ARGB int.
     */
    @ColorInt
    private int backgroundColor;

    /**
     * These are pixel values. stepWidth and stepHeight give a fallback target size when a
     * highlight is not ready. margin is the gap between a pointer tip and its label. textWidth is
     * the wrap width of every label. dotRadius is the radius of the circles in the `top` 2 and
     * `top` 3 layouts.
     */
    private final int stepWidth, stepHeight, margin, textWidth, dotRadius;
    /**
     * Only the `top` 7 branch writes this, storing the right edge of that target, and only the
     * `top` 10 branch reads it as the left end of its bar. If no `top` 7 highlight has been drawn
     * yet, it holds the field default of 0.
     */
    private float anchorX;
    /**
     * Resolves each highlight's `left` value as a string resource ID for its label text.
     */
    private Resources resources;
    /**
     * Loaded once from a drawable resource. It is drawn beside the labels in the `top` 9 and `top`
     * 10 layouts, and only when it is not null.
     */
    private final Bitmap gestureBitmap;
    /**
     * In the `top` 9 layout, the gesture image is drawn this many pixels to the left of the
     * label's left edge.
     */
    private final int gestureOffset;

    /**
     * Every size comes from `ConvertUtils` once, here. Later changes to them need a new renderer.
     */
    DefaultTutorialRenderer(Resources resources) {
        // Kept so drawSteps can look up label strings; the time bar color is read once, below.
        this.resources = resources;

        PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        Paint multiplyPaint = new Paint();
        multiplyPaint.setColor(Color.WHITE);
        multiplyPaint.setAlpha(0xff);
        multiplyPaint.setXfermode(pdf);
        multiplyPaint.setAntiAlias(true);
        // No color, xfermode or alpha is set, so drawOverlay blends the overlay bitmap onto the
        // canvas with ordinary source-over compositing.
        overlayPaint = new Paint();

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2.0f);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        arrowPaint = new Paint();
        arrowPaint.setColor(Color.WHITE);
        arrowPaint.setStrokeWidth(3.0f);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // sp2px makes the label size follow the user's font scale setting, not just screen
        // density.
        textPaint.setTextSize(ConvertUtils.sp2px(14.0f));
        textPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.STROKE);

        timeBarPaint = new Paint();
        timeBarPaint.setStyle(Paint.Style.FILL);
        timeBarPaint.setColor(resources.getColor(R.color.help_time_bar_color));
        stepWidth = ConvertUtils.dp2px(30.0f);
        stepHeight = ConvertUtils.dp2px(30.0f);
        margin = ConvertUtils.dp2px(6.0f);
        textWidth = ConvertUtils.dp2px(120.0f);
        dotRadius = ConvertUtils.dp2px(3.0f);
        // Loaded by resource ID through ImageUtils. The null checks in the `top` 9 and `top` 10
        // branches cover the case where loading returns no bitmap.
        gestureBitmap = ImageUtils.getBitmap(R.drawable.help_gesture);
        gestureOffset = ConvertUtils.dp2px(32.0f);
    }

    /**
     * Only stores the color. The new color takes effect the next time fillBackground runs.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void fillBackground(Bitmap bitmap) {
        // eraseColor overwrites every pixel, alpha included, so anything drawn earlier is lost. It
        // must run before drawSteps, or the highlights are wiped.
        bitmap.eraseColor(backgroundColor);
    }

    /**
     * Draws the highlights in list order, so a later entry paints over an earlier one. A `top`
     * value outside 0 to 10 draws at most the snapshot.
     */
    @Override
    public void drawSteps(Bitmap bitmap, List<TutorialHighlight> tutorialHighlights) {
        // Holds either the stored snapshot or a fresh capture of the target view, whichever is
        // drawn for this highlight.
        Bitmap bitmap1;
        // Every draw below goes into the given bitmap; Canvas rejects an immutable bitmap here.
        Canvas canvas = new Canvas(bitmap);
        for (TutorialHighlight highlight : tutorialHighlights) {
            // A GONE target is skipped, but an INVISIBLE one is still drawn because only GONE is
            // tested.
            if (highlight.targetView == null || highlight.targetView.getVisibility() == View.GONE) {
                continue;
            }
            final int[] location = new int[2];
            // Positions are in window coordinates, so everything lines up only when the bitmap's
            // origin matches the window's origin.
            highlight.targetView.getLocationInWindow(location);

            final int x = location[0];
            final int locationY = location[1];

            final Point screen = new Point(x, locationY);
            // A target whose window position is exactly (0, 0) is skipped completely, snapshot
            // included.
            if (screen.x != 0 || screen.y != 0) {
                int radius = highlight.radius;
                int width = 0;
                int height = 0;
                // A ready highlight uses the view's real size. Otherwise the stepWidth by
                // stepHeight square stands in for it.
                if (highlight.ready) {
                    width = highlight.targetView.getWidth();
                    height = highlight.targetView.getHeight();
                } else {
                    width = stepWidth;
                    height = stepHeight;
                }
                // The target's box in window coordinates. The branches below measure pointer
                // starts and tips from its top and bottom edges.
                final RectF rectF = new RectF();
                rectF.left = screen.x;
                rectF.right = screen.x + width;
                rectF.top = screen.y;
                rectF.bottom = screen.y + height;
                // 9 和 10 不绘制目标视图截图
                if (highlight.top != 9 && highlight.top != 10 && highlight.snapshot != null) {
                    // Not done for `top` 9 and 10. A snapshot that was already recycled is
                    // replaced by `ConvertUtils.dp2px(targetView)`.
                    if (highlight.snapshot.isRecycled()) {
                        // Captures the view as it looks right now instead of drawing the recycled
                        // bitmap.
                        bitmap1 = ConvertUtils.view2Bitmap(highlight.targetView);
                    } else {
                        bitmap1 = highlight.snapshot;
                    }
                    final Bitmap output = bitmap1;
                    // The bitmap is drawn at its own pixel size with its top-left corner on the
                    // target's corner; it is not scaled to rectF.
                    canvas.drawBitmap(output, rectF.left, rectF.top, highlightPaint);
                    // This recycles the stored snapshot too, so the next drawSteps call finds it
                    // recycled and takes the view2Bitmap path.
                    output.recycle();
                }

                // The `top` 0 layout draws a curve from just inside the target's top edge up to a
                // tip `radius` pixels above it, with a centered label above the tip.
                if (highlight.top == 0) {
                    //draw arrow on top
                    float startX = screen.x + width / 2.0f;
                    // The curve begins 15 px below the top edge, so it rises out of the target.
                    float startY = rectF.top + 15.0f;
                    float targetX = screen.x + width / 2.0f;
                    float targetY = rectF.top - radius;
                    float controlX;
                    float controlY;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    // Offsets 13 and 14 add two short strokes from the start point as an arrowhead
                    // and place the control point 15 px to one side. For example, with top 100 and
                    // radius 60: startY is 115, targetY is 40, and controlY is 40 + 75 / 4 =
                    // 58.75, near the tip.
                    if (highlight.offset == 13) {// 左倾斜
                        canvas.drawLine(startX, startY, startX + 5, startY - 12, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY - 10, linePaint);
                        controlY = targetY + (startY - targetY) / 4.0f;
                        controlX = startX - 15.0f;
                    } else if (highlight.offset == 14) {// 右倾斜
                        canvas.drawLine(startX, startY, startX + 10, startY - 10, linePaint);
                        canvas.drawLine(startX, startY, startX - 5, startY - 10, linePaint);
                        controlY = targetY + (startY - targetY) / 4.0f;
                        controlX = startX + 15;
                    } else {
                        controlY = targetY + (startY - targetY) / 4.0f;
                        controlX = startX - 15.0f;
                    }
                    // A quadratic curve through the control point, so the pointer bends toward
                    // that side.
                    path.quadTo(controlX, controlY, targetX, targetY);

                    // In this layout the curve is drawn only when a snapshot reference exists; the
                    // label below is drawn either way.
                    if (highlight.snapshot != null) {
                        canvas.drawPath(path, linePaint);
                    }

                    String title = resources.getString(highlight.left);
                    // Moves targetX from the tip to the left edge of a label box centered on the
                    // tip.
                    targetX -= textWidth / 2f;
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, true);
                    // Places the bottom of the wrapped text `margin` pixels above the tip,
                    // whatever the number of lines.
                    float y1 = targetY - margin - staticLayout.getHeight();
                    float x1 = targetX;
                    // textWidth / 2 is integer division. Example with textWidth 360 and screen
                    // width 1080: if startX is 100, then 100 − 180 < 0, so x1 becomes 0. If startX
                    // is 1000, the box would end at 1180, so x1 = 820 − 100 = 720 and the box ends
                    // at exactly 1080.
                    if (startX - textWidth / 2 < 0) {// 如果指示文字区出界，进行校正
                        x1 = 0;
                    } else if (startX + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                        x1 = targetX - (startX + textWidth / 2f - (float) ScreenUtils.getScreenWidth());
                    }
                    // save and restore undo the translate, so the next highlight draws in plain
                    // window coordinates again.
                    canvas.save();
                    canvas.translate(x1, y1);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 1) {// 箭头向下
                    float startX = screen.x + width / 2.0f;
                    float startY = rectF.bottom;
                    // The tip lands a quarter of the way across the target while the start is at
                    // its middle, so the curve leans left.
                    float targetX = screen.x + width / 4.0f;
                    float targetY = rectF.bottom + radius;
                    float controlX;
                    float controlY;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 13) {// 左倾斜
                        canvas.drawLine(startX, startY, startX + 5, startY - 12, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY - 10, linePaint);
                        controlY = targetY + (startY - targetY) / 4.0f;
                        controlX = startX - 15.0f;
                    } else if (highlight.offset == 14) {// 右倾斜
                        canvas.drawLine(startX, startY, startX + 10, startY + 5, linePaint);
                        canvas.drawLine(startX, startY, startX - 3, startY + 10, linePaint);
                        // With offset 14, the control point sits a quarter of the way from the
                        // start rather than from the tip, and 15 px to the right.
                        controlY = startY + (targetY - startY) / 4.0f;
                        controlX = startX + 15.0f;
                    } else {
                        controlY = targetY + (startY - targetY) / 4.0f;
                        controlX = startX - 15.0f;
                    }
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);
                    String title = resources.getString(highlight.left);
                    // Width of the label as one line. The checks below compare it with half the
                    // box width to decide whether the text is short.
                    float length = textPaint.measureText(title);// 指示文字的长度
                    // By default the label box is centered under the tip, `margin` pixels below
                    // it.
                    float x2 = targetX - textWidth / 2f;
                    float y2 = targetY + margin;
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    // These edge tests use the target's left edge, screen.x, rather than the curve
                    // start.
                    if (screen.x - textWidth / 2 < 0) {
                        x2 = (startX) / 2.0f;
                    } else if (screen.x + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                        // Short text that would pass `ScreenUtils.getScreenWidth()` is placed so it
                        // ends exactly at `ScreenUtils.getScreenWidth()`.
                        if (textWidth / 2 - length > 0.0f) {
                            x2 = ScreenUtils.getScreenWidth() - length;
                        } else {
                            x2 -= screen.x + textWidth / 2f - (float) ScreenUtils.getScreenWidth();
                        }
                    } else {
                        // When neither edge is crossed, a short label is centered on the tip by
                        // its own width. For example, with textWidth 360 and length 120, 180 − 120
                        // > 0, so x2 = targetX − 60. A long label keeps the box-centered position.
                        if (textWidth / 2 - length > 0.0f) {
                            x2 = targetX - length / 2.0f;
                        }
                    }
                    canvas.save();
                    canvas.translate(x2, y2);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 2) {// 箭头向左
                    // The `top` 2 layout draws a dot 15 px left of the target and a straight line
                    // leftward to a tip `radius` pixels from the target's left edge.
                    float startX = screen.x - 15.0f;
                    // The vertical position is width / 2 below the top, which is the target's
                    // vertical middle only when width equals height.
                    float startY = screen.y + width / 2.0f;
                    float targetX = screen.x - radius;
                    float targetY = screen.y + width / 2.0f;

                    Path circle = new Path();
                    circle.addCircle(startX, startY, dotRadius, Path.Direction.CW);
                    canvas.drawPath(circle, arrowPaint);

                    Path path = new Path();
                    // The line starts at the dot's left edge, so it does not cross the circle.
                    path.moveTo(startX - dotRadius, startY);
                    path.lineTo(startX - dotRadius, startY);
                    path.lineTo(targetX, targetY);
                    canvas.drawPath(path, linePaint);
                    String title = resources.getString(highlight.left);
                    float length = textPaint.measureText(title);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    // Centers the wrapped text block vertically on the line.
                    float y3 = targetY - staticLayout.getHeight() / 2.0f;
                    // For single-line text, this puts the end of the label 30 px to the left of
                    // the tip.
                    float x3 = targetX - length - 30.0f;
                    canvas.save();
                    canvas.translate(x3, y3);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 3) {// 箭头向右
                    // The `top` 3 layout mirrors the `top` 2 layout on the right side, with the
                    // label starting right at the tip.
                    float startX = screen.x + width + 15.0f;
                    float startY = screen.y + width / 2.0f;
                    float targetX = screen.x + width + radius;
                    float targetY = screen.y + width / 2.0f;

                    Path circle = new Path();
                    circle.addCircle(startX, startY, dotRadius, Path.Direction.CW);
                    canvas.drawPath(circle, arrowPaint);

                    Path path = new Path();
                    path.moveTo(startX + dotRadius, startY);
                    path.lineTo(startX + dotRadius, startY);
                    path.lineTo(targetX, targetY);
                    canvas.drawPath(path, linePaint);
                    String title = resources.getString(highlight.left);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    float y3 = targetY - staticLayout.getHeight() / 2.0f;
                    float x3 = targetX;
                    canvas.save();
                    canvas.translate(x3, y3);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 4) {// 右下
                    // The `top` 4 layout starts five sixths of the way across the target and 10 px
                    // above its bottom, and ends 35 px further right and `radius` pixels below the
                    // bottom.
                    float startX = screen.x + width * 5 / 6.0f;
                    float startY = rectF.bottom - 10.0f;
                    float targetX = screen.x + width * 5 / 6.0f + 35.0f;
                    float targetY = rectF.bottom + radius;
                    float controlX;
                    float controlY;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 13) {
                        canvas.drawLine(startX, startY, startX + 5, startY - 12, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY - 10, linePaint);
                        controlX = startX - 15;
                        controlY = targetY + (startY - targetY) / 4.0f;
                    } else if (highlight.offset == 14) {
                        canvas.drawLine(startX, startY, startX - 3, startY + 12, linePaint);
                        canvas.drawLine(startX, startY, startX + 10, startY + 5, linePaint);
                        // With offset 14, the control point is 20 px right and a quarter of the
                        // way from the start, which bends the curve outward to the right.
                        controlX = startX + 20f;
                        controlY = startY + (targetY - startY) / 4.0f;
                    } else {
                        controlX = startX - 15.0f;
                        controlY = targetY + (startY - targetY) / 4.0f;
                    }
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);

                    String title = resources.getString(highlight.left);
                    float length = textPaint.measureText(title);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                    float x2 = targetX - textWidth / 2f;
                    // The left test halves startX, so it passes when startX is less than about
                    // textWidth. In that case the label starts midway between the start and the
                    // tip.
                    if (startX / 2 - textWidth / 2 < 0) {
                        x2 = (startX + targetX) / 2;
                    } else if (screen.x + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                        if (textWidth / 2 - length > 0.0f) {
                            x2 = ScreenUtils.getScreenWidth() - length;
                        } else {
                            x2 -= screen.x + textWidth / 2f - (float) ScreenUtils.getScreenWidth();
                        }
                    } else {
                        if (textWidth / 2 - length > 0.0f) {
                            x2 = targetX - length / 2.0f;
                        }
                    }
                    canvas.save();
                    canvas.translate(x2, targetY + margin);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 5) {// 左下
                    // The `top` 5 layout runs from the target's left edge, 15 px above the bottom,
                    // to a tip half a width further left and `radius` pixels below the bottom.
                    float startX = screen.x;
                    float startY = rectF.bottom - 15.0f;
                    float targetX = screen.x - width / 2.0f;
                    float targetY = rectF.bottom + radius;
                    float controlX;
                    float controlY;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 13) {
                        canvas.drawLine(startX, startY, startX, startY + 10, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY + 5, linePaint);
                    } else if (highlight.offset == 14) {
                        canvas.drawLine(startX, startY, startX + 5, startY - 12, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY - 10, linePaint);
                    }
                    // Here the offset only adds strokes. The control point is fixed 20 px left and
                    // a quarter of the way from the start.
                    controlX = startX - 20.0f;
                    controlY = startY + (targetY - startY) / 4.0f;
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);

                    String title = resources.getString(highlight.left);
                    float length = textPaint.measureText(title);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                    float x2 = targetX - textWidth / 2f;
                    if (screen.x - textWidth / 2 < 0) {
                        x2 = startX / 2.0f;
                    } else if (screen.x + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                        if (textWidth / 2 - length > 0.0f) {
                            x2 = ScreenUtils.getScreenWidth() - length;
                        } else {
                            x2 -= screen.x + textWidth / 2f - (float) ScreenUtils.getScreenWidth();
                        }
                    } else {
                        if (textWidth / 2 - length > 0f) {
                            x2 = targetX - length / 2f;
                        }
                    }
                    canvas.save();
                    canvas.translate(x2, targetY + margin);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 6) {// 右上
                    // The `top` 6 layout runs from the right edge at width / 2 down to a tip two
                    // widths beyond that edge, at screen.x + 3 × width, and `radius` pixels below
                    // the bottom.
                    float startX = screen.x + width;
                    float startY = screen.y + width / 2f;
                    float targetX = screen.x + width * 3;
                    float targetY = rectF.bottom + radius;
                    float controlX;
                    float controlY;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 13) {
                        canvas.drawLine(startX, startY, startX + 10, startY - 5, linePaint);
                        canvas.drawLine(startX, startY, startX + 10, startY + 5, linePaint);
                    } else if (highlight.offset == 14) {
                        // 绘制三角形箭头
                        canvas.drawLine(startX, startY, startX + 10, startY - 5, linePaint);
                        canvas.drawLine(startX, startY, startX + 10, startY + 5, linePaint);
                    }
                    controlX = (startX + (targetX - startX) / 2f);
                    // The control point sits halfway across and only an eighth of the way down, so
                    // the curve stays flat near the target and drops near the tip.
                    controlY = startY + (targetY - startY) / 8f;
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);

                    String title = resources.getString(highlight.left);
                    float length = textPaint.measureText(title);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                    float x2 = targetX - textWidth / 2f;
                    if (startX / 2f - textWidth / 2 < 0) {
                        x2 = (startX + targetX) / 2f;
                    } else if (screen.x + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                        if (textWidth / 2 - length > 0f) {
                            x2 = ScreenUtils.getScreenWidth() - length;
                        } else {
                            x2 -= screen.x + textWidth / 2f - (float) ScreenUtils.getScreenWidth();
                        }
                    }
                    canvas.save();
                    // There is no middle-case branch and no margin here, so the label box stays
                    // centered on the tip with its top exactly at the tip's height.
                    canvas.translate(x2, targetY);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 7) { // 左上
                    float startX = screen.x;
                    float startY = screen.y + width / 2.0f;
                    // The `top` 7 layout runs from the left edge at width / 2 down to a tip one
                    // width further left, `radius` pixels below the target's top.
                    float targetX = screen.x - width;
                    float targetY = screen.y + radius;
                    // Saved for a later `top` 10 highlight, which starts its bar and pointer from
                    // this right edge.
                    anchorX = screen.x + width;

                    float controlX;
                    float controlY;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 13) {
                        canvas.drawLine(startX, startY, startX - 10, startY - 7, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY + 5, linePaint);
                    } else if (highlight.offset == 14) {
                        canvas.drawLine(startX, startY, startX - 10, startY - 7, linePaint);
                        canvas.drawLine(startX, startY, startX - 10, startY + 5, linePaint);
                    }
                    controlX = targetX + (startX - targetX) / 4.0f;
                    controlY = targetY + (startY - targetY) / 2.0f;
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);

                    String title = resources.getString(highlight.left);
                    float length = textPaint.measureText(title);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                    float x2 = targetX - textWidth / 2f;
                    if (startX / 2f - textWidth / 2 < 0) {
                        x2 = (startX + targetX) / 2f;
                    } else if (screen.x + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                        if (textWidth / 2 - length > 0f) {
                            x2 = ScreenUtils.getScreenWidth() - length;
                        } else {
                            x2 -= screen.x + textWidth / 2f - (float) ScreenUtils.getScreenWidth();
                        }
                    }
                    canvas.save();
                    // Lifts the label by margin + width / 2 above the tip, so it sits beside the
                    // curve rather than below it.
                    canvas.translate(x2, targetY - margin - width / 2f);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 8) { // 左侧向下
                    float startX = screen.x;
                    // The `top` 8 layout starts half a width above the bottom on the left edge.
                    // Its tip is `radius` pixels left of that edge and a quarter width below the
                    // bottom.
                    float startY = rectF.bottom - width / 2.0f;
                    float targetX = screen.x - radius;
                    float targetY = rectF.bottom + width / 4.0f;

                    Path path = new Path();
                    path.moveTo(startX, startY);
                    // Curve and label appear only when a snapshot reference exists; only offset 13
                    // adds arrowhead strokes.
                    if (highlight.snapshot != null) {
                        if (highlight.offset == 13) {
                            canvas.drawLine(startX, startY, startX - 10, startY - 5, linePaint);
                            canvas.drawLine(startX, startY, startX - 8, startY + 8, linePaint);
                        }
                        // The control point is halfway across horizontally and a quarter of the
                        // way down from the start.
                        float controlX = startX - (startX - targetX) / 2.0f;
                        float controlY = startY - (startY - targetY) / 4.0f;
                        path.quadTo(controlX, controlY, targetX, targetY);
                        canvas.drawPath(path, linePaint);

                        String title = resources.getString(highlight.left);
                        float length = textPaint.measureText(title);
                        StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                        float x2 = targetX - textWidth / 2f;
                        if (screen.x - textWidth / 2 < 0) {
                            x2 = startX / 2.0f;
                        } else if (screen.x + textWidth / 2 > (float) ScreenUtils.getScreenWidth()) {
                            if (textWidth / 2 - length > 0.0f) {
                                x2 = ScreenUtils.getScreenWidth() - length;
                            } else {
                                x2 -= screen.x + textWidth / 2f - (float) ScreenUtils.getScreenWidth();
                            }
                        } else {
                            if (textWidth / 2 - length > 0.0f) {
                                x2 = targetX - length / 2.0f;
                            }
                        }
                        canvas.save();
                        canvas.translate(x2, targetY + margin);
                        staticLayout.draw(canvas);
                        canvas.restore();
                    }
                } else if (highlight.top == 9) { // 播放录像
                    // The `top` 9 layout places the pointer by screen width, not by target x, so
                    // it points down from a quarter of the screen's width whatever the target's
                    // position.
                    float startX = (float) ScreenUtils.getScreenWidth() / 4.0f;
                    float startY = screen.y + height + 15;
                    float targetX = (float) ScreenUtils.getScreenWidth() / 4.0f;
                    float targetY = rectF.bottom + radius;

                    // Fills the bottom third of the target from x = 0 to
                    // `ScreenUtils.getScreenWidth()`. With screen.y 500 and height 300: startY 815,
                    // bar 700..800.
                    canvas.drawRect(0, startY - height / 3.0f - 15, ScreenUtils.getScreenWidth(), startY - 15, timeBarPaint);

                    // The control point sits midway down the arrow unless offset is 14, which
                    // bends the curve to the right.
                    float controlX = startX;
                    // Because controlX equals startX and targetX equals startX, the default curve
                    // is a straight vertical line.
                    float controlY = startY + (targetY - startY) / 2.0f;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 14) {
                        canvas.drawLine(startX, startY, startX + 10, startY + 5, linePaint);
                        canvas.drawLine(startX, startY, startX - 3, startY + 10, linePaint);
                        controlY = startY + (targetY - startY) / 2.0f;
                        controlX = startX + 15.0f;
                    }
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);

                    String title = resources.getString(highlight.left);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                    // The label starts at one sixth of the screen width. For example, with width
                    // 1080: startX is 270 and x2 is 180.
                    float x2 = startX * 2 / 3f;

                    if (gestureBitmap != null) {
                        // The image's top is at the same height as the label's top, and its left
                        // edge is gestureOffset pixels left of the label, so they sit side by
                        // side.
                        canvas.drawBitmap(gestureBitmap, x2 - gestureOffset, margin + targetY, linePaint);
                    }
                    canvas.save();
                    canvas.translate(x2, targetY + margin);
                    staticLayout.draw(canvas);
                    canvas.restore();
                } else if (highlight.top == 10) { // 时间条
                    // The start is a quarter of `ScreenUtils.getScreenWidth()` right of `anchorX`.
                    float startX = anchorX + ScreenUtils.getScreenWidth() / 4.0f;
                    // The pointer starts 15 px above the line two thirds of the way down the
                    // target. Its tip is `radius` pixels to the right and 35 px higher.
                    float startY = screen.y + height * 2 / 3f - 15;
                    float targetX = startX + radius;
                    float targetY = startY - 35;

                    // Fills the bottom third of the target, from `anchorX` to
                    // `ScreenUtils.getScreenWidth()`. With screen.y 500 and height 300: startY 685,
                    // bar 700..800.
                    canvas.drawRect(anchorX, startY + 15, ScreenUtils.getScreenWidth(), height / 3.0f + startY + 15, timeBarPaint);

                    Path path = new Path();
                    path.moveTo(startX, startY);
                    if (highlight.offset == 13) {
                        canvas.drawLine(startX, startY, startX + 5, startY - 10, linePaint);
                        canvas.drawLine(startX, startY, startX + 8, startY + 5, linePaint);
                    } else if (highlight.offset == 14) {
                        canvas.drawLine(startX, startY, startX + 5, startY - 10, linePaint);
                        canvas.drawLine(startX, startY, startX + 8, startY + 5, linePaint);
                    }
                    // The control point is halfway across and a quarter of the way from the tip,
                    // so the curve rises mostly near its start.
                    float controlX = startX + (targetX - startX) / 2.0f;
                    float controlY = targetY + (startY - targetY) / 4.0f;
                    path.quadTo(controlX, controlY, targetX, targetY);
                    canvas.drawPath(path, linePaint);

                    String title = resources.getString(highlight.left);
                    StaticLayout staticLayout = new StaticLayout(title, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, true);
                    float x2 = targetX;
                    // Centers the wrapped label vertically on the tip.
                    float y2 = targetY - staticLayout.getHeight() / 2.0f;

                    if (gestureBitmap != null) {
                        // The image sits 10 px right of the tip, and the text starts textWidth / 3
                        // right of the tip. For example, with textWidth 360 the text starts at
                        // 120, leaving room for the image between them.
                        canvas.drawBitmap(gestureBitmap, x2 + 10, y2, linePaint);
                    }
                    canvas.save();
                    canvas.translate(x2 + textWidth / 3.0f, y2);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Draws the overlay with its top-left at the canvas origin and its own pixel size. Its
     * transparent areas let the canvas content show through.
     */
    @Override
    public void drawOverlay(Canvas canvas, Bitmap overlay) {
        canvas.drawBitmap(overlay, 0.0f, 0.0f, overlayPaint);
    }
}
