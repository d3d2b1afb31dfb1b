/*
 * Shared loading flow for oral report cards. It returns cards that need no loading unchanged and
 * rejects cards with an empty item list. Otherwise it fetches data through the subclass's
 * loadData, or reuses cacheData. Each fetched element then goes to bindItemValue before the card's
 * item status is set to 1. Call setNeedCache before load, because the cache is only read and
 * written while needCache is true.
 */
package com.xh.module.checkhomework.loader.oral.report

import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.loader.oral.OralReportCardQuestionLoader
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.commoncore.rx.RxFunctions

import io.reactivex.Single

abstract class BaseOralCardQuestionLoader<T> : OralReportCardQuestionLoader {

    /**
     * Holds the last loaded list. It is written only after a successful load with caching on, and
     * reused only when it is non-empty.
     */
    var cacheData: MutableList<T>? = null
    private var needCache = false

    override fun setNeedCache(needCache: Boolean) {
        this.needCache = needCache
    }

    override fun load(cardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean> {
        if (!cardStuBean.isNeedLoadQuestion) {
            return Single.just(cardStuBean)
        }
        val itemBeanList = cardStuBean.itemBeanList
        if (itemBeanList.isEmpty()) {
            // The status is set to 1 here too, the same value a successful load sets.
            cardStuBean.itemBeanStatus = 1
            return Single.error(CustomException("需要加载的题目数据为空"))
        }
        // reuse the cached items when caching is on and the cache holds data
        val questionLoad: Single<MutableList<T>> =
            if (needCache) {
                if (null != cacheData && cacheData!!.isNotEmpty()) {
                    Single.just(cacheData!!)
                } else {
                    loadData(cardStuBean)
                }
            } else {
                loadData(cardStuBean)
            }
        // Each emitted element is bound to the card, then toList gathers them back into a list,
        // and that list becomes the new cache.
        return RxFunctions.listToItem(questionLoad)
            .doOnNext {
                bindItemValue(it, cardStuBean)
            }.toList().doOnSuccess {
                if (needCache) {
                    cacheData = it
                }
            }.map {
                cardStuBean.itemBeanStatus = 1
                cardStuBean
            }
    }

    /**
     * Subclasses fetch the data for the card's items, and bindItemValue matches each result back
     * to those items.
     */
    abstract fun loadData(cardStuBean: OralReportCardStuBean): Single<MutableList<T>>
    abstract fun bindItemValue(itemData: T, cardStuBean: OralReportCardStuBean)

}
