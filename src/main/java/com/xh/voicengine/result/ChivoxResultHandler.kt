/*
 * Parses a JSON evaluation string into a MeasureResult, choosing a parser by voiceType. Type 1 and
 * any unknown value read a flat word array, type 2 reads a list of sentences, and types 3 and 4
 * read only the audio URL and overall score. Every word passes through MagicChangeUtil.changeWord,
 * so its weights and whiteList must be set before parsing for adjustments to apply. The overall
 * score is kept as the service reported it, and the finished result is logged.
 */
package com.xh.voicengine.result

import com.google.gson.Gson
import com.xh.voicengine.entity.ChivoxSentence
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.utils.JsonUtil
import com.xh.voicengine.utils.LogUtil
import org.json.JSONObject

class ChivoxResultHandler(val voiceType: Int) : IResultHandler {

    override fun getResult(origin: String): MeasureResult {
        return when (voiceType) {
            1 -> handleSentResult(origin)
            2 -> handlePredResult(origin)
            3 -> handlePchaResult(origin)
            4 -> handlePictResult(origin)
            else -> handleSentResult(origin)
        }.also {
            // Logging sits in its own try so a failure in toString or the logger cannot lose the
            // parsed result, which `also` still returns.
            try {
                //打印解析后的测评结果
                LogUtil.d("ResultHandler", it.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


    }

    /**
     * 单词，句子测评
     */
    fun handleSentResult(origin: String): MeasureResult {
        // A malformed string makes the JSONObject constructor throw JSONException, which is not
        // caught here and reaches the caller.
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        // Without a "result" object, only audioUrl is filled and score and details stay unset.
        if (detailObj != null) {
            //分数
            result.score = detailObj.optInt("overall")

            val aSentenceWords = mutableListOf<MeasureResult.MeasureWord>()

            val words = detailObj.optJSONArray("details")
            for (m in 0 until words.length()) {
                val wordObj = words.optJSONObject(m)
                aSentenceWords.add(
                    MagicChangeUtil.changeWord(
                        wordObj.optString("char"),
                        wordObj.optInt("score")
                    )
                )
            }
            result.details = aSentenceWords
            // useOriginScore is true, so the overall score comes back unchanged. If overall is 85
            // and the adjusted words average 70, the score stays 85; only the details carry the
            // adjustments.
            result.score = MagicChangeUtil.changeScore(result.score, result.details, true)
        }
        return result

    }

    /**
     * 语音录入
     */
    fun handlePredResult(origin: String): MeasureResult {
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        if (detailObj != null) {
            //分数
            result.score = detailObj.optInt("overall")
            // optString returns the JSON text of the "details" array, which Gson then maps onto
            // ChivoxSentence objects rather than org.json walking it.
            val words = detailObj.optString("details")
            val sentences: List<ChivoxSentence> =
                Gson().fromJson(words, JsonUtil.genericType<List<ChivoxSentence>>())
            val allSentenceWords = mutableListOf<MeasureResult.MeasureWord>()
            sentences.forEach {
                allSentenceWords.addAll(convertMeasureWord(it))
            }
            result.details = allSentenceWords
            result.score = MagicChangeUtil.changeScore(result.score, result.details, true)
        }
        return result

    }

    /**
     * Flattens one sentence into adjusted words in order; a sentence with null words contributes
     * an empty list.
     */
    fun convertMeasureWord(chivoxSentence: ChivoxSentence): List<MeasureResult.MeasureWord> {
        return mutableListOf<MeasureResult.MeasureWord>().apply {
            chivoxSentence.words?.forEach {
                // A word whose text is null throws NullPointerException here and aborts the whole
                // parse.
                add(MagicChangeUtil.changeWord(it.text!!, it.score))
            }
        }
    }

    /**
     * 语音朗读
     */
    fun handlePchaResult(origin: String): MeasureResult {
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        // Read-aloud results keep only the overall score, with no per-word details. The score is
        // null when "result" is absent.
        result.score = detailObj?.optInt("overall")
        return result

    }

    /**
     * 语音复述
     */
    fun handlePictResult(origin: String): MeasureResult {
        val resultJsonObj = JSONObject(origin)
        val result = MeasureResult()
        result.audioUrl = resultJsonObj.optString("audioUrl")
        val detailObj = resultJsonObj.optJSONObject("result")
        result.score = detailObj?.optInt("overall")
        return result
    }

}
