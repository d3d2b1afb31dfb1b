/*
 * Parses a JSON evaluation string into a MeasureResult, picking a parser by voiceType the same way
 * ChivoxResultHandler does. The word-level parsers run each word through
 * MagicChangeUtil.changeWord. They then replace the reported overall score with the truncated
 * average of the adjusted word scores, because changeScore is called without useOriginScore.
 * Sentence results are walked with org.json: each entry in "details" is a sentence object whose
 * words sit under "snt_details". Types 3 and 4 keep only the audio URL and the reported overall
 * score.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult
import org.json.JSONObject

class SSoundResultHandler(val voiceType: Int) : IResultHandler {
    override fun getResult(origin: String): MeasureResult {

        // Any voiceType other than 2, 3 or 4 falls back to the word and sentence parser.
        return when (voiceType) {
            1 -> handleSentResult(origin)
            2 -> handlePredResult(origin)
            3 -> handlePchaResult(origin)
            4 -> handlePictResult(origin)
            else -> handleSentResult(origin)
        }
    }

    /**单词，句子解析 */
    private fun handleSentResult(origin: String): MeasureResult {
        // A malformed string makes the JSONObject constructor throw JSONException, which
        // propagates to the caller.
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        // Without a "result" object, only audioUrl is set and score and details stay unset.
        if (detailObj != null) {
            //分数
            result.score = detailObj.optInt("overall")

            val words = detailObj.optJSONArray("details")
            val allWordLength = words.length()
            val aSentenceWords = mutableListOf<MeasureResult.MeasureWord>()
            for (m in 0 until allWordLength) {
                val wordObj = words.optJSONObject(m)
                aSentenceWords.add(
                    MagicChangeUtil.changeWord(
                        wordObj.optString("char"),
                        wordObj.optInt("score")
                    )
                )
            }
            result.details = aSentenceWords


            // The reported overall score is overwritten by the word average. Adjusted words 90 and
            // 70 give 80 whatever "overall" said, unless the list is empty, in which case
            // "overall" is kept.
            result.score = MagicChangeUtil.changeScore(result.score, result.details)
        }

        return result

    }

    /** 语音录入发音 */
    private fun handlePredResult(origin: String): MeasureResult {
        val resultJsonObj = JSONObject(origin)
        val detailObj = resultJsonObj.optJSONObject("result")
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        if (detailObj != null) {
            result.score = detailObj.optInt("overall")
            val sentenceObjs = detailObj.optJSONArray("details")
            var allSentenceLength = sentenceObjs.length()
            val allSentenceWords = mutableListOf<MeasureResult.MeasureWord>()
            for (j in 0 until allSentenceLength) {
                val sententceObj = sentenceObjs.optJSONObject(j)
                // A null sentence entry contributes an empty collection instead of failing.
                allSentenceWords.addAll(convertMeasureWord(sententceObj))
            }
            result.details = allSentenceWords
            // The average runs over all words of all sentences together. Sentences [80, 80] and
            // [50] give 210 / 3 = 70, not the 65 a per-sentence average would give.
            result.score = MagicChangeUtil.changeScore(result.score, result.details)
        }

        return result

    }

    /**语音录入发音 */
    private fun handlePchaResult(origin: String): MeasureResult {
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        // Only the overall score is taken, with no word details; it is null when "result" is
        // missing.
        result.score = detailObj?.optInt("overall")
        return result

    }

    /**语音复述 */
    private fun handlePictResult(origin: String): MeasureResult {
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        result.score = detailObj?.optInt("overall")

        return result

    }

    /**
     * Collects the adjusted words of one sentence in order, skipping non-object entries in
     * "snt_details".
     */
    private fun convertMeasureWord(sententceObj: JSONObject?): Collection<MeasureResult.MeasureWord> {
        val words = mutableListOf<MeasureResult.MeasureWord>()
        if (sententceObj != null) {
            val wordObjs = sententceObj.optJSONArray("snt_details")
            val wordLength = wordObjs.length()
            for (i in 0 until wordLength) {
                val wordObj = wordObjs.optJSONObject(i)
                if (wordObj != null) {
                    words.add(
                        MagicChangeUtil.changeWord(
                            wordObj.optString("char"),
                            wordObj.optInt("score")
                        )
                    )
                }
            }
        }
        return words

    }
}
