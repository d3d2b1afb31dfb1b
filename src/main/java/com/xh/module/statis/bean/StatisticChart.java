package com.xh.module.statis.bean;

/**
 * One point of a student's score chart: a day (its start, in milliseconds) and the average score of
 * that day.
 */
public class StatisticChart {

    /**
     * Start of the day in milliseconds, paired with point below.
     */
    private long date;
    private double point;

    public long getDate() {
        return date;
    }

    public double getPoint() {
        return point;
    }
}
