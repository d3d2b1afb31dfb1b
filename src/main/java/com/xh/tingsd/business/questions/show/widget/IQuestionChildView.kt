/*
 * Contract a child question view fulfils so callers can assemble it, place it through getView, and
 * read its full score, earned score, score label and type. Callers can also hand it a
 * ParentController.
 */
package com.xh.tingsd.business.questions.show.widget

import android.view.View

import com.xh.tingsd.business.questions.show.controll.ParentController

interface IQuestionChildView {

    /**
     * 分数显示
     * 每小题xx分
     *
     */
    fun getScoreText(): String

    /**
     * 分数(应得分数)
     *
     */
    fun getScore(): Float

    /**
     * 组装view
     */
    fun assembleView(showChildrenDivider:Boolean)

    /**
     * 返回view自身
     */
    fun getView(): View

    /**
     * 获得子viewtype
     */
    fun getType(): Int

    /**
     * 获得学生作答获得的分数
     */
    fun getRightScore(): Float

    /**
     * 绑定父级控制器
     */
    fun bindParentController(controller: ParentController?)
}
