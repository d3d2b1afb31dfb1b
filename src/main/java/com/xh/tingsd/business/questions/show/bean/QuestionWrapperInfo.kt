/*
 * Pairs an optional big-question header with its small-question items.
 */
package com.xh.tingsd.business.questions.show.bean

data class QuestionWrapperInfo(
    val header: QuestionsBigItemInfo?,
    val body: ArrayList<QuestionsSmallItemInfo>
)
