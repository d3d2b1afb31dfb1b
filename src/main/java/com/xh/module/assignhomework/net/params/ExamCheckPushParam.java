package com.xh.module.assignhomework.net.params;

import com.xh.module_base.util.UserInfoUtil;

/**
 * 检测考试是否可以推送
 **/
public class ExamCheckPushParam {
    /**
     * 检测是否可以推送考试-学校id
     */
    private int schoolId = UserInfoUtil.getSchoolId();
}
