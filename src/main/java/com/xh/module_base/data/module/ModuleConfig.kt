/*
 * Answers whether a permission code appears in the list, by exact, case-sensitive match.
 */
package com.xh.module_base.data.module

open class ModuleConfig(
    private val permission: List<String> // 模块的子权限
) {

    fun have(moduleKey: String) = permission.contains(moduleKey)

}
