/*
 * Shows the scored text of a spoken answer in a TextView and returns its score. handle checks
 * isOldData first. Empty or old-format content shows a fixed notice in the notice colour and
 * returns 0. Other content goes to handleNew, which parses it as a JSON MeasureResult. toShowText
 * then strips answer tags from the reference text and cuts it at "##". Finally,
 * handleToSpannableString colours each measured word by its score. Words are matched left to right
 * through find, so a repeated word takes the next occurrence. Any exception inside handle yields
 * 0.
 */
package com.xh.module_base.helper

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.widget.TextView

import com.xh.library.voicesdk.utils.ScoreUtil
import com.xh.library.voicesdk.view.BabushkaText
import com.xh.module_base.util.EncryptUtil
import com.xh.tingsd.commoncore.help.JsonHelper
import com.xh.voicengine.entity.MeasureResult
import com.xh.voicengine.utils.ColorSentenceUtil

import org.jsoup.Jsoup

object QuestionTextHelper {
    private const val BASE64_EMPTY = "SXQgaXMgRW1wdHk="
    private var OLD_TEXT_COLOR = Color.parseColor("#E91E63")
    private const val OLD_TEXT = "数据加载异常，请联系示例老师上报"

    @JvmStatic
    fun isOldText(text: String?): Boolean {
        return OLD_TEXT == text
    }

    @JvmStatic
    fun handle(textView: TextView?, textContent: String? = "", correctText: String?): Int {
        try {
            // Null or empty content counts as old data, so the default "" argument always takes
            // the notice path.
            return if (isOldData(textContent)) {
                handleOldNew(textView)
            } else {
                handleNew(textView, textContent, correctText)
            }
        } catch (e: Exception) {
            return 0
        }
    }

    @JvmStatic
    fun isOldData(textContent: String?): Boolean {
        return if (textContent.isNullOrEmpty()) {
            true
        } else {
            EncryptUtil.isOldData(textContent)
        }
    }

    @JvmStatic
    fun handleOld(
        textView: TextView?,
        textContent: String?,
        correctText: String?,
        voiceType: Int = 0
    ): Int {
        // Null content decodes the fixed Base64 constant instead. The bytes are read as UTF-8
        // before scoring. Only a BabushkaText view is passed to ScoreUtil, and a null view returns
        // 0 without scoring.
        val bytes = Base64.decode(
            textContent ?: BASE64_EMPTY,
            Base64.DEFAULT
        )
        val text = String(bytes, Charsets.UTF_8)
        return textView?.let {
            if (it is BabushkaText) {
                ScoreUtil.getScore(
                    it, text, correctText ?: "", voiceType
                )
            } else {
                ScoreUtil.getScore(null, text, correctText ?: "", voiceType)
            }
        } ?: 0
    }

    @JvmStatic
    fun handleOldNew(textView: TextView?): Int {
        textView?.run {
            text = OLD_TEXT
            setTextColor(OLD_TEXT_COLOR)
        }
        return 0
    }

    @JvmStatic
    fun handleNew(textView: TextView?, textContent: String?, correctText: String?): Int {
        // When parsing gives null, no details exist, the plain reference text is shown and the
        // score is 0.
        val measureResult = JsonHelper.fromJson(textContent, MeasureResult::class.java)

        val details = measureResult?.details
        val correctTextShow = toShowText(correctText)
        if (details != null) {
            textView?.run {
                // With no reference text, ColorSentenceUtil builds the coloured text from the
                // details alone. Otherwise word spans are laid over the reference text, and the
                // base colour is set to the middle-band default.
                if (correctTextShow.isEmpty()) {
                    text = ColorSentenceUtil.toColorful("", details)
                } else {
                    text = handleToSpannableString(correctTextShow, details)
                    setTextColor(getDefColor())
                }
            }
        } else {
            textView?.text = correctTextShow
        }
        return measureResult?.score ?: 0
    }

    /**
     * 去掉答案标签后，截取 "##" 之前的文本
     */
    @JvmStatic
    fun toShowText(refText: String?): String {
        val text = text(refText)
        val index = text.indexOf("##")
        return if (index == -1) {
            text
        } else {
            text.substring(0, index)
        }
    }

    private fun text(str: String?): String {
        return if (str.isNullOrBlank()) {
            ""
        } else {
            try {
                // Parsing as a body fragment accepts plain text too. Removing the answer elements
                // drops their content before text() flattens the rest. If parsing throws, the raw
                // string is returned unchanged.
                val document = Jsoup.parseBodyFragment(str)
                val childrenWithAnswer = document.getElementsByTag("answer")
                childrenWithAnswer.remove()
                document.text()
            } catch (e: Exception) {
                str ?: ""
            }
        }
    }

    @JvmStatic
    fun handleToSpannableString(refText: String, measureWordList: List<MeasureResult.MeasureWord?>): SpannableString {
        val spannableString1 = SpannableString(refText)
        // startIndex moves to the end of each match, so spans never overlap or go backwards. A
        // word that is not found is skipped and does not move it. For example, with "a cat a dog"
        // and the words a, dog, a: a spans 0–1, dog spans 8–11, and the last a is skipped because
        // no a follows index 11.
        var startIndex = 0
        measureWordList.forEach { measureWord ->
            measureWord?.word?.let { word ->
                val range = find(refText, startIndex, word)
                range?.let {
                    startIndex = it[1]
                    spannableString1.setSpan(
                        ForegroundColorSpan(getColor(measureWord.score)),
                        it[0],
                        it[1],
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return spannableString1
    }

    @JvmStatic
    fun find(refText: String, fromIndex: Int, findWord: String): IntArray? {
        val indexOf = refText.indexOf(findWord, fromIndex)
        return if (indexOf == -1) {
            null
        } else {
            // Returns start and exclusive end, the form setSpan expects. The search is
            // case-sensitive.
            intArrayOf(indexOf, indexOf + findWord.length)
        }
    }

    @JvmStatic
    fun getColor(score: Int): Int {
        // Scores under 59 get the same colour as the notice, 59 to 89 get black, and 90 and above
        // get green. For example, 59 is black.
        return if (score < 59) {
            Color.parseColor("#E91E63")
        } else if (score < 90) {
            Color.parseColor("#000000")
        } else {
            Color.parseColor("#4CAF50")
        }
    }

    @JvmStatic
    fun getDefColor(): Int {
        // 80 falls in the 59–89 band, so the default colour is black.
        return getColor(80)
    }

}
