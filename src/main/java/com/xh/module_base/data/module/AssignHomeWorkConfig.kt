/*
 * Checks assignment-module sub-permissions through ModuleConfig, here only the oral exam code.
 */
package com.xh.module_base.data.module

data class AssignHomeWorkConfig(
    private val permission: List<String> // 模块的子权限
) : ModuleConfig(permission) {

    //口语考试 - 考试
    fun canAssignExam(): Boolean = have(ModuleConstants.AssignHomeWork.ORAL_EXAM_EXAM)

}
