/*
 * Fetches an oral task's difficult words and lowercases each word in place before emitting the
 * same list.
 */
package com.xh.module.checkhomework.model;

import com.xh.module.checkhomework.contract.OralGraspDifficultWordContract;
import com.xh.module.checkhomework.net.api.OralTaskApi;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultWordSearchParam;

import io.reactivex.Single;

import java.util.List;

/**
 * @description: 口语掌握度模块-难词
 */
public class OralGraspDifficultWordModel implements OralGraspDifficultWordContract.Model {

    @Override
    public Single<List<DifficultWordOutputDTO>> getExamTaskDifficultWord(DifficultWordSearchParam param) {
        return OralTaskApi.getExamTaskDifficultWord(param)
                .map(list -> {
                    // 小写
                    for (DifficultWordOutputDTO difficultWordOutputDTO : list) {
                        // Null items and items without a word are left as they are. toLowerCase()
                        // without arguments uses the device's default locale.
                        if (difficultWordOutputDTO != null && difficultWordOutputDTO.getDifficultWord() != null) {
                            difficultWordOutputDTO.setDifficultWord(difficultWordOutputDTO.getDifficultWord().toLowerCase());
                        }
                    }
                    return list;
                });
    }
}
