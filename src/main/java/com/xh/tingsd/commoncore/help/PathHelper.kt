/*
 * Gives the app's database folder for the current school and user. Each call makes a new
 * `FilePathManager` from the app instance and both ids.
 */
package com.xh.tingsd.commoncore.help

import com.xh.tingsd.commoncore.manger.UserInfoManager
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.platform.file.FilePathManager

object PathHelper {



    fun getAppDatabasePath() : String {
        val userInfoManager = UserInfoManager.get()
        val instance = FilePathManager.newInstance(
            XhBaseApplication.getXhBaseApplication(),
            userInfoManager.schoolIdOrDef,
            userInfoManager.userIdOrDef
        )
        return instance.appDatabaseDir
    }
}
