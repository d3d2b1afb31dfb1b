/*
 * Holds constant action and navigation key strings as public static fields.
 */
package com.xh.module.statis.common;

public class StatisAction {

    public static final String GET_CLASS_INFO = "getClassInfo";
    public static final String GET_STATIS_FRAGMETN = "ACTION_ENTER_PAGE";
    public static final String NAV_BOOKSHELF = "bookshelf";

}
