/*
 * Draws a grid of rows × columns cells and lets the user toggle cells by tapping, or by dragging a
 * rectangle across them. The selection is a set of (column, row) points. It is loaded from and
 * written back to a list of integers, where each integer carries eight cells in row-major order.
 * setCol and setRow must come before setGridRegion, which fixes cellCount and keeps the list that
 * getGridRegion later overwrites. During a drag, onScroll fills the preview and drag sets and
 * onDraw paints and clears the preview. ACTION_UP then adds or removes the dragged cells as a
 * whole.
 */
package com.dallatia.smartcam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

import java.util.HashSet;
import java.util.List;

public class GridRegionSetView extends View {

    private int columns;
    private int rows;

    /**
     * Integer division leaves leftover pixels; the offsets below split them to centre the grid.
     */
    private int cellWidth;
    private int cellHeight;

    private int gridWidth;
    private int gridHeight;

    private int offsetX;
    private int offsetY;

    /**
     * False only between an onScroll and the next onDraw, ACTION_UP or ACTION_CANCEL.
     */
    private boolean idle = true;
    /**
     * Whether the cell under ACTION_DOWN was already selected; this decides if a drag removes
     * cells or adds them.
     */
    private boolean startSelected;

    public HashSet<Point> selectedCells = new HashSet<>();
    private HashSet<Point> previewCells = new HashSet<>();
    /**
     * The latest drag rectangle. It is committed on ACTION_UP and dropped on ACTION_CANCEL.
     */
    private HashSet<Point> dragCells = new HashSet<>();

    private Paint gridPaint, selectPaint, deselectPaint;

    private GestureDetector gestureDetector;

    @ColorInt
    private int selectColor, deselectColor;

    /**
     * The same list passed to setGridRegion; getGridRegion overwrites its entries in place.
     */
    private List<Integer> regionData;
    private int cellCount;

    public GridRegionSetView(Context context) {
        this(context, null);
    }

    public GridRegionSetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridRegionSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes both colours stay 0, which paints as fully transparent.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridRegionSetView);
            selectColor = ta.getColor(0, Color.RED);
            deselectColor = ta.getColor(1, Color.WHITE);
            ta.recycle();
        }
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.BLACK);
        gridPaint.setStyle(Paint.Style.STROKE);

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(selectColor);
        selectPaint.setStyle(Paint.Style.FILL);

        deselectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deselectPaint.setColor(deselectColor);
        deselectPaint.setStyle(Paint.Style.FILL);

        gestureDetector = new GestureDetector(context, new GestureListener());
        // With long press off, a finger held still before moving still gets scroll and tap
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setCol(int col) {
        // Non-positive values are ignored and the previous count is kept.
        if (col <= 0) return;

        columns = col;
    }

    public void setRow(int row) {
        if (row <= 0) return;

        rows = row;
    }

    // each value holds 8 cells, lowest bit first
    public void setGridRegion(List<Integer> data) {
        if (data == null) return;

        cellCount = rows * columns;
        regionData = data;
        selectedCells.clear();
        int r = 0, c = 0;
        for (int i = 0; i < data.size(); i++) {
            int d = data.get(i);
            // Pads the binary digits to eight with leading zeros. For example, 5 gives "101",
            // which becomes "00000101" and reverses to "10100000", so index j is bit j. Only
            // values 0 to 255 map to exactly eight cells.
            String s = "100000000";
            String rs = s.substring(1);
            String srs = Integer.toBinaryString(d);
            if (srs.length() < 8) {
                srs = rs.substring(srs.length()) + srs;
            }
            String two = new StringBuilder(srs).reverse().toString();
            for (int j = 0; j < two.length(); j++) {
                // Stops after cellCount cells, so padding bits in the last value are ignored. With
                // 15 cells, the top bit of the second value is skipped.
                if (r >= cellCount) {
                    requestLayout();
                    invalidate();
                    return;
                }
                if (two.charAt(j) == '1') {
                    // Turns the running cell index into a point. With 4 columns, index 6 gives
                    // column 2, row 1.
                    c = r % columns;
                    int row = r / columns;
                    Point p = new Point(c, row);
                    selectedCells.add(p);
                }
                r++;
            }
        }
        requestLayout();
        invalidate();
    }

    public List<Integer> getGridRegion() {
        int mark = 8;
        // The number of zero bits that fill the last value to eight. With 15 cells this is
        // ceil(15/8) × 8 − 15 = 1; with 16 cells it is 0.
        int bit = (int) Math.ceil(cellCount / (mark * 1.0)) * mark - cellCount;

        // count is the 1-based index of the cell being read in row-major order.
        int r = 0, c = 0, count = 1, mod = 0;
        StringBuilder two = new StringBuilder();
        for (int row = 0; row < rows; row++) {
            c = 0;
            for (; c < columns; c++, count++) {
                Point p = new Point(c, row);
                if (selectedCells.contains(p)) {
                    two.append(1);
                } else {
                    two.append(0);
                }
                // Every eighth cell, the reversed digits make the first cell bit 0. Only the first
                // cell selected gives "10000000", reversed to 1.
                if (count % mark == 0) {
                    r = Integer.parseInt(two.reverse().toString(), 2);
                    // List.set needs the list from setGridRegion to hold at least ceil(cellCount /
                    // 8) entries, or it throws.
                    regionData.set(mod, r);
                    mod++;
                    two.delete(0, two.length());
                } else if (count == cellCount) {
                    for (int i = 0; i < bit; i++) {
                        two.append(0);
                    }
                    r = Integer.parseInt(two.reverse().toString(), 2);
                    regionData.set(mod, r);
                }
            }
        }

        // Returns the same list object setGridRegion received, now updated.
        return regionData;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until rows and columns are set, the size measured by super is kept.
        if (rows * columns <= 0) return;
        int width, height;
        // 800 × 500 px is the preferred size: AT_MOST caps it at the offered size, and UNSPECIFIED
        // uses it as is.
        int minWidth = 800, minHeight = 500;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = Math.min(minWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            default:
            case MeasureSpec.UNSPECIFIED:
                width = minWidth;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(minHeight, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
            case MeasureSpec.UNSPECIFIED:
                height = minHeight;
                break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For example, width 803 with 4 columns gives cellWidth 200, gridWidth 800 and offsetX 1.
        if (rows * columns <= 0) return;
        cellWidth = getWidth() / columns;
        cellHeight = getHeight() / rows;

        gridWidth = cellWidth * columns;
        gridHeight = cellHeight * rows;

        offsetX = (getWidth() - gridWidth) / 2;
        offsetY = (getHeight() - gridHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Point p : selectedCells) {
            // During a drag, selected cells under the preview are skipped so the preview colour
            // shows what release will do.
            if (idle || !previewCells.contains(p)) {
                canvas.drawRect(offsetX + p.x * cellWidth, offsetY + p.y * cellHeight,
                        offsetX + (p.x + 1) * cellWidth, offsetY + (p.y + 1) * cellHeight,
                        selectPaint);
            }
        }

        if (!idle) {
            // A drag that started on a selected cell previews in the deselect colour, because
            // release will remove those cells.
            Paint paint = startSelected ? deselectPaint : selectPaint;
            for (Point p : previewCells) {
                canvas.drawRect(offsetX + p.x * cellWidth, offsetY + p.y * cellHeight,
                        offsetX + (p.x + 1) * cellWidth, offsetY + (p.y + 1) * cellHeight,
                        paint);
            }
            // The preview lasts one frame; any redraw without a new scroll event shows only the
            // committed selection.
            idle = true;
        }
        previewCells.clear();


        // Using <= draws columns + 1 lines, so both outer edges are drawn.
        for (int i = 0; i <= columns; i++) {
            canvas.drawLine(offsetX + i * cellWidth, offsetY,
                    offsetX + i * cellWidth, offsetY + gridHeight,
                    gridPaint);
        }

        for (int j = 0; j <= rows; j++) {
            canvas.drawLine(offsetX + 0, offsetY + j * cellHeight,
                    offsetX + gridWidth, offsetY + j * cellHeight,
                    gridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int col = (int) event.getX() / cellWidth;
                int row = (int) event.getY() / cellHeight;
                // Returning false on ACTION_DOWN means this view receives no further events of
                // that gesture.
                if (col >= columns || row >= rows) return false;

                Point select = new Point(col, row);
                startSelected = selectedCells.contains(select);
                break;
            case MotionEvent.ACTION_UP:
                // A plain tap leaves dragCells empty, so only onSingleTapUp changes the selection
                // for it.
                if (startSelected) {
                    selectedCells.removeAll(dragCells);
                } else {
                    selectedCells.addAll(dragCells);
                }
                dragCells.clear();
                idle = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragCells.clear();
                idle = true;
                invalidate();
                break;
        }

        // The detector runs after the switch, so on ACTION_UP the drag commit happens before
        // onSingleTapUp.
        gestureDetector.onTouchEvent(event);

        // Returning true keeps move and up events coming to this view.
        return true;
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int col = (int) (e.getX() / cellWidth);
            int row = (int) (e.getY() / cellHeight);
            Point select = new Point(col, row);

            if (selectedCells.contains(select)) {
                selectedCells.remove(select);
            } else {
                selectedCells.add(select);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the down event, so the rectangle is rebuilt from the start cell on every call.
            int startCol = (int) (e1.getX() / cellWidth);
            int startRow = (int) (e1.getY() / cellHeight);
            int endCol = (int) (e2.getX() / cellWidth);
            int endRow = (int) (e2.getY() / cellHeight);

            // An end point outside the grid ignores this scroll and keeps the previous dragCells.
            if (endCol < 0 || endRow < 0 || endCol >= columns || endRow >= rows) return false;
            // Both loops include the start and end cells in either direction. For example, start
            // (3,1) and end (1,2) cover rows 1–2 and columns 3 down to 1, which is 6 cells.
            int sign = endCol - startCol;
            idle = false;

            if (endRow - startRow > 0) {
                for (int i = startRow; i <= endRow; i++) {
                    if (sign > 0) {
                        for (int k = startCol; k <= endCol; k++) {
                            Point p = new Point(k, i);
                            previewCells.add(p);
                        }
                    } else {
                        for (int k = startCol; k >= endCol; k--) {
                            Point p = new Point(k, i);
                            previewCells.add(p);
                        }
                    }
                }
            } else {
                for (int i = startRow; i >= endRow; i--) {
                    if (sign > 0) {
                        for (int k = startCol; k <= endCol; k++) {
                            Point p = new Point(k, i);
                            previewCells.add(p);
                        }
                    } else {
                        for (int k = startCol; k >= endCol; k--) {
                            Point p = new Point(k, i);
                            previewCells.add(p);
                        }
                    }
                }
            }

            // Replacing the set rather than adding to it means a shrinking drag drops cells it no
            // longer covers.
            dragCells.clear();
            dragCells.addAll(previewCells);

            invalidate();
            return true;
        }
    }
}
