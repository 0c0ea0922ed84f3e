/*
 * Draws and edits a weekly on/off schedule as a grid of 7 day columns by 24 hour rows, with a
 * header row of day letters and a header column of hour labels. The state is cellArr, which
 * setSubTypeData fills from 48 half-hour values per day and getSubTypeData turns back into that
 * shape. onLayout sets the cell size and grid bounds that onDraw, onTouchEvent and GestureHandler
 * all use to map pixels to cells. On each ACTION_DOWN, onTouchEvent picks paint or erase mode into
 * gridContent. GestureHandler then applies that mode to a tapped cell, row or column, or to a
 * dragged rectangle, notifies the listener and redraws.
 */
package com.dallatia.smartcam.widget.schedulesview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dallatia.smartcam.R;

import java.util.ArrayList;
import java.util.List;

public class SchedulesView extends View {

    private GestureDetector gestureDetector;
    private Paint gridPaint, selectedPaint, textPaint;
    /**
     * Size of one cell in pixels. The content width is split into 8 columns (header plus seven
     * days) and the height into 25 rows (header plus 24 hours); set in onLayout.
     */
    private float cellWidth, cellHeight;
    /**
     * Content rectangle inside the padding, in view coordinates; every drawing and hit-test
     * position is offset from gridLeft and gridTop.
     */
    private int gridLeft, gridTop, gridRight, gridBottom;

    /**
     * One label per day column, drawn left to right in the header row.
     */
    private final String[] dayStrings = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * One label per hour row; only the two 00 rows, at index 0 and 12, carry the AM/PM prefix.
     */
    private final String[] timeStrings = {"AM 00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
            "PM 00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"};
    // 7 days x 24 hours, 1 = selected
    private int[][] cellArr = new int[7][24];
    private Context context;
    private DataChangeListener dataChangeListener;


    /**
     * Value the next tap or drag writes into cells: 1 paints, 0 erases. Chosen on each ACTION_DOWN
     * in onTouchEvent and read by GestureHandler.
     */
    private int gridContent;

    public SchedulesView(Context context) {
        this(context, null);
    }

    public SchedulesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SchedulesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        gestureDetector = new GestureDetector(context, new GestureHandler());
        // With long press off, a finger held still before moving still produces onScroll, so a
        // slow drag keeps editing cells.
        gestureDetector.setIsLongpressEnabled(false);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fill plus round caps let a run of selected hours, drawn as one thick vertical line, end
        // in rounded caps.
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.schedules_selected));
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Each inner list holds 48 entries per day, two per hour; an hour is selected when either of
     * its two entries equals 1. Null or empty input leaves the grid unchanged; any other input
     * needs at least 7 lists of at least 48 entries. Example: entries 2 and 3 of day 0 being 0 and
     * 1 select hour 1 of day 0.
     */
    public void setSubTypeData(List<List<Integer>> subTypeData) {
        if (subTypeData == null || subTypeData.size() == 0) {
            return;
        }

        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 24; j++) {
                if (subTypeData.get(i).get(j * 2) == 1) {
                    cellArr[i][j] = 1;
                } else if (subTypeData.get(i).get(j * 2 + 1) == 1) {
                    cellArr[i][j] = 1;
                } else {
                    cellArr[i][j] = 0;
                }
            }
        }
        // Only redraws; the change listener is not called for data set from code.
        invalidate();
    }

    /**
     * Builds a new list on each call, writing each hour's value twice to restore 48 entries per
     * day. A lone half-hour passed to setSubTypeData therefore comes back as a full hour.
     */
    public List<List<Integer>> getSubTypeData() {
        List<List<Integer>> subTypeData = new ArrayList<>();
        List<Integer> values;
        for (int i = 0; i < 7; i++) {
            values = new ArrayList<>();
            for (int j = 0; j < 24; j++) {
                values.add(cellArr[i][j]);
                values.add(cellArr[i][j]);
            }
            subTypeData.add(values);
        }
        return subTypeData;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setSelectedColor(@ColorRes int colorRes) {
        // -1 is taken as "no color" and ignored. There is no invalidate here, so a new color
        // appears only at the next redraw.
        if (colorRes == -1) {
            return;
        }
        selectedPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size computed by super is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int currentSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                widthSize = currentSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Under AT_MOST or UNSPECIFIED the result is at least 500 even when the offered
                // size is smaller. Height below uses 800 the same way.
                widthSize = Math.max(500, currentSize);
                break;
            default:
                widthSize = 500;
                break;
        }

        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        currentSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightSize = currentSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                heightSize = Math.max(800, currentSize);
                break;
            default:
                heightSize = 800;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: an 800 by 1000 content area gives cells 100 wide and 40 tall.
        cellWidth = width / 8.0f;
        cellHeight = height / 25.0f;

        gridLeft = getPaddingLeft();
        gridTop = getPaddingTop();
        gridRight = getWidth() - getPaddingRight();
        gridBottom = getHeight() - getPaddingBottom();
    }

    /**
     * Draws in this order: header backgrounds, horizontal lines, hour labels, vertical lines with
     * day letters, and the selections last, so they cover the lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(cellHeight / 2);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Baseline offset that centres text on a given midpoint. Example: top -30 and bottom 8
        // give 38/2 - 8 = 11, so the glyph box spans from 19 above to 19 below the midpoint.
        float y = (fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f - fontMetricsInt.bottom;

        gridPaint.setColor(ContextCompat.getColor(context, R.color.schedules_title_bg));

        // draw top background
        gridPaint.setStyle(Paint.Style.FILL);
        // The header row and header column share the title background color.
        canvas.drawRect(gridLeft, gridTop, gridRight, gridTop + cellHeight, gridPaint);
        // draw left background
        canvas.drawRect(gridLeft, gridTop + cellHeight, gridLeft + cellWidth, gridBottom, gridPaint);
        // draw grid lines
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.schedules_lines));
        for (int i = 0; i < 26; i++) {
            float cellY = i * cellHeight;
            if (i == 1 || i == 13) {
                gridPaint.setColor(Color.BLACK);
                canvas.drawLine(gridLeft, cellY + gridTop, gridRight, cellY + gridTop, gridPaint);
                gridPaint.setColor(ContextCompat.getColor(context, R.color.schedules_lines));
            } else {
                canvas.drawLine(gridLeft, cellY + gridTop, gridRight, cellY + gridTop, gridPaint);
            }
        }

        // draw time values
        for (int i = 1; i < 25; i++) {
            float cellY = cellHeight * i;
            // Row i shows timeStrings[i - 1], centred in column 0.
            canvas.drawText(timeStrings[i - 1], gridLeft + cellWidth / 2, cellY + y + gridTop + cellHeight / 2, textPaint);
        }

        // Baseline for the day letters, centred in header row 0.
        float timeStringY = (cellHeight / 2 + y + gridTop);

        // draw day string value and grid lines
        for (int i = 0; i < 7; i++) {
            float cellX = (i + 1) * cellWidth;
            // gridRight - (i + 1) * cellWidth steps through the boundaries at gridLeft plus 7, 6
            // and so on down to 1 cell widths, because the grid is exactly 8 cells wide. The outer
            // left and right edges are not drawn.
            canvas.drawLine(gridRight - cellX, gridTop, gridRight - cellX, gridBottom, gridPaint);
            // Day i goes in column i + 1, after the header column.
            canvas.drawText(dayStrings[i], gridLeft + cellX + cellWidth / 2, timeStringY, textPaint);
        }
        float delta = cellHeight;

        // A stroke one cell height thick with round caps sticks out delta / 2 past each endpoint.
        // The endpoints are therefore inset by delta / 2, so a run covers exactly its rows.
        selectedPaint.setStrokeWidth(delta);
        // Scans each day for runs of consecutive selected hours; start == -1 means no open run.
        // Example: hours 3, 4 and 5 selected with 6 clear gives, at j = 6, one line from the
        // middle of row 3 to the middle of row 5.
        for (int i = 0; i < 7; i++) {
            int start = -1;
            int end = -1;
            for (int j = 0; j < 24; j++) {
                if (cellArr[i][j] == 1) {
                    // record start time (N, N + 1, N + 2)
                    if (start == -1) {
                        start = j;
                        end = j;
                    } else {
                        end = j;
                    }
                } else {
                    if (start != -1) {
                        if (start == end) {
                            // A single hour becomes a circle of radius cellHeight / 2. Width 0
                            // keeps the stroke from making it wider than one cell height, and the
                            // run width is restored afterwards.
                            selectedPaint.setStrokeWidth(0f);
                            canvas.drawCircle(gridLeft + (i + 1) * cellWidth + 0.5f * cellWidth, gridTop + cellHeight + start * cellHeight + delta / 2, cellHeight / 2f, selectedPaint);
                            selectedPaint.setStrokeWidth(delta);

                        } else {
                            canvas.drawLine(gridLeft + (i + 1) * cellWidth + 0.5f * cellWidth, gridTop + cellHeight + start * cellHeight + delta / 2,
                                    gridLeft + (i + 1) * cellWidth + 0.5f * cellWidth, gridTop + cellHeight + (end + 1) * cellHeight - delta / 2, selectedPaint);
                        }
                        start = -1;
                        end = -1;
                    }
                }
            }
            // Closes a run that lasts through hour 23, since no clear cell follows it inside the
            // loop.
            if (start != -1) {
                if (start == end) {
                    selectedPaint.setStrokeWidth(0f);
                    canvas.drawCircle(gridLeft + (i + 1) * cellWidth + 0.5f * cellWidth, gridTop + cellHeight + start * cellHeight + delta / 2, cellHeight / 2f, selectedPaint);
                    selectedPaint.setStrokeWidth(delta);
                } else {
                    canvas.drawLine(gridLeft + (i + 1) * cellWidth + 0.5f * cellWidth, gridTop + cellHeight + start * cellHeight + delta / 2,
                            gridLeft + (i + 1) * cellWidth + 0.5f * cellWidth, gridTop + cellHeight + (end + 1) * cellHeight - delta / 2, selectedPaint);
                }
            }
        }
    }

    /**
     * Column 0 and row 0 are headers. A hit on a header targets that whole row or column, the
     * corner targets the whole grid, and any other hit targets one cell. The target is erased if
     * any of its cells is already selected, and painted otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gridContent = 1;// 设置为绘画模式
            int curCellX = (int) ((event.getX() - gridLeft) / cellWidth);
            int curCellY = (int) ((event.getY() - gridTop) / cellHeight);
            // Returning false for a down outside the grid turns down the whole gesture, so the
            // detector sees none of its events.
            if (curCellX > 7 || curCellX < 0)// 如果不在范围内就不用设置为绘画模式
                return false;
            if (curCellY < 0 || curCellY > 24)
                return false;
            if (curCellX == 0 || curCellY == 0) {
                if (curCellX + curCellY == 0) {
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 24; j++) {
                            if (cellArr[i][j] == 1) {
                                gridContent = 0;// 设置为擦除模式
                                break;
                            }
                        }
                    }
                } else if (curCellX == 0) {
                    for (int i = 0; i < 7; i++) {
                        if (cellArr[i][curCellY - 1] == 1) {
                            gridContent = 0;// 设置为擦除模式
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < 24; i++) {
                        if (cellArr[curCellX - 1][i] == 1) {
                            gridContent = 0;// 设置为擦除模式
                            break;
                        }
                    }
                }
            } else {
                if (cellArr[curCellX - 1][curCellY - 1] == 1) {
                    gridContent = 0;// 设置为擦除模式
                }
            }
        }
        // Every event of an accepted gesture reaches the detector, which turns it into
        // onSingleTapUp or onScroll.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            int curCellX = (int) ((e.getX() - gridLeft) / cellWidth);
            int curCellY = (int) ((e.getY() - gridTop) / cellHeight);
            if (curCellX == 0 || curCellY == 0) {
                if (curCellX + curCellY == 0) {
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 24; j++) {
                            cellArr[i][j] = gridContent;
                        }
                    }
                } else if (curCellX == 0) {
                    for (int i = 0; i < 7; i++) {
                        cellArr[i][curCellY - 1] = gridContent;
                    }
                } else {
                    for (int i = 0; i < 24; i++) {
                        cellArr[curCellX - 1][i] = gridContent;
                    }
                }
            } else {
                cellArr[curCellX - 1][curCellY - 1] = gridContent;
            }
            if (dataChangeListener != null) {
                // The listener gets a freshly built 7 by 48 list.
                dataChangeListener.checkDataChanged(getSubTypeData());
            }
            invalidate();
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int downCellX = (int) ((e1.getX() - gridLeft) / cellWidth);
            int downCellY = (int) ((e1.getY() - gridTop) / cellHeight);
            int curDragCellX = (int) ((e2.getX() - gridLeft) / cellWidth);
            int curDragCellY = (int) ((e2.getY() - gridTop) / cellHeight);

            // Direction comes from the raw cells, before the clamping below.
            int deltaX = curDragCellX - downCellX;
            int deltaY = curDragCellY - downCellY;

            // Clamping keeps indices within days 1 to 7 and hours 1 to 24, so the loops stay
            // inside cellArr when the finger leaves the grid or crosses a header.
            if (curDragCellX >= 8) curDragCellX = 7;// 第一列不可以变色
            if (curDragCellX <= 0) curDragCellX = 1;

            if (curDragCellY >= 25) curDragCellY = 24; // 第一行不可以变色
            if (curDragCellY <= 0) curDragCellY = 1;

            if (downCellX == 0 || downCellY == 0) {
                // A drag that starts on the corner sets the whole grid on every scroll event.
                if (downCellX + downCellY == 0) {
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 24; j++) {
                            cellArr[i][j] = gridContent;
                        }
                    }
                } else if (downCellX <= 0) {
                    // From the header column, fills whole hour rows from the down hour to the
                    // current hour across all days. deltaY <= 0 counts downwards, which also
                    // covers a single row.
                    if (deltaY > 0) {
                        for (int i = 0; i < 7; i++) {
                            for (int j = downCellY - 1; j <= curDragCellY - 1; j++) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    } else {
                        for (int i = 0; i < 7; i++) {
                            for (int j = downCellY - 1; j >= curDragCellY - 1; j--) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    }
                } else {
                    // From the header row, fills whole day columns between the down day and the
                    // current day.
                    if (deltaX > 0) {
                        for (int i = downCellX - 1; i <= curDragCellX - 1; i++) {
                            for (int j = 0; j < 24; j++) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    } else {
                        for (int i = downCellX - 1; i >= curDragCellX - 1; i--) {
                            for (int j = 0; j < 24; j++) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    }
                }
            } else {
                // The four branches only pick the loop directions for the rectangle between the
                // two cells. Example: a drag from column 2, row 3 to column 4, row 1 fills days 1
                // to 3 and hours 2 down to 0.
                if (deltaX > 0) {
                    if (deltaY > 0) {
                        for (int i = downCellX - 1; i <= curDragCellX - 1; i++) {
                            for (int j = downCellY - 1; j <= curDragCellY - 1; j++) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    } else {
                        for (int i = downCellX - 1; i <= curDragCellX - 1; i++) {
                            for (int j = downCellY - 1; j >= curDragCellY - 1; j--) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    }
                } else {
                    if (deltaY > 0) {
                        for (int i = downCellX - 1; i >= curDragCellX - 1; i--) {
                            for (int j = downCellY - 1; j <= curDragCellY - 1; j++) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    } else {
                        for (int i = downCellX - 1; i >= curDragCellX - 1; i--) {
                            for (int j = downCellY - 1; j >= curDragCellY - 1; j--) {
                                cellArr[i][j] = gridContent;
                            }
                        }
                    }
                }
            }
            if (dataChangeListener != null) {
                // Called on every scroll event, so the listener may receive many lists during one
                // drag.
                dataChangeListener.checkDataChanged(getSubTypeData());
            }
            invalidate();
            return true;
        }
    }

}
