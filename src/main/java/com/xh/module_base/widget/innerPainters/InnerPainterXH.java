/*
 * Calendar painter that keeps the library InnerPainter drawing but takes its select circle and
 * today text colors from one color resource, and draws nothing for dates outside the shown month.
 */
package com.xh.module_base.widget.innerPainters;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.necer.calendar.BaseCalendar;
import com.necer.painter.InnerPainter;
import com.xh.module_base.R;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 月历的日期绘制：只画本月的日期，选中日期用主题蓝色圆底
 */
public class InnerPainterXH extends InnerPainter {

    public InnerPainterXH(BaseCalendar calendar) {
        super(calendar);
        mSelectCircleColor = ContextCompat.getColor(calendar.getContext(), R.color.color_4C6AFF);
        // Today's text reuses the selection color, so both show color_4C6AFF.
        mTodayTextColor = mSelectCircleColor;
    }

    /**
     * Left empty, so cells of the previous and next month stay blank.
     */
    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
    }
}
