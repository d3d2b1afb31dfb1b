/*
 * Forwards exam-setting reads and post-publish setting changes straight to ExamApi, with no
 * caching or transformation of requests or results.
 */
package com.xh.module.checkhomework.model;

import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.checkhomework.contract.ExamTaskDetailContract;
import com.xh.module.checkhomework.net.api.ExamApi;
import com.xh.module.checkhomework.net.params.ExamTaskSettingSearchParam;
import com.xh.module.checkhomework.net.params.ExamUpdateParam;

import io.reactivex.Single;

public class ExamTaskDetailModel implements ExamTaskDetailContract.Model {

    @Override
    public Single<ExamSettingEntity> getTaskExamSetting(ExamTaskSettingSearchParam searchParam) {
        return ExamApi.getTaskExamSetting(searchParam);
    }

    @Override
    public Single<String> changeExamSetting(ExamUpdateParam param) {
        // The Single emits the string the API returns for the update.
        return ExamApi.changeExamSettingAfter(param);
    }

}
