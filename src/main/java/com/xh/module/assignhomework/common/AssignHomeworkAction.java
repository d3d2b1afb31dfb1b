/*
 * Action key constant; its string value differs from the field name.
 */
package com.xh.module.assignhomework.common;

public class AssignHomeworkAction {
    public static final String ACTION_GET_FRAGMENT = "ACTION_ENTER_PAGE";
}
