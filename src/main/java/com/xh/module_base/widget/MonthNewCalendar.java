/*
 * Month calendar that hands each date click to an OnClickCallBack set by the caller.
 */
package com.xh.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.calendar.MonthCalendar;

import org.joda.time.LocalDate;

/**
 * 月历：点击日期时另外回调 {@link OnClickCallBack}
 */
public class MonthNewCalendar extends MonthCalendar {

    private OnClickCallBack onClickCallBack;

    public MonthNewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthNewCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    protected void onDateClicked(LocalDate date) {
        // The base onDateClicked is not called, so the callback is the whole click handling; with
        // no callback set a click does nothing.
        if (onClickCallBack != null) {
            onClickCallBack.onClick(date);
        }
    }

    public interface OnClickCallBack {
        void onClick(LocalDate date);
    }
}
