// Stand-in for NCalendar (com.necer), not served by any registry: a month calendar with single
// selection. It shows one month as six weeks of seven days (Sunday first), drawn cell by cell by its
// CalendarPainter; a tap selects a day (a day of a neighbouring month also turns the page there), a
// horizontal swipe turns to the month before or after. Today is selected until another date is set
// or tapped. The OnCalendarChangedListener hears of every page turn and selection, and once after it
// is set.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

public abstract class BaseCalendar extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private CalendarPainter calendarPainter;
    private OnCalendarChangedListener onCalendarChangedListener;
    /** The first day of the shown month. */
    private LocalDate pageMonth;
    private LocalDate selectedDate;
    private final GestureDetector gestureDetector;
    private final RectF cell = new RectF();

    public BaseCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedDate = new LocalDate();
        pageMonth = selectedDate.withDayOfMonth(1);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = dateAt(e.getX(), e.getY());
                if (date != null) {
                    clickDate(date);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    showMonth(velocityX < 0 ? pageMonth.plusMonths(1) : pageMonth.minusMonths(1));
                    return true;
                }
                return false;
            }
        });
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        invalidate();
    }

    /** Selects the date given as yyyy-MM-dd and shows its month; throws IllegalArgumentException on other text. */
    public void setInitializeDate(String formatDate) {
        LocalDate date = LocalDate.parse(formatDate);
        selectedDate = date;
        pageMonth = date.withDayOfMonth(1);
        invalidate();
        notifyChanged();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
        if (listener != null) {
            // The listener learns the starting state once the view is up.
            post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged();
                }
            });
        }
    }

    /** The selected date, or null when none is selected. */
    public LocalDate getCurrentDate() {
        return selectedDate;
    }

    /** Called after a tap has selected date; for subclasses. */
    protected void onDateClicked(LocalDate date) {
    }

    private void clickDate(LocalDate date) {
        selectedDate = date;
        if (!sameMonth(date, pageMonth)) {
            pageMonth = date.withDayOfMonth(1);
        }
        invalidate();
        notifyChanged();
        onDateClicked(date);
    }

    private void showMonth(LocalDate firstOfMonth) {
        pageMonth = firstOfMonth;
        invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (onCalendarChangedListener != null) {
            LocalDate shownSelection = selectedDate != null && sameMonth(selectedDate, pageMonth) ? selectedDate : null;
            onCalendarChangedListener.onCalendarChange(this, pageMonth.getYear(), pageMonth.getMonthOfYear(), shownSelection);
        }
    }

    private static boolean sameMonth(LocalDate a, LocalDate b) {
        return a.getYear() == b.getYear() && a.getMonthOfYear() == b.getMonthOfYear();
    }

    /** The day in the first cell: the Sunday on or before the first of the month. */
    private LocalDate firstCellDate() {
        return pageMonth.minusDays(pageMonth.getDayOfWeek() % 7);
    }

    private LocalDate dateAt(float x, float y) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        int column = (int) ((x - getPaddingLeft()) / (width / COLUMNS));
        int row = (int) ((y - getPaddingTop()) / (height / ROWS));
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return null;
        }
        return firstCellDate().plusDays(row * COLUMNS + column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = Math.round(48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(rowHeight * COLUMNS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(rowHeight * ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calendarPainter == null) {
            calendarPainter = new InnerPainter(this);
        }
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) ROWS;
        List<LocalDate> selected = selectedDate == null
                ? Collections.<LocalDate>emptyList() : Collections.singletonList(selectedDate);
        LocalDate today = new LocalDate();
        LocalDate date = firstCellDate();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                float left = getPaddingLeft() + column * cellWidth;
                float top = getPaddingTop() + row * cellHeight;
                cell.set(left, top, left + cellWidth, top + cellHeight);
                if (!sameMonth(date, pageMonth)) {
                    calendarPainter.onDrawLastOrNextMonth(canvas, cell, date, selected);
                } else if (date.equals(today)) {
                    calendarPainter.onDrawToday(canvas, cell, date, selected);
                } else {
                    calendarPainter.onDrawCurrentMonthOrWeek(canvas, cell, date, selected);
                }
                date = date.plusDays(1);
            }
        }
    }
}
