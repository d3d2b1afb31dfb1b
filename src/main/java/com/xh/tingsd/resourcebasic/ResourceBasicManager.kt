/*
 * Process-wide singleton whose init opens the resource-basic database through DBManager, plus a
 * shared logging helper.
 */
package com.xh.tingsd.resourcebasic

import android.content.Context

import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.tingsd.resourcebasic.db.DBManager

class ResourceBasicManager private constructor() {

    fun init(context: Context) {
        DBManager.get().init(context)
    }

    companion object {

        private var TAG = "ResourceBasicManager"

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun logI(tag: String? = null, msg: String?, vararg args: Any) {
            LogHelper.i(TAG, (tag ?: "") + (" " + msg), args)
        }

        private val instance: ResourceBasicManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ResourceBasicManager() }
    }
}
