/*
 * Shared keys, flags and request codes for the homework-assigning module.
 */
package com.xh.module.assignhomework.common;

public class Constants {

    /**
     * String keys, each equal to its own name.
     */
    public static final String BOOK_ID = "BOOK_ID";
    public static final String BOOK_LABEL = "BOOK_LABEL";
    public static final String CATLOGS_INFO = "CATLOGS_INFO";
    public static final String USER_CHOOSE_BOOK_UNIT_SECTION_LIST = "USER_CHOOSE_BOOK_UNIT_SECTION_LIST";

    public static final int LOAD_NORMAL_ITEM = 0x00010001;
    public static final int LOAD_MORE_ITEM = 0x00010002;

    /**
     * Status flags use 1 and 2, so a default 0 matches neither.
     */
    public static final int STATUS_YES = 1;
    public static final int STATUS_NO =2;

    public static final int ORAL = 13;
    public static final int ORAL1 = 20;// 新口语

    /**
     * A request code, paired with the bundle key on the next line.
     */
    public static final int START_ACTIIVTY_FOR_SUBMIT_CLASS = 0x1003;
    public static final String START_ACTIVITY_FOR_SUBMIT_CLASS_BUNDLE = "START_ACTIVITY_FOR_SUBMIT_CLASS_BUNDLE";

}
