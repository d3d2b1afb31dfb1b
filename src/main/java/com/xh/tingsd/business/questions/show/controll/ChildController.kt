/*
 * Interface with one method for handing a Float score to an implementer.
 */
package com.xh.tingsd.business.questions.show.controll

/**
 * @des:子题控制类，设置score
 */
interface ChildController {

    fun setScore(score: Float)
}
