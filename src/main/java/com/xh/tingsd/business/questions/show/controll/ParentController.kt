package com.xh.tingsd.business.questions.show.controll

/**
 * @des:父级控制类，可以重新获取card的分数
 */
interface ParentController {

    /**
     * 重新加载分数
     */
    fun reloadScore()
}
