/*
 * Practice settings with nullable fields, where each safe getter replaces a null with the
 * constructor's default.
 */
package com.xh.module.mine.common.net.dto

data class PracticeSettingDTO(

    var practiceNum: Int? = 100,

    var outsideClass: Int? = 60,

    var oralEnglish: Float? = 0.3f
) {
    val safePracticeNum: Int
        get() = practiceNum ?: 100

    val safeOutsideClass: Int
        get() = outsideClass ?: 60

    val safeOralEnglish: Float
        get() = oralEnglish ?: 0.3f
}
