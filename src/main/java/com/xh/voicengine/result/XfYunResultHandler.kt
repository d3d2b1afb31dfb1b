/*
 * Returns a newly constructed MeasureResult for every input string, without reading origin or
 * voiceType.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult

class XfYunResultHandler(val voiceType: Int) :
    IResultHandler {
    override fun getResult(origin: String): MeasureResult {
        val answerData = MeasureResult()

        return answerData
    }
}
