/*
 * Describes a sentence evaluation request: the reference text plus result options whose phone, raw
 * and sym detail flags all default to 0.
 */
package com.xh.voicengine.entity

/**
 * 句子测评接口
 *
 * @property result ChivoxResult?
 */
class ChivoxSentenceRequest : ChivoxBaseRequest() {

    var refText: String? = null

    var result: ChivoxResult? = null

    class ChivoxResult {

        var details: ChivoxDetails? = null

        class ChivoxDetails {

            var phone: Int = 0

            var raw: Int = 0

            var sym: Int = 0
        }
    }

}
