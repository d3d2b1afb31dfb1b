/*
 * Opens the exam-setting view screen for the ExamSettingEntity passed under "data" and reports the
 * outcome to the caller.
 */
package com.xh.module.assignhomework.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.assignhomework.ui.impl.AssignmentExamSettingLookActivity;
import com.xh.module_base.component.interceptor.Interceptor;

public class ExamSettingLookInterceptor implements Interceptor {
    @Override
    public String getActionName() {
        return "action_exam_push";
    }

    @Override
    public boolean handle(CC cc) throws Exception {
        ExamSettingEntity data = (ExamSettingEntity) cc.getParamItem("data");
        // Without data, the caller gets an error result saying a required parameter is missing,
        // and no screen opens.
        if (data == null) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("缺少必要参数"));
            return false;
        }
        AssignmentExamSettingLookActivity.openPage(cc.getContext(), data);
        // The success result is sent after openPage returns, and only this path makes handle
        // return true.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return true;
    }
}
