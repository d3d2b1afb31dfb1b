/*
 * Holds constant key strings, each equal to its own field name.
 */
package com.xh.module.statis.common;

public class StatisConst {

    public static final String HEAR_RANK_DTO = "HEAR_RANK_DTO";
    public static final String BOOK_TYPE = "BOOK_TYPE";
    public static final String HOME_WORK_KEY = "HOME_WORK_KEY";

}
