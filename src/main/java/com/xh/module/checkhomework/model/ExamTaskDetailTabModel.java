/*
 * Fetches an exam task's detail and copies the top-level exam status onto every exam item before
 * emitting the model.
 */
package com.xh.module.checkhomework.model;

import com.xh.module.checkhomework.contract.ExamTaskDetailTabContract;
import com.xh.module.checkhomework.net.api.ExamApi;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel.ExamsBean;
import com.xh.module.checkhomework.net.params.ExamTaskDetailSearchParam;

import io.reactivex.Single;

public class ExamTaskDetailTabModel implements ExamTaskDetailTabContract.Model {
    @Override
    public Single<com.xh.module.checkhomework.net.model.ExamTaskDetailModel> getTaskExamDetail(ExamTaskDetailSearchParam searchParam) {
        return ExamApi.getTaskExamDetail(searchParam)
                .map(model -> {
                    // 将主表的考试状态同步到各考试项中
                    for(ExamsBean examsBean:model.getExams()){
                        examsBean.setExamStatus(model.getExamStatus());
                    }

                    // The same model instance is emitted after being changed in place. A null exam
                    // list would throw inside map and surface as an error of the Single.
                    return model;
                });
    }
}
