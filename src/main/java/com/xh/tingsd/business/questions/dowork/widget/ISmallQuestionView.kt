/*
 * Describes one small question: its id, position, score, type and Android view, plus assembly and
 * begin/down state.
 */
package com.xh.tingsd.business.questions.dowork.widget

import android.view.View

interface ISmallQuestionView {
    val questionId: String
    val index: Int
    val indexText: String
    val score: Float
    val scoreText: String
    val type: Int
    val view: View
    fun assembleView()

    fun begin()
    fun down()
    fun isDown(): Boolean
    fun isBegin(): Boolean
}
