/*
 * Builds styled text from scored words. Each word is appended, tinted by its score band and
 * followed by a space of width 8.
 */
package com.xh.voicengine.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.xh.voicengine.entity.MeasureResult

/**
 * 给句子内容赋予颜色的工具类
 *
 */
object ColorSentenceUtil {

    @JvmStatic
    fun toColorful(
        reftext: String?,
        words: List<MeasureResult.MeasureWord>
    ): SpannableStringBuilder {
        var utils = SpanUtils()
        words.forEach {
            // A word whose text is null throws a NullPointerException here.
            utils.append(
                it.word!!
            )
                .setForegroundColor(getColor(it.score))
                .appendSpace(8)
        }

        return utils.create()
    }


    /**
     * 获取颜色,暂时写死颜色选择
     */
    private fun getColor(score: Int): Int {
        // There are three bands: below 59, from 59 to 89, and 90 or above. For example, 59 gets
        // the middle color and 90 gets the last.
        return when {
            score < 59 -> {
                Color.parseColor("#E91E63")
            }
            score < 90 -> {
                Color.parseColor("#000000")
            }
            else -> {
                Color.parseColor("#4CAF50")
            }
        }
    }
}
