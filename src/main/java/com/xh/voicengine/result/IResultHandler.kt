/*
 * Contract for turning one raw evaluation result string into a MeasureResult.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult

/**
 * 解析语音的结果
 */
interface IResultHandler {

    fun getResult(origin: String): MeasureResult

}
