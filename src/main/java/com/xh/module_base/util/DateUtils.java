/*
 * Formats dates as strings and computes day differences between times, using SimpleDateFormat and
 * Calendar for formatting and day counting and Joda-Time for calendar-day differences and dotted
 * dates. It also maps a current time against a start and end time to one of three display states.
 * Each method builds its own formatter, so no formatter state is shared between calls.
 */
package com.xh.module_base.util;

import com.xh.xhcore.common.util.XHLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

//日期工具类
public class DateUtils {

    static final TimeZone SHANGHAI_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    static final String YEAR_MONTH_DAY = "yyyy-MM-dd";
    static final String YEAR_MONTH_DAY_HOUR_MINTUES_S = "yyyy MM dd HH mm ss";
    static final String ALL_STYLE = "yyyy年MM月dd日 HH:mm";//全中文格式
    static final String MONTH_DAY = "MM-dd";

    // 获取当前日期 月-日 格式
    public static String getCurrentDateStrMD() {
        Date date = new Date();
        // No time zone is given, so the device's default zone decides the month and day.
        SimpleDateFormat format = new SimpleDateFormat(MONTH_DAY);
        String dateStr = format.format(date);
        return dateStr;
    }

    public static String getFormatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat(MONTH_DAY, Locale.getDefault());
        return format.format(date);
    }

    public static String getFormatDataAllInfo(long date) {
        SimpleDateFormat format = new SimpleDateFormat(ALL_STYLE, Locale.getDefault());
        return format.format(date);
    }

    // 获取两个时间之间相隔的天数，按整天逐日累加
    public static int getIntervalDays(Date first, Date endTime) {
        int intervalDays = 0;
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTime(first);
        end.setTime(endTime);
        // Counts 24-hour steps until start is no longer before end: Jan 1 10:00 to Jan 3 09:00
        // gives 2, and an end at or before first gives 0.
        while (start.before(end)) {
            intervalDays++;
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        return intervalDays;
    }

    // 获取输入时间距离当前时间的天数
    public static int getIntervalDaysByToday(Date first) {
        int intervalDays = 0;
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTime(first);
        // Same stepping as getIntervalDays with the current moment as end; first in the future
        // gives 0.
        while (start.before(end)) {
            intervalDays ++;
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        return intervalDays;
    }

    // 获取当前日期 年-月-日 格式
    public static String getCurrentDateStrYMD() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH_DAY);
        String dateStr = format.format(date);
        return dateStr;
    }

    //获取已经过去或者未来的日期  参数为正代表未来，为负代表过去
    public static String getFutureDateStrYMD(long day_number) {
        //毫秒
        long mS = System.currentTimeMillis();

        // day_number is a long, so the multiplication is done in long: 2 adds 172800000 ms, and -1
        // moves a day into the past.
        Date day = new Date(mS + 24 * day_number * 60 * 60 * 1000);
        SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH_DAY);
        String dateStr = format.format(day);
        XHLog.d("day_number",day_number+"     "+ mS+"     "+24 * day_number * 60 * 60 * 1000+"        "+dateStr);
        return dateStr;
    }

    // 获取已经过去或者未来的日期  参数为正代表未来，为负代表过去
    public static String getFutureDateStrMD(int day_number) {

        // The int is widened by toMillis, so negative values move into the past the same way.
        Date day = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(day_number));
        SimpleDateFormat format = new SimpleDateFormat(MONTH_DAY);
        String dateStr = format.format(day);
        return dateStr;
    }

    // 返回两个时间相差的天数
    public static long compareDay(long calendar1, long calendar2) {
        // calendar2 is the start and calendar1 the end, so a later calendar1 gives a positive
        // count; times of day are dropped before counting whole days.
        LocalDate startTime = new LocalDate(calendar2);
        LocalDate endTime = new LocalDate(calendar1);
        org.joda.time.Days day = Days.daysBetween(startTime,endTime);

        return day.getDays();
    }

    // 根据需求显示出时间 如2013.5.21 10:23
    public static String getShowYMH(long srcDate ,boolean isFUll) {
        DateTime date = new DateTime(srcDate);
        // Parts are not zero-padded: May 21 2013 10:03 becomes "2013.5.21 10:3".
        String format = String.format(Locale.getDefault(), "%d.%d.%d", date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        if (isFUll) {
          format += String.format(Locale.getDefault(), " %d:%d", date.getHourOfDay(), date.getMinuteOfHour());
        }
        return format;
    }


    /**
     * 根据测评的开始和结束时间返回对应的显示模板
     * @param currentTime
     * @param startTime
     * @param endTime
     * @return  0.未开始测评  1.进行中  2.已结束
     */
    public static int getTimeModel(long currentTime, long startTime, long endTime){
        // Example: start 100, end 200; time 50 gives 0, 100 gives 1, and 200 or later gives 2,
        // since equal to end counts as ended.
        return currentTime < startTime ? 0 : currentTime < endTime ? 1 : 2;
    }
}
