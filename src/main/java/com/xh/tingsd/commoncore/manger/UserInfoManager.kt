/*
 * Reads the current user from CPVDUserData on every access, with nothing cached. Fields are
 * exposed as nullable values, plus variants that pass the value and a default to
 * ValueUtil.warpDef. Any Throwable from the lookup is swallowed and treated as no user, so each
 * nullable getter then yields null.
 */
package com.xh.tingsd.commoncore.manger

import com.xh.tingsd.commoncore.util.ValueUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser

/**
 * dbku用户信息
 */
class UserInfoManager private constructor() {
    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfoManager()
        }

        @JvmStatic
        fun get(): UserInfoManager {
            return instance
        }
    }

    private fun getCpvdUser(): CPVDUser? {
        return try {
            CPVDUserData.getUser(XhBaseApplication.mContext)
        } catch (e: Throwable) {
            null
        }

    }


    fun canUse(): Boolean {
        return getCpvdUser() != null
    }

    /**
     * Each property does its own lookup, so reading userId and then schoolId may reflect different
     * stored data if it changes between calls.
     */
    val userId: Long? get() {
        return getCpvdUser()?.getUserId()
    }

    val userIdOrDef: Long get() {
        return ValueUtil.warpDef(userId, -1L)
    }

    fun getUserName(): String? {
        return getCpvdUser()?.getUsername()
    }

    @JvmOverloads
    fun getUserNameOrDef(defUserName: String = ""): String {
        return ValueUtil.warpDef(getUserName(), defUserName)
    }

    val schoolId: Int? get() {
        return getCpvdUser()?.getSchoolId()
    }

    val schoolIdOrDef: Int get() {
        return ValueUtil.warpDef(schoolId, -1)
    }

    fun getSchoolName(): String? {
        return getCpvdUser()?.getSchoolName()
    }

    @JvmOverloads
    fun getSchoolNameOrDef(defSchoolName: String = ""): String {
        return ValueUtil.warpDef(getSchoolName(), defSchoolName)
    }

    fun getUserRoles(): String? {
        return getCpvdUser()?.getRoles()
    }

    val userType: Int? get() {
        return getCpvdUser()?.getUserType()
    }

    /**
     * 是否是 学生
     * @return Boolean
     */
    fun isStudent(): Boolean {
        // True only when the roles hold exactly one entry equal to "student". "student" gives
        // true, "student,teacher" splits into 2 entries and gives false, and null or blank gives
        // false.
        val userRoles = this.getUserRoles()
        if (userRoles.isNullOrBlank()) {
            return false
        }
        val ss = userRoles.split(",")

        return ss.size == 1 && ss[0] == "student"
    }

    fun isTeacher(): Boolean {
        // Anyone who is not purely a student counts as a teacher, including mixed roles and the
        // case where no user is found.
        return !isStudent()
    }
}
