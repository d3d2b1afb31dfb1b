/*
 * Callback-based contract for reminding a student by id, delivering a StudentDto response.
 */
package com.xh.module.checkhomework.model;

import com.xh.library.data.entity.StudentDto;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.bean.BaseResponse;

public interface IReminderHomeWorkModel {
    void remindStudentList(String stuId, HttpCallBack<BaseResponse<StudentDto>> callBack);
}
