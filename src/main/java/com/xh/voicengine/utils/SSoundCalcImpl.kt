/*
 * Caps a requested recording time by core type and never raises it. Types 2 and 4 allow 178, type
 * 3 allows 58, and type 1 and all others allow 38.
 */
package com.xh.voicengine.utils

import kotlin.math.min

/**
 * SSound计算实现
 *
 */
class SSoundCalcImpl : IMaxRecoderCalc {
    override  fun calc(coreType: Int, maxRecorderTime: Int): Int {
        return when (coreType) {
            1 -> {
                // 跟读句子
                min(38, maxRecorderTime)
            }
            3 -> {
                //短文句子
                min(58, maxRecorderTime)
            }
            2 -> {
                //图文
                min(178, maxRecorderTime)
            }
            4 -> {
                min(178, maxRecorderTime)
            }

            else -> {
                // For example, core type 9 with 60 requested returns 38.
                min(38, maxRecorderTime)
            }
        }
    }

}
