/*
 * A plain mutable holder; words may be null and each score defaults to 0.
 */
package com.xh.voicengine.entity

/**
 * 驰声评测结果中的一句及其单词得分
 */
class ChivoxSentence {

    var words: List<Word>? = null

    class Word {

        var text: String? = null

        var score: Int = 0
    }
}
