/*
 * Rescores words and totals using process-wide configuration that every result handler shares. Set
 * weights before parsing; the setter sorts them so changeWord can take the first threshold at or
 * below a word's score.
 */
package com.xh.voicengine.result

import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.entity.Weight

/**
 * 调整MeasureWord分数和总分的工具类
 *
 */
object MagicChangeUtil {

    var weights: MutableList<Weight>? = null
        set(value) {
            if (value != null && value.size > 1) {
                // The caller's list is sorted in place, highest threshold first. With thresholds
                // 80 (+5) and 60 (+10), a word scoring 70 matches 60 and becomes 80.
                value.sortByDescending { it.score }
            }
            field = value
        }

    //低于60分时按60分计的文字
    var whiteList: List<String>? = null

    fun changeWord(char: String, score: Int): MeasureResult.MeasureWord {
        var replaceScore = score

        var aLittleBad = weights?.firstOrNull {
            it.score <= score
        }
        if (aLittleBad != null) {
            replaceScore += aLittleBad.scale

            if (replaceScore > 99) {
                replaceScore = 99
            }
        }
        // The whitelist floor runs after any bonus and lifts only listed characters to 60.
        if (replaceScore < 60) {
            if ((whiteList?.contains(char) == true)) {
                replaceScore = 60
            }
        }
        return MeasureResult.MeasureWord(char, replaceScore)
    }

    fun changeScore(
        score: Int?,
        wordList: List<MeasureResult.MeasureWord>?,
        useOriginScore: Boolean = false
    ): Int? {
        if (useOriginScore) {
            return score
        }
        var changeScore = score
        if (wordList != null && wordList.size > 0) {
            var totalScore = 0
            wordList.forEach {
                totalScore += it.score
            }
            // Integer division truncates: words 90, 85 and 70 give 245 / 3 = 81. A null or empty
            // list keeps the given score.
            changeScore = totalScore / wordList.size
        }
        return changeScore
    }

}
