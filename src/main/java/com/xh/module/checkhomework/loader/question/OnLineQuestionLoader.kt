/*
 * Fetches questions from CheckHomeworkService by book id and question ids.
 */
package com.xh.module.checkhomework.loader.question

import com.xh.library.data.entity.question.Question
import com.xh.module.checkhomework.loader.oral.QuestionLoader
import com.xh.module.checkhomework.model.service.CheckHomeworkService

import io.reactivex.Single

/***
 *
 *  @Description  //真题提题加载器
 *
 */
class OnLineQuestionLoader : QuestionLoader {
    override fun load(
        bookId: String?,
        questionId: MutableList<String>
    ): Single<MutableList<Question>> {
        // A null book id is sent as an empty string. Duplicate ids are dropped in first-seen
        // order, so each id is requested once.
        return CheckHomeworkService.getQuestion(bookId ?: "", questionId.distinct())
    }

}
