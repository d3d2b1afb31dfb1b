/*
 * Fetches difficult-sentence detail items from the oral task API and fills in each item's class
 * name from the local class database, then hands the list back as a Single.
 */
package com.xh.module.checkhomework.model;

import androidx.annotation.NonNull;

import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.checkhomework.contract.HomeWorkOralDifficultSentenceDetailContract;
import com.xh.module.checkhomework.net.api.OralTaskApi;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class HomeWorkOralDifficultSentenceDetailModel implements HomeWorkOralDifficultSentenceDetailContract.Model {
    @Override
    public Single<List<DifficultSentenceDetailItemDTO>> loadDifficultSentenceDetail(@NonNull DifficultSentenceDetailSearchParam param) {
        return OralTaskApi.getExamTaskDifficultSentenceDetail(param)
                .flatMap(items -> Observable.fromIterable(items).map(i -> {
                            ClassInfo classInfo = DBFactory.getClassInfoService().findById(i.getClassId());
                            // Items whose class id has no local record keep their existing class
                            // name.
                            if (classInfo != null) {
                                i.setClassName(classInfo.getClazzName());
                            }
                            return i;
                        }
                ).toList());
    }
}
