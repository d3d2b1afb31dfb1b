/*
 * Groups the nullable practice and task settings.
 */
package com.xh.module.mine.common.net.dto

data class SettingCenterDTO(

    var practiceDTO: PracticeSettingDTO? = PracticeSettingDTO(),

    var taskSettingsDTO: TaskSettingDTO? = TaskSettingDTO(),
) {
    /**
     * While practiceDTO is null, each read returns a new default object, so edits made to it are
     * not stored here.
     */
    val safePractice: PracticeSettingDTO
        get() = practiceDTO ?: PracticeSettingDTO()

    val safeTaskSettings: TaskSettingDTO
        get() = taskSettingsDTO ?: TaskSettingDTO()
}
