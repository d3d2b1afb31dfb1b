/*
 * Describes one option in the filter for question bank update times. It is either a fixed option
 * built with its own end time, timestamp and title, or a custom option whose time the user sets
 * later through setCustomizeTime. Two options are equal when their ids match, so a list lookup
 * finds an option by id whatever its time.
 */
package com.xh.module.checkhomework.bean;

import com.xh.module_base.util.DateUtils;

/**
* @decribe   题库更新 时间筛选 bean
*/
public class HomeWorkSelectUpdateTime {
    private boolean customize;
    private int endTime;
    private long time;
    private String title;
    private int id ;
    private String showTime ;

    /**
     * 自定义 bean
     * @param id
     */
    public HomeWorkSelectUpdateTime(int id) {
        this.id = id;

        // A custom option starts with -1 for both endTime and time, meaning no time is chosen yet,
        // and uses the same label for title and showTime.
        customize = true;
        endTime = -1 ;
        time = -1 ;
        title = "自定义";
        showTime = "自定义";
    }

    /**
     * 特定的时间
     * @param id
     * @param endTime
     * @param time
     * @param title
     */
    public HomeWorkSelectUpdateTime(int id ,
                                    int endTime,
                                    long time,
                                    String title) {
        this.id = id;
        this.endTime = endTime;
        this.time = time;
        this.title = title;
        // The display text is worked out once from the timestamp here, so changing time later
        // requires setCustomizeTime to keep showTime in step.
        this.showTime = DateUtils.getFormatDate(this.time);
    }


    public long getTime() {
        return time;
    }

    /**
     * Overwrites the time, then sets both title and showTime to the formatted date, which replaces
     * the custom label. The customize flag stays true.
     */
    public void setCustomizeTime(int endTime , long time){
        this.endTime = endTime ;
        this.time = time ;
        this.showTime = DateUtils.getFormatDate(this.time);
        this.title = DateUtils.getFormatDate(this.time);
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || (getClass() != obj.getClass())) return false;
        HomeWorkSelectUpdateTime updateTime = (HomeWorkSelectUpdateTime)obj;
        // Only id is compared. The custom time and title are ignored, so a custom option with a
        // chosen time still equals the empty custom option with the same id.
        return id == updateTime.id;
    }
}
