/*
 * Draws up to maxAreaCount colored rectangles over the view and lets the user move one by dragging
 * its body, resize it by dragging a corner, or draw a new one by dragging on empty space.
 * Rectangles arrive and leave in a refWidth by refHeight reference space: setUW and setUH must be
 * called, and the view laid out, before setRectRegion computes the scale factors that
 * getRectRegions later reuses. onTouchEvent picks the touched rectangle and mode on each press,
 * and GestureListener.onScroll reshapes that rectangle as the finger moves. The front of areas is
 * the current selection, drawn last so it sits on top.
 */
package com.dallatia.smartcam.widget.areaselectview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.model.ZoneSettingGsonBean.DataBean.ChannelBean.RectRegionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DragAreaSelectView extends View {

  /**
   * The same object as the front AreaItem's rect, so changing it in place changes what onDraw
   * paints.
   */
  private Rect selectedRect;
  private List<RectRegionBean> regionList;
  private float refHeight;
  private float refWidth;
  /**
   * Reference units per view pixel, set only in setRectRegion; until then they are 0, and every
   * value getRectRegions returns is 0.
   */
  private float scaleX, scaleY;

  /**
   * Indexed by area index modulo 3 and filled from styleable positions 0, 2 and 1 in that order; a
   * missing attribute gives -1, opaque white, and without attrs the entries stay 0.
   */
  @ColorInt private int[] colors = new int[3];

  public LinkedList<AreaItem> areas = new LinkedList<>();

  private Paint fillPaint;
  private Paint strokePaint;
  private Paint handlePaint;
  /**
   * Diameter of the round corner dots; a press within three times this, 48 px, of a corner grabs
   * that corner.
   */
  private int handleSize = 16;

  private GestureDetector gestureDetector;
  /**
   * View bounds minus padding, set in onSizeChanged; dragging and resizing keep rectangles inside
   * them.
   */
  private int contentLeft;
  private int contentRight;
  private int contentTop;
  private int contentBottom;

  private int maxAreaCount = 3;
  /**
   * Count of areas so far and the index the next drawn area receives.
   */
  public int areaCount = 0;
  /**
   * Chosen on each ACTION_DOWN and read by onScroll for the rest of the gesture.
   */
  private int touchMode;

  /**
   * Corner that stays fixed while resizing: the one opposite the grabbed corner, or the press
   * point for a new area.
   */
  private int anchorX = -1, anchorY = -1;

  public DragAreaSelectView(Context context) {
    this(context, null);
  }

  public DragAreaSelectView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public DragAreaSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    if (attrs != null) {
      TypedArray typedArray =
          context.obtainStyledAttributes(attrs, R.styleable.AreaSelectView);
      colors[0] = typedArray.getColor(0, -1);
      colors[1] = typedArray.getColor(2, -1);
      colors[2] = typedArray.getColor(1, -1);
      typedArray.recycle();
    }

    // With long press on, GestureDetector stops reporting scrolls once the finger has rested, so a
    // slow start would move nothing.
    gestureDetector = new GestureDetector(context, new GestureListener());
    gestureDetector.setIsLongpressEnabled(false);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(2);

    handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    handlePaint.setStrokeWidth(handleSize);
    handlePaint.setStrokeCap(Paint.Cap.ROUND);
    handlePaint.setStyle(Paint.Style.FILL);
  }


  public void setUH(float refHeight) {
    this.refHeight = refHeight;
  }

  public void setUW(float refWidth) {
    this.refWidth = refWidth;
  }

  /**
   * Divides each used region by the scale. Example: refWidth 1920 on a 960 px view gives scaleX 2,
   * so x 400 and w 200 become left 200, right 300; unused regions are dropped and indices
   * renumbered.
   */
  public void setRectRegion(List<RectRegionBean> rectRegions) {
    if(rectRegions == null){
      return;
    }
    regionList = rectRegions;

    // At width or height 0 the scale is infinite or NaN and every converted value truncates to 0.
    int w = getWidth();
    int h = getHeight();
    scaleX = refWidth / w;
    scaleY = refHeight / h;

    List<Rect> rects = new LinkedList<>();
    for (RectRegionBean regionBean : rectRegions) {
      if (regionBean.isUsed()) {
        int rectX = (int) (regionBean.getX() / scaleX);
        int rectY = (int) (regionBean.getY() / scaleY);

        int rectW = (int) (regionBean.getW() / scaleX);
        int rectH = (int) (regionBean.getH() / scaleY);

        Rect rect = new Rect(rectX, rectY, rectX + rectW, rectY + rectH);
        rects.add(rect);
      }
    }
    setAreaRect(rects);
  }

  public void setMaxAreaCount(int maxAreaCount) {
    this.maxAreaCount = maxAreaCount;
  }

  /**
   * areaCount is reset to the list size, so later drawn areas continue the numbering and count
   * toward the limit.
   */
  public void setAreaRect(List<Rect> rect) {
    areas.clear();

    for (int i = 0; i < rect.size(); i++) {
      AreaItem areaItem = new AreaItem(rect.get(i), i);
      areas.add(areaItem);
    }

    areaCount = rect.size();

    invalidate();
  }

  /**
   * Multiplies back by the scale, in index order; both directions truncate, so x 401 becomes 200
   * px and returns as 400.
   */
  public List<RectRegionBean> getRectRegions() {

    List<RectRegionBean> rectRegions = new ArrayList<>();
    for (int i = 0; i < areas.size(); i++) {

      RectRegionBean regionBean;

      // Selection swaps reorder areas, so each index is searched for rather than read by position.
      for (AreaItem area : areas) {
        if (area.index == i) {
          Rect rect = area.rect;

          int x = (int) (rect.left * scaleX);
          int y = (int) (rect.top * scaleY);
          int w = (int) (rect.width() * scaleX);
          int h = (int) (rect.height() * scaleY);
          regionBean = new RectRegionBean(x, y, w, h);

          rectRegions.add(regionBean);
          break;
        }
      }
    }

    return rectRegions;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    contentLeft = getPaddingLeft();
    contentRight = w - getPaddingRight();
    contentTop = getPaddingTop();
    contentBottom = h - getPaddingBottom();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    for (int i = areas.size() - 1; i >= 0; i--) {
      Rect rect = areas.get(i).rect;

      int index = areas.get(i).index;
      // Fill is the area's color at 40% alpha, with an opaque outline and corner dots over it.
      fillPaint.setColor(ColorUtils.setAlphaComponent(colors[index % 3], 0.4F));
      canvas.drawRect(rect, fillPaint);

      strokePaint.setColor(colors[index % 3]);
      canvas.drawRect(rect, strokePaint);

      handlePaint.setColor(colors[index % 3]);
      canvas.drawPoints(
          new float[] {
            rect.left, rect.top,
            rect.right, rect.top,
            rect.left, rect.bottom,
            rect.right, rect.bottom
          },
          handlePaint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {


    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      int touch_x = (int) event.getX();
      int touch_y = (int) event.getY();
      // Shadows the field and is written back after the loop, so a press on empty space leaves
      // NONE.
      int touchMode = TOUCH_MODE_NONE;
      selectedRect = null;
      for (int i = 0; i < areas.size(); i++) {
        Rect r = areas.get(i).rect;
        boolean isSelected = false;

        // Corners are tried top-left, top-right, bottom-left, bottom-right; the first within 48 px
        // wins.
        if (Math.sqrt(Math.pow(touch_x - r.left, 2) + Math.pow(touch_y - r.top, 2))
            <= handleSize * 3) {
          isSelected = true;
          anchorX = r.right;
          anchorY = r.bottom;
        } else if (Math.sqrt(Math.pow(touch_x - r.right, 2) + Math.pow(touch_y - r.top, 2))
            <= handleSize * 3) {
          isSelected = true;
          anchorX = r.left;
          anchorY = r.bottom;
        } else if (Math.sqrt(Math.pow(touch_x - r.left, 2) + Math.pow(touch_y - r.bottom, 2))
            <= handleSize * 3) {
          isSelected = true;
          anchorX = r.right;
          anchorY = r.top;
        } else if (Math.sqrt(Math.pow(touch_x - r.right, 2) + Math.pow(touch_y - r.bottom, 2))
            <= handleSize * 3) {
          isSelected = true;
          anchorX = r.left;
          anchorY = r.top;
        }

        // The hit area moves to the front so it draws on top and is tested first next press; the
        // loop stops at the first hit, so overlaps favor the front.
        if (isSelected) {
          if (i != 0) {
            Collections.swap(areas, 0, i);
          }
          selectedRect = areas.get(0).rect;
          touchMode = TOUCH_MODE_ZOOM;
          break;
        } else if (areas.get(i).rect.contains(touch_x, touch_y)) {
          if (i != 0) {
            Collections.swap(areas, 0, i);
          }
          selectedRect = areas.get(0).rect;
          touchMode = TOUCH_MODE_DRAG;
          break;
        }
      }
      this.touchMode = touchMode;
    }
    gestureDetector.onTouchEvent(event);

    // Returning true on the press keeps later move events coming to this view.
    return true;
  }

  private static final int TOUCH_MODE_NONE = 0x0;
  private static final int TOUCH_MODE_ZOOM = 0X10;
  private static final int TOUCH_MODE_DRAG = 0X20;

  final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

      // Below the limit, an empty-space press adds a new area at the front anchored at the press
      // point, and ZOOM lets the same drag size it.
      if (touchMode == TOUCH_MODE_NONE && areaCount < maxAreaCount) {
        Rect rect = new Rect();
        areas.addFirst(new AreaItem(rect, areaCount++));

        anchorX = (int) e1.getX();
        anchorY = (int) e1.getY();

        selectedRect = rect;
        touchMode = TOUCH_MODE_ZOOM;
      }

      switch (touchMode) {
        case TOUCH_MODE_DRAG:
          {
            // distanceX and distanceY are the previous position minus the new one, so negating
            // gives the finger's movement.
            float offsetX = -distanceX;
            float offsetY = -distanceY;
            // Each axis is checked alone: a step pushing an edge past the content bounds is
            // dropped on that axis only.
            if (selectedRect.left + offsetX < contentLeft
                || selectedRect.right + offsetX > contentRight) {
              offsetX = 0;
            }
            if (selectedRect.top + offsetY < contentTop
                || selectedRect.bottom + offsetY > contentBottom) {
              offsetY = 0;
            }
            selectedRect.offset((int) offsetX, (int) offsetY);
            break;
          }
        case TOUCH_MODE_ZOOM:
          {
            float x = e2.getX();
            float y = e2.getY();
            // Snap to the content edge when the touch comes within 30px of it
            int handleRadius = 30;
            if (x - handleRadius < contentLeft){
              x = contentLeft;
            }else if(x + handleRadius > contentRight){
              x = contentRight;
            }

            if (y - handleRadius < contentTop){
              y = contentTop;
            }else if(y + handleRadius > contentBottom){
              y = contentBottom;
            }

            // Orders anchor and touch so left <= right and top <= bottom. Example: anchor (100,
            // 100), touch (50, 150) gives left 50, right 100, top 100, bottom 150.
            int left = (int) x, right = anchorX;
            if (anchorX < left) {
              right = left;
              left = anchorX;
            }
            int top = anchorY, bottom = (int) y;
            if (anchorY > bottom) {
              bottom = top;
              top = (int) y;
            }
            selectedRect.set(left, top, right, bottom);
            break;
          }
        case TOUCH_MODE_NONE:
        default:
          break;
      }

      invalidate();
      return true;
    }
  }
}
