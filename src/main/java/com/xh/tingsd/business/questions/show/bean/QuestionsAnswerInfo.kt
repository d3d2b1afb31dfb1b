/*
 * Holds one answer with earned and total scores and right answers, and rounds both scores through
 * numberConvertOnePoint.
 */
package com.xh.tingsd.business.questions.show.bean

import com.xh.tingsd.business.questions.utils.numberConvertOnePoint

data class QuestionsAnswerInfo(
    val indexValue: String,
    val answer: String,
    var score: Float,
    val totalScore: Float,
    val listRightAnswer: List<QuestionsRightAnswerInfo>
) {
    /**
     * Zero or negative counts as wrong, and score is mutable.
     */
    fun isAnswerRight(): Boolean {
        return score > 0
    }

    fun getFormatScore(): Float {
        return score.numberConvertOnePoint()
    }

    fun getFormatTotalScore(): Float {
        return totalScore.numberConvertOnePoint()
    }
}
