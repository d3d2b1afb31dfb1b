/*
 * Contract for a container that can assemble its own views.
 */
package com.xh.tingsd.business.questions.show.widget

interface IQuestionContainerView {

    /**
     * 组装视图
     */
    fun assembleView()

}
