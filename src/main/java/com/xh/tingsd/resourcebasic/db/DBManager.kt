/*
 * Lazily created singleton that owns the shared resource_basic.db connection and one DAO session,
 * and hands out word-detail and province services built on first use. init, called through
 * ResourceBasicManager.init, must run before daoSession stops being null. A failure while opening
 * is logged, printed and shown to the user as a toast, not thrown, which leaves daoSession null.
 */
package com.xh.tingsd.resourcebasic.db

import android.content.Context

import com.xh.tingsd.commoncore.CommonCoreManager
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.resourcebasic.ResourceBasicManager
import com.xh.tingsd.resourcebasic.db.service.ProvincesService
import com.xh.tingsd.resourcebasic.db.service.WordDetailService
import com.xh.tingsd.resourcebasic.gen.DaoMaster
import com.xh.tingsd.resourcebasic.gen.DaoSession

class DBManager private constructor() {

    companion object {
        private const val DB_NAME = "resource_basic.db"

        @JvmStatic
        fun get(): DBManager {
            return instance
        }

        private val instance: DBManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DBManager() }
    }

    init {
        // Calls CommonCoreManager.get() so that manager is obtained whenever this one is
        // constructed; the hash value is discarded.
        CommonCoreManager.get().hashCode()
    }

    private var daoMaster: DaoMaster? = null
    var daoSession: DaoSession? = null
        private set

    val wordDetailService: WordDetailService by lazy { WordDetailService() }

    val provincesService: ProvincesService by lazy { ProvincesService() }

    fun init(context: Context) {
        val helper = DBOpenHelper(context, DB_NAME)
        try {
            daoMaster = DaoMaster(helper.writableDb)
            daoSession = daoMaster!!.newSession()
        } catch (ex: Exception) {
            ResourceBasicManager.logI(msg = "数据库创建失败：" + ex.message)
            ex.printStackTrace()
            MessageHelper.showToast("数据库创建失败，无法正常使用")
        }
    }

}
