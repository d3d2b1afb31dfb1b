/*
 * A region code and name pair; canUse requires both non-blank.
 */
package com.xh.tingsd.resourcebasic.net.dto

data class ProvincesItem(
    val code: String? = null,
    val name: String? = null
) {
    fun canUse(): Boolean = !code.isNullOrBlank() && !name.isNullOrBlank()
}
