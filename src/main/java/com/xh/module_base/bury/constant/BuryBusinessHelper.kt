/*
 * Keeps one process-wide category id and adds it to business tracking events before handing them
 * to BuryHelper, so setCategoryId must run before any event that should carry the id.
 */
package com.xh.module_base.bury.constant

import com.xh.tingsd.commoncore.enumclass.BuryEventType
import com.xh.tingsd.commoncore.help.BuryHelper
import com.xh.tingsd.commoncore.help.LogHelper

object BuryBusinessHelper {

    /**
     * Stays 0 until setCategoryId is called, so earlier events report bookType 0.
     */
    private var categoryId: Int = 0

    const val TAG = "BuryBusinessHelper"

    /**
     * @param categoryId 目录id
     * 请注意此方法调用时机!!此方法调用晚了,会导致部分业务埋点的缺失
     * 写在我上一层的Activity的基类的onCreate方法是最好的!!
     *
     */
    @JvmStatic
    fun setCategoryId(categoryId: Int) {
        BuryBusinessHelper.categoryId = categoryId
        LogHelper.d(TAG,"设置栏目id：$categoryId")
    }

    /**
     * 为保证业务埋点不会遗漏,请使用此方法上传业务埋点
     */
    @JvmStatic
    @JvmOverloads
    fun buryWithCategoryId(
        eventId: String,
        eventType: BuryEventType = BuryEventType.CUSTOM,
        data: HashMap<String, Any>? = HashMap()
    ) {
        // Overwrites any bookType the caller already put in the map, and when data is null the
        // event is sent without the category id.
        data?.put("bookType", categoryId)
        BuryHelper.bury(eventId, eventType, data)
    }
}
