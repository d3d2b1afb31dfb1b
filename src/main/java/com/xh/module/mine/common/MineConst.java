/*
 * String keys for passing class and group data, plus one mutable static flag shared by all code in
 * the process.
 */
package com.xh.module.mine.common;

public class MineConst {
    public static final String CLASS_INFO = "CLASS_INFO";
    public static final String GROUP_INFO = "GROUP_INFO";
    public static final String GROUP_INFO_STUDENT = "GROUP_INFO_STUDENT";



    public static final String ADD_OR_DELETE_STU = "ADD_OR_DELETE_STU";

    public static boolean REFRESH_MYCLASS = false;//是否刷新自定义分组

}
