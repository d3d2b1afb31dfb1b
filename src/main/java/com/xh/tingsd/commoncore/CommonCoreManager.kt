/*
 * Keeps process-wide client settings in one lazily created shared instance: the client type
 * (teacher unless set), a context and the HTTP server type. Callers get the instance through get()
 * and chain an init overload and initNet, each of which returns that same instance. Only
 * init(context, type) passes the context to AppManager and installs the RxJava error handler. The
 * overloads without a context just set the client type.
 */
package com.xh.tingsd.commoncore

import android.content.Context

import com.xh.tingsd.commoncore.enumclass.AppClientType
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.commoncore.manger.AppManager
import com.xh.xhcore.common.base.XhBaseApplication

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class CommonCoreManager private constructor() {
    var appClientType: AppClientType = AppClientType.TEACHER ; private set
    /**
     * Starts as XhBaseApplication.mContext and is replaced only by init(context, type).
     */
    private var mContext: Context = XhBaseApplication.mContext
    private val TAG = CommonCoreManager::class.java.simpleName

    companion object {

        /**
         * Synchronized lazy init means concurrent first calls to get() still build a single
         * instance.
         */
        private val instance: CommonCoreManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CommonCoreManager() }

        @JvmStatic
        fun get(): CommonCoreManager{
            return instance
        }
    }

    fun init(context: Context , appClientType: AppClientType) : CommonCoreManager {
        this.mContext = context
        AppManager.get().init(mContext)
        this.appClientType = appClientType

        // Swallow errors that RxJava could not deliver to a subscriber
        RxJavaPlugins.setErrorHandler(Consumer<Throwable> {
        })

        return this
    }

    fun init(appClientType: AppClientType): CommonCoreManager {
        this.appClientType = appClientType
        return this
    }

    fun initNet(serverType: String): CommonCoreManager {
        // Writes a field held on HTTPRequest, not state on this instance.
        HTTPRequest.SERVER_TYPE = serverType
        return this
    }
    fun isTeacherClient(): Boolean {
        return AppClientType.TEACHER == appClientType
    }

    fun init(): CommonCoreManager {
        return init(AppClientType.TEACHER)
    }


    fun init(context: Context): CommonCoreManager {
        return init(context ,AppClientType.TEACHER)
    }
}
