/*
 * The action name and parameter key for exam settings. DATA has the same value as
 * ParamsCommon.DATA.
 */
package com.xh.library.component.assign_homework.exam;

public interface ExamSettingLookAction {
    String NAME = "action_exam_push";

    interface Params {
        //考试设置
        String DATA = "data";
    }
}
