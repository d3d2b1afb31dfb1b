/*
 * Contract for filling an oral report card with its loaded items, plus a switch that turns result
 * caching on or off.
 */
package com.xh.module.checkhomework.loader.oral

import com.xh.module.checkhomework.bean.OralReportCardStuBean

import io.reactivex.Single

interface OralReportCardQuestionLoader {
    fun load(cardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean>
    fun setNeedCache(needCache: Boolean)
}
