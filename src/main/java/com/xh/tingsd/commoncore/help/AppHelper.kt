/*
 * App-level helpers. isOnForeground reads the foreground flag from AppManager. The service checks
 * use the application context held by XhBaseApplication. createIntent builds explicit Intents that
 * can be started from any context.
 */
package com.xh.tingsd.commoncore.help

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.xh.tingsd.commoncore.manger.AppManager
import com.xh.tingsd.commoncore.util.AppUtils
import com.xh.xhcore.common.base.XhBaseApplication

/**
 * @desc 处理app相关
 */
object AppHelper {

    fun isOnForeground(): Boolean = AppManager.get().isOnForeground

    /**
     * 判断服务是否运行
     *
     * @param serviceName Service全路径
     * @return true：运行中；false：已停止
     */
    fun isRunService(serviceName: String): Boolean =
        AppUtils.isRunService(XhBaseApplication.mContext, serviceName)

    /**
     * 创建Intent
     * 如果不是Activity。设置NEW_TASK标志
     */
    fun createIntent(context: Context, cls: Class<*>): Intent {
        val intent = Intent(context, cls)
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android. Because of this, service and application contexts get the flag, and Activity
        // contexts keep the normal task behaviour.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * 是否有后台服务能处理此意图
     *
     * @param intent 意图
     * @param flags  标志位
     * @return 是否处理
     */
    @JvmOverloads
    fun haveServices(intent: Intent, flags: Int = 0): Boolean =
        XhBaseApplication.mContext.packageManager.queryIntentServices(intent, flags)
            ?.isNotEmpty() == true
}
