/*
 * Forwards a remind-student-list request for a task id to CheckHomeworkService and passes the
 * callback through unchanged, adding no logic of its own.
 */
package com.xh.module.checkhomework.model.impl;

import com.xh.library.data.entity.StudentDto;
import com.xh.module.checkhomework.model.IReminderHomeWorkModel;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.bean.BaseResponse;

public class ReminderHomeWorkModel implements IReminderHomeWorkModel {

    @Override
    public void remindStudentList(String id, HttpCallBack<BaseResponse<StudentDto>> httpCallBack) {
        CheckHomeworkService.remindStudentList(id, httpCallBack);
    }
}
