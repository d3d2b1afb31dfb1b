/*
 * Caps a requested recording time by core type and never raises it; type 2 allows up to 178.
 */
package com.xh.voicengine.utils

import kotlin.math.min

/**
 * 驰声计算实现
 *
 */
class ChivoxCalcImpl : IMaxRecoderCalc {
    override fun calc(coreType: Int, maxRecorderTime: Int): Int {
        return when (coreType) {
            1 -> {
                // 跟读句子
                min(38, maxRecorderTime)
            }
            2 -> {
                //图文
                min(178, maxRecorderTime)
            }
            else -> {
                // Any other type falls back to 38, so a request of 60 becomes 38.
                min(38, maxRecorderTime)
            }
        }
    }

}
