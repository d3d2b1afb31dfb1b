/*
 * Helpers for exam question screens: they score a question from its answers, strip answer tags and
 * outer paragraph tags from stem HTML, and render HTML and images. They also parse stored answer
 * JSON into AnswerDetail, choice or blank-answer objects and check whether an audio path can be
 * played. Most methods are independent. The stem helpers chain: getStemContentShow calls
 * getRealContentWithNoAnswer, which calls getStemContentText.
 */
package com.xh.module_base.helper

import android.text.Html
import android.text.Spanned
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.xh.library.data.entity.Template
import com.xh.library.data.entity.question.Answer
import com.xh.library.data.entity.question.AnswerDetail
import com.xh.module_base.bean.BlankAnswer
import com.xh.module_base.bean.QuestionsChoiceAnswerInfo
import com.xh.module_base.util.DrawableUtils
import com.xh.module_base.util.JsonUtil
import com.xh.tingsd.business.questions.utils.HtmlUtil
import com.xh.tingsd.commoncore.help.JsonHelper
import com.xh.xhcore.common.util.XHFileUtil
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object ExamProgressHelper {
    /**
     * 答题前的准备时间
     */
    private const val ANSWER_READY_TIME = 1

    /**
     * 答案内容类型=>单个答案
     */
    private const val SINGLE_ANSWER = 3
    /**
     * 答案内容类型=>多个答案
     */
    private const val MULT_ANSWER = 5
    /**
     * Compared with Answer.inputType; a null answer or null inputType matches none of these three
     * values.
     */
    const val ANSWER_INPUT_CHOICE = 1
    const val ANSWER_INPUT_KEYBOARD = 2
    const val ANSWER_INPUT_VOICE = 4

    fun isChoice(answer: Answer?) = answer?.inputType == ANSWER_INPUT_CHOICE

    fun isKeyboard(answer: Answer?) = answer?.inputType == ANSWER_INPUT_KEYBOARD

    fun isVoice(answer: Answer?) = answer?.inputType == ANSWER_INPUT_VOICE

    /**
     * 根据第一个答案的输入类型计算题目分数，填空题按空数计分
     */
    @JvmStatic
    fun getScoreByAnswer(answerList: List<Answer>?, template: Template): Float? {
        // Only the first answer decides the input type; the list size is used only for keyboard
        // (blank) scoring.
        val answer = answerList?.getOrNull(0)
        val count = (answerList?.size ?: 0).coerceAtLeast(1)
        // A null or empty list gives a null first answer, and so a null result. Any input type
        // other than 1, 2 or 4 also returns null.
        if (!isChoice(answer) && !isVoice(answer)) {
            if (isKeyboard(answer)) {
                // Example: 3 keyboard answers with blankScore 2.0 give 6.0. Choice and voice
                // answers return template.score no matter how many answers there are.
                return template.blankScore * count
            }
            return null
        }
        return template.score
    }

    /**
     * 处理题的内容开始和最后的p标签
     */
    @JvmStatic
    fun getStemContentText(html: String): String {
        //第一部去除多余的字段
        var safeContent = HtmlUtil.removeAnswerTags(html)
        //第2步 去除开头的p标签
        safeContent = if (safeContent.startsWith("<p>")) {
            // Only the leading tag is removed, and only the final closing tag below.
            // "<p>a</p><p>b</p>" becomes "a</p><p>b".
            safeContent.replaceFirst("<p>", "")
        } else {
            safeContent
        }
        //去除最后的P标签
        if (safeContent.endsWith("</p>")) {
            safeContent = safeContent.removeSuffix("</p>")
        }
        return safeContent
    }

    /**
     * 试题内容展示
     */
    fun getStemContentSpanned(stemContent: String): Spanned {
        // Uses this module's DrawableUtils image getter without a context. loadHtml below uses a
        // different image getter and does not strip any tags.
        val spanned = Html.fromHtml(getStemContentText(stemContent), DrawableUtils.getImageGetter(), null)
        return spanned
    }

    /**
     * 是否可以播放音频
     */
    fun canPlay(playPath: String?): Boolean {
        if (playPath.isNullOrBlank()) {
            return false
        }
        // A blank or null path is rejected before any file check; otherwise the path must be an
        // existing regular file.
        return XHFileUtil.isFile(playPath) && XHFileUtil.isFileExists(playPath)
    }

    /**
     * 题的自动跳转时间
     */
    fun getQuestionSkipTime(): Int {
        return ANSWER_READY_TIME
    }

    /**
     * 按答案内容类型解析出答案详情列表
     */
    fun getAnswerDetails(answer: Answer): MutableList<AnswerDetail> {
        var answerList: MutableList<AnswerDetail> = mutableListOf()
        when (answer.contentType) {
            SINGLE_ANSWER -> {
                //把内容解析成单个答案
                var allAnswerDetail = JsonUtil.fromUrlDecodeJson(answer.content, AnswerDetail::class.java)
                answerList.add(allAnswerDetail)
            }
            MULT_ANSWER -> {
                // contentType 5: the content is decoded as a list, and a null decode result
                // becomes an empty list.
                answerList = JsonUtil.listFromUrlDecodeJson(answer.content,
                        object : TypeToken<List<AnswerDetail?>?>() {}.type)
                        ?: ArrayList()
            }
            else -> {
                //其他类型直接把内容作为答案
                val answerDetail = AnswerDetail()
                // Any other content type uses the raw content as the answer text, with an empty
                // audio URL, in a one-element list.
                answerDetail.answerContent = answer.content
                answerDetail.answerAudioUrl = ""
                answerList.add(answerDetail)
            }
        }

        return answerList
    }

    /**
     * 根据json拿到选择题的选项
     */
    fun getMyAnswerWithChoice(content: String): QuestionsChoiceAnswerInfo {
        return JsonHelper.fromJson(content, QuestionsChoiceAnswerInfo::class.java)
    }

    /**
     * 根据json拿到填空题
     */
    fun getMyBlankAnswerWithInput(content: String): List<BlankAnswer> {
        // A null parse result becomes an empty list, so callers never receive null.
        return JsonHelper.fromJson(content, JsonHelper.getListType(BlankAnswer::class.java))
                ?: ArrayList()
    }

    /**
     * 文本中的大于1个的空白符替换成1个
     */
    @JvmStatic
    fun moreBlankToOne(input: String): String {
        /*-Pattern.compile:正则表达式(regex)所表示为一个 String对象，使用compile方法对其编译，从而得到一个Pattern对象。
        -matcher: Pattern对象是一个正则表达式编译后的表现形式，它提供了一个静态的编译方法，可以将一个正则表达式解析成一个Pattern对象，利用这个对象的匹配器对象来完成正则匹配操作
        -m.replaceAll(" ")：找出所有匹配regex模式的串，然后对他们一次执行appendReplacement操作，用" "代替匹配的串
        * */
        return Pattern.compile("\\s+").matcher(input).replaceAll(" ")
    }

    /**
     * 去掉答案标签与首尾p标签后的题干
     */
    @JvmStatic
    fun getRealContentWithNoAnswer(stemContent: String?): String {
        // Null or blank input short-circuits to an empty string before any tag handling.
        if (stemContent.isNullOrBlank()) return ""
        return getStemContentText(stemContent)
    }

    /**
     * 用于展示的题干，没有内容时返回null
     */
    @JvmStatic
    fun getStemContentShow(stemContent: String?): String? {
        // Returns null instead of a blank string, so callers can test for null to hide an empty
        // stem.
        return getRealContentWithNoAnswer(stemContent).takeIf { it.isNotBlank() }
    }

    /**
     * 以html方式显示文本，内嵌的base64图片一并显示
     */
    @JvmStatic
    fun loadHtml(textView: TextView, html: String) {
        textView.text = Html.fromHtml(html, com.xh.tingsd.business.questions.utils.DrawableUtils.getImageGetter(textView.context), null)
    }

    /**
     * 显示题干中的图片：base64内容直接解码，其它(本地路径或网络地址)交给Glide
     */
    @JvmStatic
    fun loadHtmlSrc(src: String, imageView: ImageView) {
        if (src.startsWith("data:image")) {
            // Decodes everything after the first comma of a data URI such as
            // "data:image/png;base64,...". Android's Base64.decode throws on malformed input.
            val bytes = Base64.decode(src.substringAfter(","), Base64.DEFAULT)
            // BitmapFactory.decodeByteArray returns null when the bytes are not an image, which
            // leaves the view without a bitmap.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        } else {
            Glide.with(imageView.context).load(src).into(imageView)
        }
    }

    /**
     * 去除图片标签
     */
    @JvmStatic
    fun removeSrc(html: String): String {
        // Delegates to the questions module's HtmlUtil, not to the module_base HtmlUtil used by
        // splitAndFilterString below.
        return HtmlUtil.removeImgTag(html)
    }

    /**
     * 去掉html标签与转义字符后的文本
     */
    @JvmStatic
    fun splitAndFilterString(html: String?): String {
        return com.xh.module_base.util.HtmlUtil.splitAndFilterString(html)
    }
}
