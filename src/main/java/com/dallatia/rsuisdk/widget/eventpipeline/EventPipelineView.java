/*
 * Draws a horizontal strip of events as rounded pills with their start time in HH:mm:ss, and draws
 * a line at the view's horizontal centre to mark the current point. setEvent sorts events by
 * startTime, and onDraw stores each event's bounds in scroll-content coordinates, shifted right by
 * half the view width. Scroll logic compares those bounds with the centre line at getScrollX() +
 * centerOffset to find the event under it. Touch goes through a GestureDetector: drags report
 * progress, flings run on the Scroller, and release or fling end snaps to an event. Because bounds
 * and centerOffset are only set by onDraw, scrolling to an event does nothing until the view has
 * been drawn once.
 */
package com.dallatia.rsuisdk.widget.eventpipeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.dallatia.rsuisdk.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class EventPipelineView extends View {
    /**
     * Sorted by startTime once setEvent has run. Null entries are skipped everywhere but still
     * take one slot of spacing.
     */
    public List<EventItem> events = new ArrayList<>();
    protected final SimpleDateFormat timeFormat;
    /**
     * Matched against list entries by start and end time, not by identity, through
     * findMatchingEvent.
     */
    public EventItem selectedEvent;
    public EventPipelineListener listener;
    private float itemWidth;
    private float itemSpacing;
    /**
     * Half the view width, set on each draw. It is 0 before the first draw.
     */
    private float centerOffset;
    private RectF itemRect = new RectF();
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint paint;
    private Context context;
    //动画结束后需要跳转到最近的一个event，滑翔结束也会跳转
    //scrollState = 0 为普通滑动
    //scrollState = 1 为手指拖动的滑动
    //scrollState = 2 为惯性滑动
    public int scrollState = 0;

    public EventPipelineView(Context context) {
        this(context, null);
    }

    public EventPipelineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventPipelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.design_default_color_primary));
        paint.setAntiAlias(true);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Pills are 150 dp wide, and spacing is 1.1 times that from left edge to left edge, which
        // leaves a 15 dp gap.
        itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        itemSpacing = itemWidth * 1.1f;
    }

    public void setEvent(List<EventItem> events) {
        this.events.clear();
        // The caller's list is copied, so sorting it does not reorder the caller's list.
        this.events.addAll(events);
        Collections.sort(this.events, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                EventItem event1 = (EventItem) o1;
                EventItem event2 = (EventItem) o2;
                return Long.compare(event1.startTime, event2.startTime);
            }
        });
        // A selection that is already set is kept even when no new item matches it.
        if (selectedEvent == null && !this.events.isEmpty()) {
            // This takes the leftmost item of the sorted list, if there is one.
            selectedEvent = this.events.get(0);
        }
    }

    public final boolean scrollToEvent(EventItem event) {
        if (event != null && event.bounds != null) {
            // Distance that puts the event's left edge under the centre line. Event i's left is
            // centerOffset + i * itemSpacing, so the target scroll is i * itemSpacing.
            int x = (int) (event.bounds.left - centerOffset - getScrollX());
            if (x != 0) {
                scroller.startScroll(getScrollX(), getScrollY(), x, 0);
                postInvalidate();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private EventItem getCourseEvent() {
        float seekTo = getScrollX() + centerOffset;
        return findEventAt(seekTo, getScrollY() + getHeight() * 0.5f);
    }

    /**
     * 通过当前的选中事件选择下一个事件并滚动到下一个事件
     */
    public final void selectNextEvent() {
        if (selectedEvent == null) {
            return;
        }
        scrollState = 0;
        EventItem current = findMatchingEvent(selectedEvent);
        // If the selection matches no item, indexOf gives -1 and the first event becomes the next
        // one.
        int nextPosition = events.indexOf(current) + 1;

        if (nextPosition < events.size()) {
            EventItem next = events.get(nextPosition);
            if (next != null) {
                selectedEvent = next;
                scrollToEvent(selectedEvent);
                if (listener != null) {
                    listener.onEventChanged(selectedEvent);
                }
            }
        }
    }

    public final void scrollToTime(long time) {
        // The current selection is kept when it covers the time. Otherwise the earliest-starting
        // event that covers it is used, including the end points.
        EventItem selected = findMatchingEvent(selectedEvent);
        if (!isTimeInEvent(selected, time)) {
            selected = null;
            for (EventItem e : events) {
                if (e != null && isTimeInEvent(e, time)) {
                    selected = e;
                    break;
                }
            }
        }

        if (selected == null) {
            return;
        }

        selectedEvent = selected;

        // Times are in milliseconds, as the ±1000 and ±2000 offsets in snapToEvent assume.
        final long elapsed = time - selectedEvent.startTime;
        final long totalTime = selectedEvent.endTime - selectedEvent.startTime;
        final float scaledTime = itemWidth / totalTime;
        // Example: a 60 000 ms event, 450 px pill and time 20 000 ms after its start give 20 000 *
        // 450 / 60 000 = 150 px past the left edge under the centre line.
        final int x = (int) (selectedEvent.bounds.left - centerOffset + elapsed * scaledTime);
        // Jumps at once without the Scroller and calls no listener.
        scrollTo(x, 0);
        postInvalidate();
    }

    /**
     * 查找当前event匹配的场次
     */
    public final EventItem findMatchingEvent(EventItem event) {
        if (event == null) return null;
        for (EventItem e : events) {
            if (e == null) continue;
            if (event.startTime == e.startTime && event.endTime == e.endTime) return e;
        }
        return null;
    }

    private void notifyScrollFinished() {
        EventItem courseEvent = getCourseEvent();
        if (courseEvent != null) {
            selectedEvent = courseEvent;

            // Pixels from the event's left edge to the centre line, which are turned into a
            // fraction of its width and then a time offset.
            float floatTime = selectedEvent.bounds.left - centerOffset - getScrollX();
            BigDecimal leftChange = new BigDecimal(Math.abs(floatTime));
            BigDecimal totalChange = new BigDecimal(selectedEvent.bounds.width());

            float floatLeft = leftChange.divide(totalChange, 3, BigDecimal.ROUND_HALF_UP).floatValue();

            if (listener != null) {
                listener.onScrollFinished(selectedEvent, (long) ((selectedEvent.endTime - selectedEvent.startTime) * floatLeft));
            }
        }
    }

    private void notifyScrolling() {
        EventItem courseEvent = getCourseEvent();
        if (courseEvent != null) {
            selectedEvent = courseEvent;
            // Same calculation as notifyScrollFinished, but the pixel offset is cut to an int
            // before dividing.
            int missleft = (int) (selectedEvent.bounds.left - centerOffset - getScrollX());
            BigDecimal leftChange = new BigDecimal(Math.abs(missleft));
            BigDecimal totalChange = new BigDecimal(selectedEvent.bounds.width());
            float floatLeft = leftChange.divide(totalChange, 3, BigDecimal.ROUND_HALF_UP).floatValue();

            if (listener != null) {
                listener.onScrolling(selectedEvent, (long) ((selectedEvent.endTime - selectedEvent.startTime) * floatLeft));
            }
        }
    }

    private EventItem findEventAt(float x, float y) {
        // Returns the first event in list order whose bounds contain the point, in content
        // coordinates.
        for (EventItem event : events) {
            if (event == null) continue;
            if (event.bounds == null) continue;
            if (event.bounds.contains(x, y)) {
                return event;
            }
        }
        return null;
    }

    /**
     * 滑翔时的回调
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Once the Scroller stops, a fling ends with a snap. The state resets to 0 unless a drag
        // is still under way.
        if (!scroller.computeScrollOffset()) {
            if (2 == scrollState) {
                snapToEvent();
            }
            if (scrollState != 1) {
                scrollState = 0;
            }
            return;
        }
        // Progress is reported only in the drag state, so neither flings nor programmatic scrolls
        // call onScrolling.
        if (scrollState == 1) {
            notifyScrolling();
        }
        scrollTo(scroller.getCurrX(), scroller.getCurrY());
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Pills take 3/5 of the height and are centred vertically by onDraw.
        final float height = getMeasuredHeight() * 3 / 5f;
        itemRect.set(0, 0, itemWidth, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        float paddingLeft = getWidth() * 0.5f;
        // Translating by these paddings makes canvas position 0 match bounds.left for the first
        // event. Each event then adds one itemSpacing to the translation.
        float paddingTop = (getHeight() - itemRect.height()) * 0.5f;
        centerOffset = paddingLeft;
        canvas.translate(paddingLeft, paddingTop);
        Rect timeRect = new Rect();

        for (int i = 0; i < events.size(); ++i) {
            EventItem event = events.get(i);
            if (event == null) {
                canvas.translate(itemSpacing, 0);
                continue;
            }
            final float left = paddingLeft + itemSpacing * i;
            final RectF rect = new RectF();
            rect.left = left;
            rect.top = paddingTop;
            rect.right = rect.left + itemRect.width();
            rect.bottom = rect.top + itemRect.height();

            // Events outside the visible range still get bounds, so centre and tap lookups work
            // for them, but they are not drawn.
            if (rect.right - getScrollX() < 0 || rect.left - getScrollX() > getWidth()) {
                event.bounds = rect;
                canvas.translate(itemSpacing, 0);
                continue;
            }

            event.bounds = rect;
            // Colours are read from theme attributes on every visible item, so a skin change shows
            // on the next draw.
            int bg_week_flag = QMUIResHelper.getAttrColor(context, R.attr.app_skin_event_pipelineview_bg);
            paint.setColor(bg_week_flag);
            canvas.drawRoundRect(itemRect, itemRect.height() / 2, itemRect.height() / 2, paint);

            String startTime = timeFormat.format(event.startTime);
            final float isHiTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
            paint.setTextSize(isHiTextSize);
            paint.getTextBounds(startTime, 0, startTime.length(), timeRect);
            paint.setColor(getResources().getColor(R.color.white));
            canvas.drawText(startTime,
                    (itemRect.width() - timeRect.width()) * 0.5f,
                    (itemRect.height() + timeRect.height()) * 0.5f,
                    paint);

            canvas.translate(itemSpacing, 0);
        }

        canvas.restore();

        // The centre line is drawn after restore, so it is in scroll coordinates, and its colour
        // depends on screen orientation.
        if (ScreenUtils.isPortrait()) {
            int color = QMUIResHelper.getAttrColor(context, R.attr.app_skin_event_pipelineview_central_axis_color);
            paint.setColor(color);
        } else {
            int color = QMUIResHelper.getAttrColor(context, R.attr.app_skin_event_pipelineview_central_axis_color_land);
            paint.setColor(color);
        }
        // draw center tag
        final float tagWidth = 3;
        paint.setStrokeWidth(tagWidth);
        // Drawn at getScrollX() + centerOffset, the content x that all centre lookups use.
        canvas.drawLine(getScrollX() + centerOffset, 0, getScrollX() + centerOffset, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events skip the gesture logic.
        if (event.getPointerCount() != 1) {
            return super.onTouchEvent(event);
        }
        boolean result = gestureDetector.onTouchEvent(event);
        boolean up = (MotionEvent.ACTION_UP == (event.getAction() & MotionEvent.ACTION_MASK));
        // An up event that the detector did not consume, such as the end of a drag with no fling,
        // either pulls back past-the-edge scrolling over 300 ms or snaps.
        if (!result && up) {
            int scrollFixX = 0;
            if (getScrollX() < 0) {
                scrollFixX = 0 - getScrollX();
            } else if (getScrollX() > getFlingMaxX()) {
                // Example: with a flingMax of 495 px and a scroll of 520 px, the fix is -25 px.
                scrollFixX = getFlingMaxX() - getScrollX();
            }

            if (scrollFixX != 0) {
                scrollState = 0;
                scroller.startScroll(getScrollX(), getScrollY(), scrollFixX, 0 - getScrollY(), 300);
                postInvalidate();
            } else {
                snapToEvent();
            }
        }

        return result;
    }

    private void snapToEvent() {
        if (getCourseEvent() != null) {
            // With the centre over an event, completion is reported only when no Scroller
            // animation is running.
            if (scroller.isFinished()) {
                scrollState = 0;
                notifyScrollFinished();
            }
        } else {
            float seekTo = getScrollX() + centerOffset;
            // When the centre is past the end, the view jumps to 2 s before the last event's end.
            // Because scrollToTime moves at once, notifyScrollFinished already finds the centre
            // inside that event.
            if (getScrollX() >= getFlingMaxX()) {
                scrollState = 0;
                EventItem scrollEvent = events.get(events.size() - 1);
                if (scrollEvent != null) {
                    scrollToTime(scrollEvent.endTime - 2000);
                    notifyScrollFinished();
                }
            } else if (getScrollX() <= 0) {
                scrollState = 0;
                EventItem scrollEvent = events.get(0);
                if (scrollEvent != null) {
                    scrollToTime(scrollEvent.startTime + 1000);
                    notifyScrollFinished();
                }
            } else {
                // In a gap between pills, the view moves forward if the centre has passed the
                // selected event's right edge, and otherwise scrolls back to that event's left
                // edge.
                if (seekTo > selectedEvent.bounds.right) {
                    //说明滑动后要选中相邻的下一个
                    selectNextEvent();
                } else {
                    scrollState = 0;
                    scrollToEvent(selectedEvent);
                    if (listener != null) {
                        listener.onScrollSettled(selectedEvent);
                    }
                }
            }
        }
    }

    protected int getFlingMaxX() {
        // The largest scroll puts the last pill's right edge under the centre line. Example: 3
        // events of 150 px with 165 px spacing give 150 + 2 * 165 = 480.
        return (int) (itemWidth + (events.size() - 1) * itemSpacing);
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // Touch points are in view coordinates, so the scroll offset is added to match bounds.
            EventItem event = findEventAt(getScrollX() + e.getX(), getScrollY() + e.getY());
            // A tap on the event that is already selected is not consumed. On release it is then
            // handled like the end of a drag.
            if (event != null && selectedEvent != event) {
                selectedEvent = event;
                scrollToEvent(selectedEvent);
                scrollState = 0;
                if (listener != null) {
                    listener.onEventSelected(selectedEvent);
                }
                return true;
            }
            return false;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once past either edge, further drag moves are ignored, and release pulls the view
            // back.
            if (getScrollX() < 0 || getScrollX() > getFlingMaxX()) {
                return false;
            }
            // distanceX is positive when the finger moves left, which increases the scroll.
            scrollBy((int) distanceX, 0);
            scrollState = 1;
            notifyScrolling();
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollState = 2;
            // Velocity is negated because a rightward swipe must lower the scroll. The fling is
            // held between 0 and getFlingMaxX().
            scroller.fling(getScrollX(), getScrollY(), -(int) velocityX, 0, 0, getFlingMaxX(), 0, getHeight());
            postInvalidate();
            return true;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            // Stops any running animation. Returning true lets the view claim the gesture, so
            // later events of it keep arriving.
            scrollState = 0;
            scroller.forceFinished(true);
            return true;
        }
    };

    public void setOnEventPipeStatueListener(EventPipelineListener listener) {
        this.listener = listener;
    }

    private static boolean isTimeInEvent(EventItem event, long time) {
        if (event == null) {
            return false;
        }
        return event.startTime <= time && time <= event.endTime;
    }

    public interface EventPipelineListener {
        void onEventSelected(EventItem event);

        void onEventHighlighted(EventItem event);

        void onEventChanged(EventItem nextEvent);

        void onScrolling(EventItem event, long time);

        void onScrollFinished(EventItem event, long time);

        void onScrollSettled(EventItem event);
    }

    /**
     * Times are epoch milliseconds, as formatted by timeFormat. bounds is in scroll-content pixels
     * and stays null until the first draw after the item is added.
     */
    public static final class EventItem {
        public final long startTime;
        final long endTime;
        RectF bounds;

        public EventItem(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
