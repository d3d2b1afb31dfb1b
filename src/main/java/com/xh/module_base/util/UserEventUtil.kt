/*
 * Wraps EventService to collect user behaviour events. initUserEventTool configures it from the
 * stored user, and the other methods forward page, click and measure-result events to it, each
 * tagged with one of the three type codes below. The object keeps no state of its own; everything
 * is handed to EventService, and printEventLog also copies its message to LogUtils.
 */
package com.xh.module_base.util

import android.app.Activity
import android.app.Application
import com.syvetia.analytics.EventConfig
import com.syvetia.analytics.EventService
import com.xh.voicengine.entity.MeasureResult
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.platform.file.FilePathManager
import com.zalnerex.provider.core.db.CPVDUserData
import java.io.File

object UserEventUtil {
    const val EVENT_TYPE_PAGE: Int = 1//页面
    const val EVENT_TYPE_CLICK: Int = 2//点击
    const val EVENT_TYPE_MEASURE_RESULT: Int = 3 //评测结果
    const val TAG: String = "UserEventUtil"

    /**
     * 初始化事件采集工具
     * @param context context
     */
    @JvmStatic
    fun initUserEventTool(context: Application?) {
        context?.apply {
            val userBean = CPVDUserData.getUser(this)
            // Without a stored user, this fixed id and an empty directory go to EventConfig
            // unchanged.
            var userId = 123456L
            var eventFileDir = ""
            userBean?.let {
                userId = it.userId
                val filePathManager =
                    FilePathManager.newInstance(context, userBean.schoolId, userBean.userId);
                // With a user, events go under an eventLog folder inside that school and user's
                // cache directory, ending with a separator.
                eventFileDir = filePathManager.appCacheFileDir + File.separator + "eventLog" + File.separator
            }
            try {
                EventService.init(
                    context, EventConfig(
                        true,//是否显示日志
                        false,//是否有效
                        userId.toString(),//用户ID
                        eventFileDir//文件路径
                    )
                )
                LogUtils.d(TAG, "初始化用户行为记录工具-成功,文件路径:${eventFileDir}")
            } catch (e: Exception) {
                // Any exception from init is logged and swallowed, so callers carry on whether or
                // not collection started.
                e.printStackTrace()
                LogUtils.e(TAG, "初始化用户行为记录工具-失败")
            }

        }
    }


    /**
     * 自定义事件
     * @param eventMsg String
     */
    @JvmStatic
    @JvmOverloads
    fun customEvent(eventType: Int = EVENT_TYPE_CLICK, eventMsg: String) {
        // @JvmOverloads gives Java callers a message-only overload that records a click event.
        EventService.customEvent(eventType, eventMsg)
    }


    /**
     * 自定义事件,可以直接打印log
     * @param tag String
     * @param eventMsg String
     */
    @JvmStatic
    @JvmOverloads
    fun printEventLog(tag: String = TAG, eventMsg: String) {
        // The event is always recorded as a click, whatever tag is given; the tag only affects the
        // log line.
        EventService.customEvent(EVENT_TYPE_CLICK, eventMsg)
        LogUtils.d(tag, eventMsg)//统一打印日志
    }

    /**
     * 记录评测结果
     * @param result MeasureResult?
     */
    @JvmStatic
    fun recordMeasureResult(questionId: String?, result: MeasureResult?) {
        result?.let {
            // A null result records nothing. A null questionId becomes Unknown, and a null request
            // or field is written as the text null by the string templates.
            val qid = if (null == questionId) "Unknown" else questionId
            val msg = StringBuilder().append("评测结果:\n")
                .append("题目id=$qid,\n")
                .append("评测文本=${it.request?.refText},\n")
                .append("音频地址=${it.audioUrl},\n")
                .append("得分=${it.score}")

            EventService.customEvent(EVENT_TYPE_MEASURE_RESULT, msg.toString())
        }
    }

    /**
     * 主动调用（页面进入）
     * @param activity Activity
     */
    @JvmStatic
    fun pageIn(activity: Activity) {
        EventService.pageIn(activity)
    }


    /**
     * 主动调用（页面退出）
     * @param activity Activity
     */
    @JvmStatic
    fun pageOut(activity: Activity) {
        EventService.pageOut(activity)
    }
}
