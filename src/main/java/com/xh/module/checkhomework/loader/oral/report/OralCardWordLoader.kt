/*
 * Loads word details for an oral report card's items. Each item id is treated as a word string and
 * fetched through LexiconWordLoader. Each returned entity is then attached to the items whose id
 * equals its word. The match compares exact strings, so an item id that differs in case or spacing
 * stays unbound.
 */
package com.xh.module.checkhomework.loader.oral.report

import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.loader.WordLoader
import com.xh.module.checkhomework.loader.word.LexiconWordLoader
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity

import io.reactivex.Single

/***
 * 口语报告单词加载器
 */
class OralCardWordLoader : BaseOralCardQuestionLoader<WordDetailEntity>(), WordLoader {
    private val lexiconWordLoader = LexiconWordLoader()
    override fun loadData(cardStuBean: OralReportCardStuBean): Single<MutableList<WordDetailEntity>> {
        val itemBeanList = cardStuBean.itemBeanList
        // Duplicate ids are not removed in this method.
        return load(itemBeanList.map { it.id }.toMutableList())
    }

    override fun bindItemValue(itemData: WordDetailEntity, cardStuBean: OralReportCardStuBean) {
        val itemBeanList = cardStuBean.itemBeanList
        itemBeanList.filter { it.id == itemData.word }.forEach { item ->
            item.wordDetail = itemData
        }
    }

    override fun load(wordList: MutableList<String>): Single<MutableList<WordDetailEntity>> {
        return lexiconWordLoader.load(wordList)
    }
}
