/*
 * Loads an oral exam task's difficult sentences and their per-sentence detail items from the oral
 * task API. Sentences are enriched in one pass: all question ids are gathered, the questions are
 * fetched for the book through CheckHomeworkService, and each sentence gets its matching Question.
 * Detail items get a class name from the local class table.
 */
package com.xh.module.checkhomework.model;

import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.question.Question;
import com.xh.module.checkhomework.contract.OralGraspDifficultSentencesContract;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.net.api.OralTaskApi;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;
import com.xh.module.checkhomework.net.params.GetExamTaskDifficultSentenceParam;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 口语掌握度-难句模块
 */
public class OralGraspDifficultSentencesModel implements OralGraspDifficultSentencesContract.Model {
    @Override
    public Single<List<DifficultSentenceOutputDTO>> getExamTaskDifficultSentence(String bookId, GetExamTaskDifficultSentenceParam param) {
        // 网络请求获取数据，添加题目文本
        return OralTaskApi.getExamTaskDifficultSentence(param)
                // 为每个难句补充对应的题目
                .flatMap(appendQuestion(bookId));
    }

    @Override
    public Single<List<DifficultSentenceDetailItemDTO>> loadDifficultSentenceDetail(
            DifficultSentenceDetailSearchParam param) {
        // Each detail item's class is looked up by id in the local database. Items with no
        // matching class keep their existing name, and toList keeps the server's order.
        return OralTaskApi.getExamTaskDifficultSentenceDetail(param).flatMap(sentenceDetailItemDTOS -> Observable
                .fromIterable(sentenceDetailItemDTOS).map(sentenceDetailItemDTO -> {
                    // 查询班级名字
                    ClassInfo clazz = DBFactory.getClassInfoService()
                            .findById(sentenceDetailItemDTO.getClassId());
                    if (clazz != null) {
                        sentenceDetailItemDTO.setClassName(clazz.getClazzName());
                    }

                    return sentenceDetailItemDTO;
                }).toList());
    }



    private Function<List<DifficultSentenceOutputDTO>, SingleSource<List<DifficultSentenceOutputDTO>>> appendQuestion(String bookId) {
        return data -> {
            // Ids are collected in sentence order, and duplicates are not removed.
            List<String> questionIds = new ArrayList<>();

            for (DifficultSentenceOutputDTO dto : data) {
                questionIds.add(dto.getQuestionId());
            }
            return CheckHomeworkService.getQuestion(bookId, questionIds)
                    .flatMap(questions -> Observable.fromIterable(data).map(difficultSentenceOutputDTO -> {
                        // A sentence whose id has no loaded question gets null.
                        difficultSentenceOutputDTO.setQuestion(findQuestionById(difficultSentenceOutputDTO.getQuestionId(), questions));
                        return difficultSentenceOutputDTO;
                    }).toList());
        };
    }

    /**
     * Linear search that returns the first match. questionId must be non-null, since equals is
     * called on it and a null would throw and fail the stream.
     */
    public Question findQuestionById(String questionId, List<Question> questions) {
        for (Question question : questions) {
            if (questionId.equals(question.getId())) {
                return question;
            }
        }

        return null;
    }
}
