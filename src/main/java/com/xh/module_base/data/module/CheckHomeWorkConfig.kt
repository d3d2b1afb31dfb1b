/*
 * Checks homework-checking sub-permissions through ModuleConfig, here the oral analysis code.
 */
package com.xh.module_base.data.module

data class CheckHomeWorkConfig(
    private val permission: List<String> // 模块的子权限
) : ModuleConfig(permission) {

    //口语分析
    fun canOralAnalyse(): Boolean = have(ModuleConstants.CheckHomeWork.ORAL_ANALYSE)

}
