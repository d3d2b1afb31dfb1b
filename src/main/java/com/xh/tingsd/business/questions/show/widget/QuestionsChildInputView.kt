/*
 * Renders a fill-in-the-blank child question. assembleView runs a fixed sequence on the inflated
 * layout: the index, the audio button, an optional illustration taken from the stem's img src, and
 * the stem text with blanks drawn by FillBlankView. It then adds one QuestionsChildInputAnswerView
 * per answer and sets the trailing divider.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.player.MediaViewController
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.tingsd.business.questions.utils.HtmlUtil
import com.xh.tingsd.business.questions.widget.fillBlank.FillBlankView

class QuestionsChildInputView @JvmOverloads constructor(

    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionsChildView<BaseQuestionsChildView.Configuration>(mContext, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(mContext).inflate(R.layout.book_questions_show_child_input, this)
    }

    override fun getScoreText(): String {
        //填空题每空xx分，取第一个空的分数
        val listAnswer = getQuestionListAnswer()
        // Uses the first answer's formatted total as the per-blank score; with no answers it
        // prints 0f, giving 填空题每空0.0分.
        return "填空题每空${if (listAnswer.isEmpty()) 0f else listAnswer[0].getFormatTotalScore()}分"
    }

    override fun assembleView(showChildrenDivider: Boolean) {
        //题目
        findViewById<TextView>(R.id.tv_index).text = getIndexText()
        //音频按钮
        val audioUrl = audioListenerUrl()
        // Visibility here depends on whether the URL is blank, not on the body's smallAudioVisible
        // flag that the choice view uses.
        findViewById<ImageView>(R.id.iv_child_audio).visibility =
            if (audioUrl.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        MediaViewController.controllerMediaView(findViewById(R.id.iv_child_audio), audioUrl, mContext)

        //内容
        //1.插图 （先判断src不为空才显示）
        val stemContent = getStemContent()
        initSrc(stemContent)
        //2. html
        initFillBlankView(stemContent)
        //3.答案
        initAnswerView(findViewById(R.id.ll_input_container))
        initChildrenDivider(showChildrenDivider)

    }

    /**
     * 解析src 如果有就显示iv_input_image
     */
    private fun initSrc(stemContent: String) {
        var srcSrc = HtmlUtil.getImgSrc(stemContent)
        // The image is made visible only when a src is found; otherwise its visibility stays as
        // inflated.
        if (!srcSrc.isNullOrBlank()) {
            findViewById<ImageView>(R.id.iv_input_image).visibility = View.VISIBLE
            ExamProgressHelper.loadHtmlSrc(srcSrc, findViewById(R.id.iv_input_image))
        }
    }

    /**
     * 设置fillBlankView
     */
    private fun initFillBlankView(stemContent: String) {
        val content = ExamProgressHelper.getStemContentText(stemContent)
        // The img markup is stripped so only text and blanks reach FillBlankView, since initSrc
        // shows the picture separately.
        val noImgContent = ExamProgressHelper.removeSrc(content)
        // Bound before the text is assigned, so the factory is already in place when the text is
        // set; each blank's placeholder comes from getMaxText.
        findViewById<FillBlankView>(R.id.tv_question_stem_content).bindChildFactory(object :
            FillBlankView.SimpleChildFactory() {
            override fun getMaxText(
                id: Int,
                key: String
            ): String {
                return this@QuestionsChildInputView.getMaxText(id)
            }
        }, false)
        findViewById<FillBlankView>(R.id.tv_question_stem_content).text = noImgContent
    }

    /**
     * 初始化答案容器
     */
    private fun initAnswerView(linearContainer: LinearLayout) {
        // Cleared first so assembling again replaces the rows; the show flags are read once and
        // shared by every row.
        linearContainer.removeAllViews()
        val questionListAnswer = getQuestionListAnswer()
        val checkIsShowAnswer = checkIsShowAnswer()
        val checkShowStudentAnswer = checkShowStudentAnswer()
        val listCount = questionListAnswer.size
        questionListAnswer.forEachIndexed { index, answer ->
            linearContainer.addView(QuestionsChildInputAnswerView(mContext).apply {
                buildInputAnswerView(
                    answer, checkIsShowAnswer,
                    checkShowStudentAnswer, checkIsShowDivider(index, listCount)
                )
            })
        }
    }

    private fun initChildrenDivider(showChildrenDivider: Boolean) {
        findViewById<View>(R.id.child_input_divider).visibility =
            if (showChildrenDivider) View.VISIBLE else View.GONE
    }

    /**
     * Every row but the last gets a divider. With 3 answers, indices 0 and 1 return true and 2
     * returns false; a single answer returns false.
     */
    private fun checkIsShowDivider(index: Int, listCount: Int): Boolean {
        if (listCount <= 1) {
            return false
        }
        return index != listCount - 1
    }

    /**
     * Ignores id, so every blank gets the same four-space placeholder.
     */
    private fun getMaxText(
        id: Int
    ): String {
        //默认取4个空格
        return "    "
    }
}
