/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped, using lifecycle callbacks registered on the Application. init must be called with a
 * context whose applicationContext is an Application, or nothing is registered. The first start
 * flips isOnForeground to true, and the stop that brings the count back to zero flips it to false.
 */
package com.xh.tingsd.commoncore.manger

import android.app.Activity
import android.app.Application
import android.content.Context

import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks
import com.xh.xhcore.common.base.XhBaseApplication

class AppManager private constructor() : BaseActivityLifecycleCallbacks() {

    companion object {

        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppManager()
        }

        @JvmStatic
        fun get(): AppManager {
            return instance
        }

    }

    private val TAG = "AppManager"

    // 已启动的 Activity 数量
    private var activityCount = 0

    // 应用是否处于前台
    var isOnForeground = false
        private set

    private var mContext: Context? = null

    fun init(context: Context) {
        // Later calls are ignored, so the callbacks are never registered twice and each start or
        // stop is counted only once.
        if (mContext != null) return

        mContext = context
        registerActivityLifecycle()
    }

    // 注册Activity生命周期，以监听应用前后台
    private fun registerActivityLifecycle() {
        (mContext?.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity?) {
        // The check comes before the increment, so only the 0 to 1 step reports coming to the
        // front.
        if (activityCount == 0) whenOnTop()
        activityCount++
    }

    override fun onActivityStopped(activity: Activity?) {
        // Decrementing first lets the stop that takes the count from 1 to 0 report the move to the
        // background.
        activityCount--
        if (activityCount == 0) whenOnBackground()
    }

    // 应用切换到后台
    private fun whenOnBackground() {
        LogHelper.d(TAG, ">>>应用切换到后台 : ${XhBaseApplication.sPackageName}")
        isOnForeground = false
    }

    // 应用切换到前台
    private fun whenOnTop() {
        LogHelper.d(TAG, ">>>应用切换到前台 : ${XhBaseApplication.sPackageName}")
        isOnForeground = true
    }
}
