// Stand-in for NCalendar (com.necer), not served by any registry: the default day painter. It writes
// the day number in the middle of the cell, puts a filled circle behind the selected date, marks
// today in its own colour and greys out days of the neighbouring months. Subclasses may change the
// protected colours and sizes.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.List;

public class InnerPainter implements CalendarPainter {
    protected final BaseCalendar mCalendar;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor = 0xFF333333;
    protected int mTodayTextColor = 0xFFE85B5B;
    protected int mOtherMonthTextColor = 0xFFBBBBBB;
    protected int mSelectCircleColor = 0xFF4C6AFF;
    protected int mSelectTextColor = Color.WHITE;
    /** In pixels. */
    protected float mTextSize;
    /** In pixels. */
    protected float mSelectCircleRadius;

    public InnerPainter(BaseCalendar calendar) {
        mCalendar = calendar;
        float density = calendar.getResources().getDisplayMetrics().density;
        mTextSize = 16 * density;
        mSelectCircleRadius = 18 * density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), mTodayTextColor);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), mTextColor);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        drawDay(canvas, rectF, localDate, false, mOtherMonthTextColor);
    }

    /**
     * Only the day number and selection circle are drawn; NCalendar's own painter also draws lunar
     * dates, holidays and markers.
     */
    protected void drawDay(Canvas canvas, RectF rectF, LocalDate localDate, boolean selected, int textColor) {
        if (selected) {
            mCirclePaint.setColor(mSelectCircleColor);
            float radius = Math.min(mSelectCircleRadius, Math.min(rectF.width(), rectF.height()) / 2f);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), radius, mCirclePaint);
        }
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(selected ? mSelectTextColor : textColor);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = rectF.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(String.valueOf(localDate.getDayOfMonth()), rectF.centerX(), baseline, mTextPaint);
    }
}
