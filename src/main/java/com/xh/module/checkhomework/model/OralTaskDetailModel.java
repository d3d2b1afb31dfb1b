/*
 * Fetches per-class size data for an oral task and keeps the first non-empty result in memory.
 */
package com.xh.module.checkhomework.model;

import com.xh.module.checkhomework.contract.homework.OralTaskDetailContract;
import com.xh.module.checkhomework.net.api.TaskApi;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.GetExamTaskClassSizeParam;

import io.reactivex.Single;

import java.util.List;

/**
 * @description: 口语作业详情模块
 */
public class OralTaskDetailModel implements OralTaskDetailContract.Model {

    private List<TaskClassSizeOutputDTO> lastData;

    @Override
    public Single<List<TaskClassSizeOutputDTO>> getExamTaskClassSize(GetExamTaskClassSizeParam param) {
        // Once a non-empty list is cached, it is returned for every later call, whatever the
        // param. A null or empty result is not cached, so the next call asks the API again.
        if (lastData != null && !lastData.isEmpty()) {
            return Single.just(lastData);
        }
        return TaskApi.getExamTaskClassSize(param)
                .doOnSuccess(taskClassSizeOutputDTOS -> lastData = taskClassSizeOutputDTOS);
    }
}
