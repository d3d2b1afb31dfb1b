/*
 * Declares the view, presenter and model roles for a settings screen that loads one combined
 * settings object and updates its practice and task parts separately. Model calls return RxJava
 * Singles. Each presenter change method takes an edit applied to the settings part and a block run
 * with the result once the update succeeds.
 */
package com.xh.module.mine.contract

import com.xh.module.mine.common.net.dto.PracticeSettingDTO
import com.xh.module.mine.common.net.dto.SettingCenterDTO
import com.xh.module.mine.common.net.dto.TaskSettingDTO
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

import io.reactivex.Single

interface SettingCenterContract {

    interface View : IBaseView {
    }

    interface Presenter : IBasePresenter {
        fun init()

        fun changePractice(
            change: PracticeSettingDTO.() -> Unit,
            success: PracticeSettingDTO.() -> Unit
        )

        fun changeTask(
            change: TaskSettingDTO.() -> Unit,
            success: TaskSettingDTO.() -> Unit
        )

    }

    interface Model {
        fun getSetting(): Single<SettingCenterDTO>

        fun updatePracticeSetting(practiceDTO: PracticeSettingDTO): Single<String?>

        fun updateTaskSetting(taskSettingsDTO: TaskSettingDTO): Single<String?>

    }
}
