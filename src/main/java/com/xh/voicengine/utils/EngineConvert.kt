/*
 * Maps an engine type and a voice type to the core-type string that engine expects.
 * convertCoreType picks one of three private tables by engine type 1, 2 or 3. Each table then
 * picks an EngineContant constant by voice type 1 to 4. In every table, voice types outside 1 to 4
 * fall back to the same constant as type 1.
 */
package com.xh.voicengine.utils

import com.xh.voicengine.constraint.EngineContant

/**
 * 转换评测引擎
 *
 */
object EngineConvert {

    /**
     * 根据评测类型转换
     */
    fun convertCoreType(engineType: Int, voiceType: Int): String {
        // The engine numbering matches MaxRecoderCalc.calc, where 1, 2 and 3 select the SSound,
        // XFYun and Chivox paths. Any other engine type returns the literal "mismatch" instead of
        // a constant.
        return when (engineType) {
            3 -> {
                convertByChivox(voiceType)
            }
            2 -> {
                convertByXfyun(voiceType)
            }
            1 -> {
                convertBySSound(voiceType)
            }
            else -> {
                "mismatch"
            }
        }
    }

    private fun convertByXfyun(voiceType: Int): String {
        return when (voiceType) {
            1 -> {
                EngineContant.XFYUN_CORE_TRPE_SENT
            }
            2 -> {
                EngineContant.XFYUN_CORE_TRPE_PRED
            }
            3 -> {
                EngineContant.XFYUN_CORE_TRPE_PCHA
            }
            4 -> {
                EngineContant.XFYUN_CORE_TRPE_PICT
            }
            else -> {
                // Unknown voice types, such as 0 or 5, reuse the sentence constant here and in the
                // other two tables.
                EngineContant.XFYUN_CORE_TRPE_SENT
            }
        }
    }

    private fun convertBySSound(voiceType: Int): String {
        return when (voiceType) {
            1 -> {
                EngineContant.SSOUNT_CORE_TRPE_SENT
            }
            2 -> {
                EngineContant.SSOUNT_CORE_TRPE_PRED
            }
            3 -> {
                EngineContant.SSOUNT_CORE_TRPE_PCHA
            }
            4 -> {
                EngineContant.SSOUNT_CORE_TRPE_PICT
            }
            else -> {
                EngineContant.SSOUNT_CORE_TRPE_SENT
            }
        }
    }

    private fun convertByChivox(voiceType: Int): String {
        return when (voiceType) {
            1 -> {
                EngineContant.CHIVOX_CORE_TRPE_SENT
            }
            2 -> {
                EngineContant.CHIVOX_CORE_TRPE_PRED
            }
            3 -> {
                EngineContant.CHIVOX_CORE_TRPE_PCHA
            }
            4 -> {
                EngineContant.CHIVOX_CORE_TRPE_PICT
            }
            else -> {
                EngineContant.CHIVOX_CORE_TRPE_SENT
            }
        }
    }

}
