/*
 * Contract for fetching questions by an optional book id and a list of question ids.
 */
package com.xh.module.checkhomework.loader.oral

import com.xh.library.data.entity.question.Question

import io.reactivex.Single

interface QuestionLoader {
    fun load(bookId: String?, questionId: MutableList<String>): Single<MutableList<Question>>
}
