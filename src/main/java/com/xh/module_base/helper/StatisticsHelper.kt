/*
 * Configures and starts the analytics SDK in one call. It builds an AnalysysConfig with the app
 * key, AES encryption, time checking and automatic tracking of installs, page views and clicks. It
 * then identifies the user, initializes the agent, registers common properties and sets the server
 * endpoints. Nothing is stored here; every setting goes straight to the SDK.
 */
package com.xh.module_base.helper

import android.content.Context
import com.analysys.AnalysysAgent
import com.analysys.AnalysysConfig
import com.analysys.EncryptEnum
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.XHAppUtil

object StatisticsHelper {
    private const val APP_KEY = "YOUR_APP_KEY"
    private const val UPLOAD_URL = "http://203.0.113.10:8089"
    private const val VISITOR_DEBUG_URL = "ws://203.0.113.10:9091"
    private const val VISITOR_CONFIG_URL = "http://203.0.113.10:8089"
    private const val PACKAGE_NAME = "package_name"
    private const val ROLES = "roles"

    /**
     * 初始化统计
     */
    @JvmStatic
    fun initStatistics(context: Context = XhBaseApplication.mContext, userId: String?, roles: List<String>?) {
        // context has a default but comes before the required parameters. Kotlin callers can skip
        // it only by using named arguments, and Java callers going through @JvmStatic must pass
        // all three.
        val config = AnalysysConfig()
        config.setAppKey(APP_KEY)
        config.setAutoProfile(true)// 开启自动采集APP激活(首次安装/更新安装)
        config.setAutoInstallation(true) // 开启自动采集APP安装事件
        config.setEncryptType(EncryptEnum.AES)// 开启Android端AES加密
        config.setAllowTimeCheck(true) //是否上传校验通过的事件，即event_num值 ,此结果是根据if（服务器时间-事件发生时间）<服务端设置的最大差值 的计算结果值，本设置表示开启此计算
        // 5 * 60L = 300, passed as a Long; it is the maximum time difference used by the check
        // enabled on the previous line.
        config.setMaxDiffTimeInterval(5 * 60L)
        config.setAutoHeatMap(true)// 开启全埋点-Webview页面元素点击
        config.setAutoTrackPageView(true)// 开启自动采集Activity页面浏览
        config.setAutoTrackFragmentPageView(true)//开启自动采集Fragment页面浏览
        config.setAutoTrackClick(true)//开启App元素点击全埋点

        // 设置唯一用户标识
        if (userId != null) {
            // A null userId skips identify entirely.
            AnalysysAgent.identify(context, userId)
        }
        // SDK初始化
        AnalysysAgent.init(context, config)
        // app包名 公共属性
        AnalysysAgent.registerSuperProperty(context, PACKAGE_NAME, XHAppUtil.getPackageName())
        // 账号类型 公共属性
        if (roles != null) {
            // The whole list is registered under one key. A null list registers nothing, while an
            // empty list is still registered.
            AnalysysAgent.registerSuperProperty(context, ROLES, roles)
        }
        AnalysysAgent.setUploadURL(context, UPLOAD_URL)
        AnalysysAgent.setVisitorDebugURL(context, VISITOR_DEBUG_URL)
        AnalysysAgent.setVisitorConfigURL(context, VISITOR_CONFIG_URL)
    }
}
