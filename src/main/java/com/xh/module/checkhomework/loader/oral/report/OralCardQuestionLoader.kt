/*
 * Loads the questions for an oral report card's items. It passes the card's book id and the item
 * ids to OnLineQuestionLoader, then attaches each returned question to every item whose id matches
 * it. Through its load overload it also works as a plain QuestionLoader.
 */
package com.xh.module.checkhomework.loader.oral.report

import com.xh.library.data.entity.question.Question
import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.loader.oral.QuestionLoader
import com.xh.module.checkhomework.loader.question.OnLineQuestionLoader

import io.reactivex.Single

/***
 * 口语报告题目加载器
 */
class OralCardQuestionLoader : BaseOralCardQuestionLoader<Question>(), QuestionLoader {
    private val onLineQuestionLoader = OnLineQuestionLoader()
    override fun loadData(cardStuBean: OralReportCardStuBean): Single<MutableList<Question>> {
        val itemBeanList = cardStuBean.itemBeanList
        // Duplicate item ids are passed through as they are, and the online loader drops them.
        return load(
            cardStuBean.detail.bookId,
            itemBeanList.map { it.id }.toMutableList()
        )
    }

    override fun bindItemValue(itemData: Question, cardStuBean: OralReportCardStuBean) {
        val itemBeanList = cardStuBean.itemBeanList
        // Items that share an id all receive the same question. An item with no matching question
        // keeps its previous value.
        itemBeanList.filter { it.id == itemData.id }.forEach { item ->
            item.question = itemData
        }
    }

    override fun load(
        bookId: String?,
        questionId: MutableList<String>
    ): Single<MutableList<Question>> {
        return onLineQuestionLoader.load(bookId, questionId)
    }

}
