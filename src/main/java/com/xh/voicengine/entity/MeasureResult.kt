/*
 * Holds one evaluation's outcome: the request, the local file, an audio URL, the score and
 * per-word details.
 */
package com.xh.voicengine.entity

class MeasureResult {
    var request: StartObject? = null
    var filePath: String? = null
    var audioUrl: String? = null
    var score: Int? = 0
    var details: List<MeasureWord>? = null

    /**
     * A null request prints "null" for questionId and text. details is printed with the list's own
     * toString.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("AudioUrl   :　${audioUrl}  \n")
        builder.append("questionId :　${request?.questionId}  \n")
        builder.append("FilePath   :  ${filePath}  \n")
        builder.append("score      :  $score     \n")
        builder.append("text       :  ${request?.refText} \n")
        builder.append("details    :             \n")
        builder.append("${details}")
        return builder.toString()
    }

    /**
     * Pairs a word with its score. Its toString ends with a newline, so each listed word starts a
     * new line.
     */
    class MeasureWord(var word: String?, var score: Int) {
        override fun toString(): String {
            return "word:${word}  ==>>  score:$score \n"
        }
    }

}
