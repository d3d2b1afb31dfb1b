/*
 * A single lazily created instance holds module settings for the process. The self-use flag is
 * kept in a field once setSelf runs; before that it is read from shared preferences, defaulting to
 * false. The enable switch lives only in preferences. Both config getters build a new config
 * object on each access, using one fixed permission list that getDef creates once.
 */
package com.xh.module_base.manager

import android.content.Context
import com.xh.module_base.data.module.AssignHomeWorkConfig
import com.xh.module_base.data.module.CheckHomeWorkConfig
import com.xh.module_base.util.UserEventUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.XHSPUtil
import kotlin.jvm.JvmStatic

class AppModuleManager  private constructor(){

    /**
     * Null means setSelf has not run in this process; isSelf then falls back to the stored
     * preference.
     */
    private var self :Boolean? = null

    private val context: Context by lazy { XhBaseApplication.mContext }
    private val permissions : List<String> by lazy { getDef() }

    companion object {
        private val TAG = "AppModuleManager"
        private const val KEY_APP_MODULE_MANAGER_CONTROL_PLATFORM = "KEY_APP_MODULE_MANAGER_CONTROL_PLATFORM"
        @JvmStatic
        fun get() = getInstance()
        @JvmStatic
        fun log(msg:String){
            UserEventUtil.printEventLog("AppModuleManager",msg)
        }
        /**
         * By default a Kotlin lazy is synchronized, so every caller of get() shares this one
         * instance.
         */
        private val instance: AppModuleManager by lazy { AppModuleManager() }
        @JvmName("obtainInstance")
        private fun getInstance(): AppModuleManager {
            return instance
        }
    }

    /**
     * Each access creates a new CheckHomeWorkConfig from the shared permission list.
     */
    val checkHomeWork: CheckHomeWorkConfig
        get() {
            return CheckHomeWorkConfig(permissions)
        }


    val assignHomeWork: AssignHomeWorkConfig
        get() {
            return AssignHomeWorkConfig(permissions)
        }

    /**
     * 设置自用
     *
     */
    fun setSelf(self: Boolean) {
        this.self = self
        // Saving to preferences keeps the value across restarts, and the field lets later isSelf
        // calls skip the preference read.
        XHSPUtil.put("ConstantKeyForSP.COURSE_SELF", self)
    }

    /**
     * 判断是自用
     * 默认: false
     * @return  true: 自用
     *          false：共用
     */
    fun isSelf():Boolean{
        var self = this.self
        // A value read from preferences is not written back to the field, so each call before
        // setSelf reads preferences again.
        if(self == null){
            self = XHSPUtil.get("ConstantKeyForSP.COURSE_SELF", false) as Boolean
        }
        return self
    }
    /**
     * 设置开关
     */
    fun setEnable(enable:Boolean) {
        XHSPUtil.put(KEY_APP_MODULE_MANAGER_CONTROL_PLATFORM,enable)
    }
    /**
     * 判断开关
     * 默认: false
     * @return  true: 打开
     *          false：关闭
     */
    private fun isEnable():Boolean{
        return XHSPUtil.get(KEY_APP_MODULE_MANAGER_CONTROL_PLATFORM,false) as Boolean
    }

    /**
     * 判断权限
     * @return  true: 有
     *          false：没有
     */
    private fun hasPermission(module: String):Boolean{
        // Matches only exact strings from getDef's fixed list.
        return permissions.contains(module)
    }

    private fun getDef():List<String>{
        return arrayListOf(
            "CA105005_TCH_MODULE_CHECK_HOME_WORK_ORAL_ANALYSE",
            "CA105005_TCH_MODULE_ASSIGN_HOME_WORK_ORAL_EXAM_EXAM"
        )
    }

    fun isShow():Boolean{
        return true
    }

}
