/*
 * Describes one selectable deadline option: either the default custom entry or a preset built from
 * an endTime value, a timestamp and a title. For presets, showTime is formatted from the timestamp
 * by DateUtils.
 */
package com.xh.module.assignhomework.bean;

import com.xh.module_base.util.DateUtils;

public class HomeWorkSelectTime {
    private boolean customize;
    private int endTime;
    private long time;
    private String title;
    private String showTime;

    public HomeWorkSelectTime() {
        // 默认自定义
        customize = true;
        // Both start at -1; setCustomizeTime replaces them, along with both titles.
        endTime = -1;
        time = -1;
        title = "自定义";
        showTime = "自定义";
    }

    /**
     * customize is not assigned here, so presets keep false.
     */
    public HomeWorkSelectTime( int endTime, long time, String title) {
        this.endTime = endTime;
        this.time = time;
        this.title = title;
        this.showTime = DateUtils.getFormatDate(time);
    }

    public long getTime() {
        return time;
    }

    public void setCustomizeTime(int endtTime, long time) {
        this.endTime = endtTime;
        this.time = time;
        this.showTime = DateUtils.getFormatDate(time);
        this.title = DateUtils.getFormatDate(time);
    }

    public boolean isCustomize() {
        return customize;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getShowTime() {
        return showTime;
    }

    /**
     * Only customize and endTime are compared, so two options of the same kind with the same
     * endTime are equal even if their time or title differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeWorkSelectTime that = (HomeWorkSelectTime) o;

        return !(customize != that.customize || endTime != that.endTime);
    }
}
