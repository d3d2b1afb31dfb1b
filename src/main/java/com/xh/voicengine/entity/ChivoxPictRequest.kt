package com.xh.voicengine.entity

/**
 * 图文匹配接口
 * @property keyWords String?
 * @property result Result?
 * @property refText String?
 */
class ChivoxPictRequest : ChivoxBaseRequest() {

    /**
     * 关键词
     */
    var keyWords: String? = null

    var result: Result? = null

    var refText: String? = null

    class Result {

        /**
         * Defaults to 1, so details are requested unless cleared.
         */
        var use_details: Int? = 1
    }
}
