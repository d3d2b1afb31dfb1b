/*
 * Holds string event ids as enter and leave pairs for two paged views; the values are consecutive
 * numbers.
 */
package com.xh.module_base.bury.constant;

public interface BuryConstant {


    /**
     * 进入同上分页
     */
    String EVENT_10256="10256";
    /**
     * 离开同上分页
     */
    String EVENT_10257="10257";
    /**
     * 进入优秀作答分页
     */
    String EVENT_10258="10258";
    /**
     * 离开优秀作答分页
     */
    String EVENT_10259="10259";
}
