/*
 * Model side of the exam-assignment settings screen, with no local state. Its one operation
 * forwards the push parameters to ExamApi.pushExam and returns that call's Single unchanged.
 */
package com.xh.module.assignhomework.model;

import com.xh.module.assignhomework.contract.AssignmentExamSettingContract;
import com.xh.module.assignhomework.net.api.ExamApi;
import com.xh.module.assignhomework.net.params.ExamPushParam;

import io.reactivex.Single;

public class AssignmentExamModel implements AssignmentExamSettingContract.Model {

    public AssignmentExamModel() {
    }

    @Override
    public Single<String> pushExam(ExamPushParam param) {
        return ExamApi.pushExam(param);
    }
}
