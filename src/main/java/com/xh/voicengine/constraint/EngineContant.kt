/*
 * Holds evaluation type strings for three scoring engines, one per task type, plus a timer period.
 */
package com.xh.voicengine.constraint

/**
 * 评分引擎常量
 */
interface EngineContant {

    companion object {
        //句型评测类型
        val SSOUNT_CORE_TRPE_SENT = "en.sent.score"
        /**
         * This engine uses read_sentence for sentences but read_chapter for all three other task
         * types.
         */
        val XFYUN_CORE_TRPE_SENT = "read_sentence"
        /**
         * This is the same string as the SSOUNT sentence type.
         */
        val CHIVOX_CORE_TRPE_SENT = "en.sent.score"

        //口头作文评测类型
        val SSOUNT_CORE_TRPE_PRED = "en.pred.score"
        val XFYUN_CORE_TRPE_PRED = "read_chapter"
        /**
         * This differs from the SSOUNT composition string.
         */
        val CHIVOX_CORE_TRPE_PRED = "en.pred.exam"

        //朗读评测类型
        val SSOUNT_CORE_TRPE_PCHA = "en.pcha.score"
        val XFYUN_CORE_TRPE_PCHA = "read_chapter"
        val CHIVOX_CORE_TRPE_PCHA = "en.sent.rec"

        //看图说话评测类型
        val SSOUNT_CORE_TRPE_PICT = "en.pict.score"
        val XFYUN_CORE_TRPE_PICT = "read_chapter"
        val CHIVOX_CORE_TRPE_PICT = "en.sent.recscore"

        /**
         * Declared Long for use as a timer period.
         */
        val TIMING_PERIOD: Long = 1000//计时器周期

    }

}
