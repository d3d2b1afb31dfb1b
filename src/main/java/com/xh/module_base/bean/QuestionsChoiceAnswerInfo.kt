/*
 * Pairs a correct and a chosen answer, where equal strings or two nulls count as right.
 */
package com.xh.module_base.bean

data class QuestionsChoiceAnswerInfo(
    /**
     * 正确答案
     */
    val right: String?,
    /**
     * 已选答案
     */
    val text: String?
) {

    /**
     * 回答是否正确
     */
    fun isAnswerRight() = right == text
}
