package com.xh.voicengine.entity

/**
 *  单词测评接口
 *
 * @property result Result?
 * @property res String
 */
class ChivoxPchaRequest : ChivoxBaseRequest() {

    var refText: String? = null

    var result: Result? = null

    /**
     * This is fixed and read-only, so every word request names the same resource.
     */
    val res: String = "eng.rec.g4"

    class Result {

        /**
         * Defaults to 1, so details are requested unless cleared.
         */
        var use_details: Int? = 1
    }
}
