/*
 * Model for viewing and changing an exam's settings, forwarding each update to ExamApi.
 */
package com.xh.module.assignhomework.model;

import com.xh.module.assignhomework.contract.AssignmentExamSettingLookContract;
import com.xh.module.assignhomework.net.api.ExamApi;
import com.xh.module.assignhomework.net.params.ExamUpdateParam;

import io.reactivex.Single;

public class AssignmentExamSettingLookModel implements AssignmentExamSettingLookContract.Model {
    @Override
    public Single<String> update(ExamUpdateParam param) {
        return ExamApi.changeExamSetting(param);
    }

    /**
     * Takes the same parameter type as update but goes to the separate changeExamSettingAfter
     * endpoint; callers choose which one applies.
     */
    @Override
    public Single<String> updateAfter(ExamUpdateParam param) {
        return ExamApi.changeExamSettingAfter(param);
    }
}
