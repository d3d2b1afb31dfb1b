package com.xh.voicengine.utils

import kotlin.math.min

/**
 * 讯飞计算实现
 *
 */
class XFYunCalcImpl : IMaxRecoderCalc {
    /**
     * Core type 1 is read as a sentence (cap 38); every other type is read as a chapter (cap 178).
     */
    override fun calc(coreType: Int, maxRecorderTime: Int): Int {
        // For example, type 1 with 60 gives 38, and type 2 with 200 gives 178. A time below the
        // cap is kept as given.
        return when (coreType) {
            1 -> {
                // 跟读句子
                min(38, maxRecorderTime)
            }
            else -> {
                // 篇章
                min(178, maxRecorderTime)
            }
        }
    }

}
