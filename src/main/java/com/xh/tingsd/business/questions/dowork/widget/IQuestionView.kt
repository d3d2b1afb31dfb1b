/*
 * Contract for a question view that builds its content in assembleView.
 */
package com.xh.tingsd.business.questions.dowork.widget

interface IQuestionView {
    fun assembleView()
}
