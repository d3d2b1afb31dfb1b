/*
 * String keys naming actions for this module. Code that matches on them must use the values, which
 * can differ from the constant names: ACTION_GET_FRAGMENT holds "ACTION_ENTER_PAGE".
 */
package com.xh.module.mine.common;

public class MineAction {
    public final static String DEFAULT = "default";//默认
    public static final String ACTION_GET_FRAGMENT = "ACTION_ENTER_PAGE";

    public static final String ACTION_CHECK_FIRST_IN = "checkFirstIn";//检查第一次进教师端

    public static final String GET_CUSTOM_GROUP   = "getCustomGroup";//获取自定义组

    public static final String GET_CLASS_INFO     = "getClassInfo";//班级信息

    public static final String GET_GROUP_INFO     = "getGroupInfo";
    public static final String SAVE_PRACTICES     = "savePractices";

}
