/*
 * Binds one oral report row: the question number, the question text with optional translation and
 * audio, and, when the item has a showWork, its score badge, recording playback and recording
 * count. convert skips null items and otherwise runs initHomeWork, which delegates to the question
 * and score helpers. Playback for both the question and the work goes through the inherited
 * playHandel, each with a tag from createTag for that row.
 */
package com.xh.module.checkhomework.view.report.oral.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.adapter.BaseNewPlayQuickAdapter
import com.xh.module.checkhomework.bean.OralReportCardItemBean
import com.xh.module_base.helper.AnswerHelper
import com.xh.module_base.util.HtmlUtil
import com.xh.module_base.widget.QuestionOralTextView

class NewOralReportAdapter(val context: Context) :
    BaseNewPlayQuickAdapter<OralReportCardItemBean, BaseViewHolder>(R.layout.check_homework_adapter_oral_report_card_new) {

    override fun convert(helper: BaseViewHolder, item: OralReportCardItemBean?) {
        item ?: return
        initHomeWork(helper, item)
    }

    //正常作业
    private fun initHomeWork(helper: BaseViewHolder, item: OralReportCardItemBean) {

        initQuestionIndex(helper)

        val questionView = helper.getView<QuestionOralTextView>(R.id.qqt_question_content)
        val translateView = helper.getView<TextView>(R.id.tv_questions_translate)
        val showWork = item.showWork
        val questionPlayView = helper.getView<ImageView>(R.id.iv_question_speak)
        initQuestion(helper, questionView, translateView, item, showWork?.textContent, questionPlayView)

        // With no showWork, the score and recording views are passed false, and the block below
        // binds nothing.
        val hasWork = showWork != null
        helper.setGone(R.id.tv_test_score, hasWork)
        helper.setGone(R.id.iv_test_speak, hasWork)

        helper.getView<ImageView>(R.id.iv_test_speak).also { view ->
            showWork?.also { work ->
                initScore(helper.getView(R.id.tv_test_score), work.score)
                playHandel(view, work.audioFile, createTag(helper, "test"))
            }
        }

        // The count shows only when the item asks for it and a work exists; a null recordingTimes
        // displays as 1, and otherwise the text is cleared.
        if (item.isShowTestCount && hasWork) {
            helper.setGone(R.id.tv_test_count, true)
            val count = showWork?.recordingTimes ?: 1
            helper.setText(R.id.tv_test_count, "${count}遍")
        } else {
            helper.setGone(R.id.tv_test_count, false)
            helper.setText(R.id.tv_test_count, "")
        }

    }

    private fun initQuestionIndex(helper: BaseViewHolder) {
        helper.getView<TextView>(R.id.tv_question_number).let {
            // The row number is one more than getIndex(helper), so index 0 shows "1.".
            it.text = "${getIndex(helper) + 1}."
        }
    }

    private fun initQuestion(
        helper: BaseViewHolder,
        questionView: QuestionOralTextView,
        translateView: TextView,
        item: OralReportCardItemBean,
        textContent: String?,
        questionPlayView: ImageView
    ) {
        var showContext: String? = null
        var translate: String? = null
        var audio: String? = null
        // Word questions start from item.id as the shown text, which is replaced by the word
        // detail when present; other questions read the question object, and if it is null all
        // three values stay null.
        if (item.isWordQuestion) {
            showContext = item.id
            item.wordDetail?.also {
                showContext = it.word
                translate = it.translate
                audio = it.audio
            }
        } else {
            item.question?.also {
                showContext = AnswerHelper.getShowContent(it)
                translate = HtmlUtil.splitAndFilterString(it.explainContent)
                audio = it.listeningUrl
            }
        }

        initQuestion(questionView, translateView, showContext, textContent, translate)

        // Blank or null audio hides the play button, though playHandel still receives the value.
        questionPlayView.visibility =
            if (audio.isNullOrBlank()) View.GONE else View.VISIBLE
        playHandel(questionPlayView, audio, createTag(helper, "question"))
    }

    private fun initQuestion(
        questionView: QuestionOralTextView,
        translateView: TextView,
        showContext: String?,
        textContent: String?,
        translate: String?,
    ) {
        // A null showContext means no question text was found, so a failure message replaces the
        // question and the translation is hidden.
        showContext?.also {
            questionView.setShowData(it, textContent)
            // An empty or null translation is cleared and hidden rather than shown as a blank
            // line.
            if (TextUtils.isEmpty(translate)) {
                translateView.text = ""
                translateView.visibility = View.GONE
            } else {
                try {
                    translateView.text = translate
                } catch (e: Exception) {
                    translateView.text = translate
                }
                translateView.visibility = View.VISIBLE
            }
        } ?: run {
            //题目获取失败，需要联系老师
            questionView.text = "题目获取失败，请联系示例老师"
            translateView.visibility = View.GONE
        }
    }

    private fun initScore(scoreTv: TextView, score: Float) {
        scoreTv.text = "${score.toInt()}"
        // The score text truncates: 89.9 shows 89 but takes the great badge, because the 80 check
        // uses the float; anything below 60 gets the bad badge.
        when {
            score >= 90 -> scoreTv.setBackgroundResource(R.drawable.ic_perfect)
            score >= 80 -> scoreTv.setBackgroundResource(R.drawable.ic_great)
            score >= 60 -> scoreTv.setBackgroundResource(R.drawable.ic_good)
            else -> scoreTv.setBackgroundResource(R.drawable.ic_bad)
        }
    }
}
