package com.xh.tingsd.commoncore.help

import com.xh.tingsd.commoncore.enumclass.BuryEventType
import com.xh.xhcore.common.statistic.DataCollectionUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Title: BuryHelper
 * <p>
 * Description: 埋点辅助
 * </p>
 */

object BuryHelper {

    /**
     * Log tag shared by every message this helper writes.
     */
    const val TAG = "BuryHelper"

    /**
     * 点击事件：点击目标，统计目标点击的数量，如果是在列表里有多个，统计可以聚合（进入界面）。
     * @param eventId 点击事件名称id，例如如果是进入界面，就是界面名称
     */
    @JvmStatic
    fun click(eventId: String) {
        // Delegates with no data, so the recorded payload is whatever JsonHelper produces for
        // null.
        bury(eventId, BuryEventType.CLICK)
    }

    /**
     * 自定义事件：统计某个功能点的使用度。
     * @param eventId 自定义事件名称id
     * @param data 自定义事件数据参数,可以为空
     */
    @JvmStatic
    @JvmOverloads
    fun custom(eventId: String, data: Any? = null) {
        bury(eventId, BuryEventType.CUSTOM, data)
    }

    /**
     * 埋点
     * @param eventId 统计事件Id
     * @param data 事件参数
     * @param eventType 事件类型
     */
    @JvmStatic
    @JvmOverloads
    fun bury(eventId: String, eventType: BuryEventType = BuryEventType.CLICK, data: Any? = null) {
        LogHelper.i(TAG, "开始埋点")
        // Data is serialized before logging so the log shows exactly the string handed to
        // DataCollectionUtil.
        val args = JsonHelper.toJson(data)
        LogHelper.i(TAG, "埋点类型:$eventType")
        LogHelper.i(TAG, "埋点名称id:$eventId")
        LogHelper.i(TAG, "埋点数据:$args")
        // The event type is passed as its typeId, not the enum name.
        DataCollectionUtil.setBury(eventType.typeId, eventId, args)

        LogHelper.i(TAG, "结束埋点")
    }
}
