package com.xh.module.checkhomework.common;

/**
 * {@link #BOOK_ID} Type: String.
 * {@link #KEY_CATEGORYID} Type: String.
 * {@link #ENDTIME} Type: long.
 * {@link #ORAL} Type: int.
 * {@link #LOAD_MORE_DATA_SIZE} Type: int.
 * {@link #NUM_90} Type: int.
 * {@link #NUM_80} Type: int.
 * {@link #NUM_60} Type: int.
 */
public class Constants {
    /**
     * 口语习题的代号
     */
    public static final int ORAL1 = 20;

    /**
     * Display text rather than a key or code; changing it changes what users see.
     */
    public static final String EXAM = "听说考试";

    public static final String BOOK_ID = "BOOK_ID";

    public static final String KEY_CATEGORYID = "CATEGORYID";

    public static final String IS_KOUYU = "IS_KOUYU";

    public static final String TASKID = "TASKID";

    public static final String ENDTIME = "ENDTIME";

    /**
     * bundle中传递作业情况对象的key
     */
    public static final String HOME_WORK_KEY = "HOME_WORK_KEY";

    /**
     * Old oral question code; new code should use ORAL1 (20) instead of 13.
     */
    @Deprecated
    public static final int ORAL = 13;  // 口语习题的代号

    /**
     * 一次加载10条数据
     */
    public static final int LOAD_MORE_DATA_SIZE = 10;

    /**
     * 口诀--第一颗星
     */
    public static final int NUM_90 = 90;

    /**
     * Score thresholds matching the 90 star rule above, presumably for lower star levels.
     */
    public static final int NUM_80 = 80;
    public static final int NUM_60 = 60;


    /**
     * Bundle key; the value keeps this exact spelling, so senders and readers must both use this
     * constant.
     */
    public static final String HOME_DEATIAL = "HOME_DEATIAL";
}
