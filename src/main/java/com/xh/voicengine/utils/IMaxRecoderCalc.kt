/*
 * Per-engine cap contract: takes a core type and a requested time and returns the allowed maximum.
 */
package com.xh.voicengine.utils

/**
 * 最大评测时长计算
 */
interface IMaxRecoderCalc {
    fun calc(coreType:Int,maxRecorderTime: Int):Int
}
