/*
 * Holds the action string used to ask this module for its fragment. Its value differs from its
 * field name.
 */
package com.xh.module.checkhomework.common;

public class CheckHomeworkAction {
    /**
     * 获取CheckHomeworkFragment，返回Fragment
     */
    public static final String ACTION_GET_FRAGMENT = "ACTION_ENTER_PAGE";


}
