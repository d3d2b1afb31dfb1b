/*
 * Turns millisecond timestamps, durations and dates into display strings, mostly through a
 * SimpleDateFormat in the default locale and time zone. Clock-style methods read fields of an
 * instant, while the duration methods use integer arithmetic, so the two give different results
 * for the same number. Day checks compare formatted calendar days, not time spans.
 */
package com.xh.module_base.util;

import org.joda.time.LocalTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtil {

    /**
     * Milliseconds in one day, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Ordered to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat on each call, since instances are not safe to share between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 时刻的分和秒 "mm:ss"
     */
    public static String getMinuSecond(long millis) {
        // Reads the minute and second of the instant in the default zone, so hours are dropped:
        // 3,725,000 ms shows "02:05" in a zone whose offset is whole hours.
        return format("mm:ss", new Date(millis));
    }

    /**
     * 毫秒 -> "mm:ss"
     */
    public static String getMinuSecond2(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Plain arithmetic with minutes not wrapped: 3,725,000 ms is 3725 s and shows "62:05";
        // negative input shows "00:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒 -> "x分y秒"
     */
    public static String getDurationTime(long seconds) {
        seconds = Math.max(0, seconds);
        long minute = seconds / 60;
        long second = seconds % 60;
        if (minute == 0) {
            // Minutes are left out under one minute: 45 gives "45秒", 125 gives "2分5秒", and
            // negatives clamp to "0秒".
            return String.format(Locale.getDefault(), "%d秒", second);
        }
        return String.format(Locale.getDefault(), "%d分%d秒", minute, second);
    }

    /**
     * 毫秒 -> "x分y秒"
     */
    public static String getDurationTimeMs(long millis) {
        // Truncates to whole seconds, so 1,999 ms gives "1秒".
        return getDurationTime(millis / 1000);
    }

    /**
     * 毫秒 -> "MM-dd HH:mm"
     */
    public static String millsToMonthDayTime2(long millis) {
        return format("MM-dd HH:mm", new Date(millis));
    }

    public static String getMonth2MinuteFromDate(Date date) {
        return format("MM-dd HH:mm", date);
    }

    public static String getYea2DayFromDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String getMonth2DayFromDate(Date date) {
        return format("MM月dd日", date);
    }

    /**
     * 毫秒 -> 星期，如 "周一"
     */
    public static String getDayofweek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Subtracting 1 turns Sunday's 1 into index 0.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isToday(Date date) {
        // date must not be null.
        return isSameDay(date.getTime(), System.currentTimeMillis());
    }

    /**
     * 两个毫秒值(字符串)是否是同一天
     */
    public static boolean isSameDay(String millis1, String millis2) {
        try {
            // Non-numeric text, null included, fails parseLong and gives false.
            return isSameDay(Long.parseLong(millis1), Long.parseLong(millis2));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isSameDay(long millis1, long millis2) {
        // Same day means the same yyyyMMdd in the default zone, so 23:59 and 00:01 of the next day
        // differ though only two minutes apart.
        return format("yyyyMMdd", new Date(millis1)).equals(format("yyyyMMdd", new Date(millis2)));
    }

    /**
     * 从 now 到 end 还剩的整天数
     */
    public static long remaindTime(long end, long now) {
        // Truncates toward zero: 1.9 days gives 1, and an end 1.5 days in the past gives -1.
        return (end - now) / DAY;
    }

    /**
     * "HH:mm"
     */
    public static String getShowLocalTime(LocalTime time) {
        // A null time gives an empty string.
        return time == null ? "" : time.toString("HH:mm");
    }

    /**
     * 毫秒 -> "HH:mm"
     */
    public static String getShowLocalTime(long millis) {
        return format("HH:mm", new Date(millis));
    }
}
