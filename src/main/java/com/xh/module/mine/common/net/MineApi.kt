/*
 * Reads and updates the current user's English settings over HTTP, each call returning an RxJava
 * Single. getSetting fills the settings-center path with the user id and English subject value.
 * The two update methods build the same request body around a different settings object and post
 * it. No state is kept here; user, school and class ids are read from UserInfoUtil on every call.
 */
package com.xh.module.mine.common.net

import com.google.gson.reflect.TypeToken
import com.xh.module.mine.common.net.dto.PracticeSettingDTO
import com.xh.module.mine.common.net.dto.SettingCenterDTO
import com.xh.module.mine.common.net.dto.TaskSettingDTO
import com.xh.module_base.constants.SubjectEnum
import com.xh.module_base.util.UserInfoUtil
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import io.reactivex.Single

object MineApi {

    /**
     * 设置中心
     */
    private const val SETTING_CENTER = "/api/v1/user/%s/center/subjects/%s/settings"
    private const val SETTING_PRACTICE = "/api/v1/user/practice/settings"
    private const val SETTING_TASK = "/api/v1/user/task/settings"
    fun getSetting(): Single<SettingCenterDTO> {
        // The arguments follow the order of the template's two %s slots: user id first, then the
        // subject value.
        return HTTPRequest.sendGet(
            SETTING_CENTER,
            UserInfoUtil.getId(),
            SubjectEnum.ENGLISH.value,
        )
            .send(object : TypeToken<SettingCenterDTO>() {}.type)
    }

    /**
     * 修改题目设置
     */
    fun updatePracticeSetting(practiceDTO: PracticeSettingDTO): Single<String?> {
        val map = hashMapOf<String, Any?>()
        map["practice"] = practiceDTO
        map["schoolId"] = UserInfoUtil.getSchoolId()
        // The subject is fixed to English, so updates target the same subject that getSetting
        // reads.
        map["subjects"] = SubjectEnum.ENGLISH.value
        map["clazzId"] = UserInfoUtil.getClazzIds()
        map["userId"] = UserInfoUtil.getId()
        // The reply is parsed as a String and may be null.
        return HTTPRequest.sendPost(SETTING_PRACTICE)
            .setData(map)
            .send(object : TypeToken<String>() {}.type)
    }

    /**
     * 修改听说训练设置
     */
    fun updateTaskSetting(taskSettingsDTO: TaskSettingDTO): Single<String?> {
        val map = hashMapOf<String, Any?>()
        map["taskSettings"] = taskSettingsDTO
        map["schoolId"] = UserInfoUtil.getSchoolId()
        map["subjects"] = SubjectEnum.ENGLISH.value
        map["clazzId"] = UserInfoUtil.getClazzIds()
        map["userId"] = UserInfoUtil.getId()
        return HTTPRequest.sendPost(SETTING_TASK)
            .setData(map)
            .send(object : TypeToken<String>() {}.type)
    }

}
