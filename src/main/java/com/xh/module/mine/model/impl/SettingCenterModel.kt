/*
 * Passes each model call straight to MineApi and returns its Single unchanged. Threading, caching
 * and error handling are therefore whatever MineApi and the subscriber provide.
 */
package com.xh.module.mine.model.impl

import com.xh.module.mine.common.net.MineApi
import com.xh.module.mine.common.net.dto.PracticeSettingDTO
import com.xh.module.mine.common.net.dto.SettingCenterDTO
import com.xh.module.mine.common.net.dto.TaskSettingDTO
import com.xh.module.mine.contract.SettingCenterContract

import io.reactivex.Single

class SettingCenterModel : SettingCenterContract.Model {
    override fun getSetting(): Single<SettingCenterDTO> =
        MineApi.getSetting()

    override fun updatePracticeSetting(practiceDTO: PracticeSettingDTO): Single<String?> =
        MineApi.updatePracticeSetting(practiceDTO)

    override fun updateTaskSetting(taskSettingsDTO: TaskSettingDTO): Single<String?> =
        MineApi.updateTaskSetting(taskSettingsDTO)
}
