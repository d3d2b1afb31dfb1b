/*
 * Loads the settings once and publishes four of their values as LiveData. Each change method
 * copies the current part, applies the caller's edit to the copy and sends it. Only after the
 * request succeeds does it store the copy and run the success block, so a failed request leaves
 * the held settings untouched. The LiveData fields are set only by the load in init, not by the
 * change methods.
 */
package com.xh.module.mine.presenter.impl

import androidx.lifecycle.MutableLiveData

import com.xh.module.mine.common.net.dto.PracticeSettingDTO
import com.xh.module.mine.common.net.dto.SettingCenterDTO
import com.xh.module.mine.common.net.dto.TaskSettingDTO
import com.xh.module.mine.contract.SettingCenterContract
import com.xh.module.mine.model.impl.SettingCenterModel
import com.xh.tingsd.commoncore.base.BasePresenter

import io.reactivex.functions.Consumer

class SettingCenterNewPresenter : BasePresenter<SettingCenterContract.View>(),
    SettingCenterContract.Presenter {
    private val model: SettingCenterContract.Model = SettingCenterModel()
    /**
     * Holds an empty DTO until the response to init replaces it, so copies made earlier use the
     * safe* defaults.
     */
    var settingCenterDTO = SettingCenterDTO()
    val selfCount = MutableLiveData<Int>()
    val selfMinScore = MutableLiveData<Int>()
    val selfExamMinScore = MutableLiveData<Float>()
    val recordRate = MutableLiveData<Float>()
    override fun init() {
        // The consumer runs only on a successful response.
        autoRequest(model.getSetting(), Consumer {
            settingCenterDTO = it
            updateView()
        })
    }

    fun copyPractice() = settingCenterDTO.safePractice.run {
        PracticeSettingDTO(safePracticeNum, safeOutsideClass, safeOralEnglish)
    }

    override fun changePractice(block: PracticeSettingDTO.() -> Unit, update: PracticeSettingDTO.() -> Unit) {
        // Example: if the stored practice count is 5 and block sets 10, the request sends 10 while
        // settingCenterDTO still holds 5.
        val newDto= copyPractice().apply(block)
        autoRequest(model.updatePracticeSetting(newDto), Consumer {
            settingCenterDTO.practiceDTO = newDto
            update.invoke(newDto)
        })
    }

    fun copyTask() = settingCenterDTO.safeTaskSettings.run {
        TaskSettingDTO(safeRateTime)
    }

    override fun changeTask(block: TaskSettingDTO.() -> Unit, update: TaskSettingDTO.() -> Unit) {
        val newDto= copyTask().apply(block)
        autoRequest(model.updateTaskSetting(newDto), Consumer {
            settingCenterDTO.taskSettingsDTO = newDto
            update.invoke(newDto)
        })
    }

    /**
     * Uses setValue, so this must run on the main thread.
     */
    private fun updateView() {
        with(settingCenterDTO.safePractice) {
            selfCount.value = safePracticeNum
            selfMinScore.value = safeOutsideClass
            selfExamMinScore.value = safeOralEnglish
        }
        with(settingCenterDTO.safeTaskSettings) {
            recordRate.value = safeRateTime
        }
    }


}
