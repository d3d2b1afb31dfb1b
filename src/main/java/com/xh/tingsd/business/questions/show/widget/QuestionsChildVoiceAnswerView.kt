/*
 * Renders the answer part of a voice question, made of the student's score and audio, the sample
 * answers and a change-score control. assembleView takes the first entry of getQuestionListAnswer,
 * hides the whole view if that list is null or empty, and passes the three check flags to
 * bindVoiceAnswerView. bindVoiceAnswerView sets the visibilities and rebuilds the sample rows
 * through addChildView and getImageSpan. As a ChildController, setScore writes a new score into
 * that same first entry, refreshes the label and asks parentController to reload.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.player.MediaViewController
import com.xh.tingsd.business.questions.show.bean.QuestionsAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsRightAnswerInfo
import com.xh.tingsd.business.questions.show.controll.ChildController
import com.xh.tingsd.business.questions.show.widget.BaseQuestionsChildView.Configuration
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.commonui.span.CenterAlignImageSpan
import kotlinx.android.synthetic.main.book_questions_show_child_voice_answer.view.*
import kotlinx.android.synthetic.main.book_questions_show_child_voice_answer_sample.view.*

class QuestionsChildVoiceAnswerView : BaseQuestionsChildView<Configuration>, ChildController {

    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.book_questions_show_child_voice_answer, this)
    }

    /**
     * 绑定语音答案
     * @param answer QuestionsAnswerInfo
     * @param isShowAnswer Boolean
     * @param isShowChangeScoreView Boolean
     * @param isShowStudentAnswer Boolean
     */
    private fun bindVoiceAnswerView(
        answer: QuestionsAnswerInfo,
        isShowAnswer: Boolean,
        isShowChangeScoreView: Boolean,
        isShowStudentAnswer: Boolean
    ) {

        if (isShowStudentAnswer) {
            cons_student_answer.visibility = View.VISIBLE
            tv_student_score.text = StringBuffer().append("得分:").append(answer.getFormatScore())
                .append("分").toString()
        } else {
            cons_student_answer.visibility = View.GONE
        }

        if (isShowAnswer) {
            tv_student_answer_example.visibility = View.VISIBLE
            ll_answer.visibility = View.VISIBLE
            // Sample rows are rebuilt only while answers are shown; when they are hidden,
            // ll_answer keeps any old rows but is GONE.
            addChildView(answer.listRightAnswer)
        } else {
            tv_student_answer_example.visibility = View.GONE
            ll_answer.visibility = View.GONE
        }

        frame_change_score.run {
            if (isShowChangeScoreView) {
                visibility = View.VISIBLE
                // The listener is set again on every bind and captures this answer. The callback
                // gets the score and totalScore as they were at bind time, 0f in the third slot,
                // an empty id when there is no body info, and this view as the controller. If
                // isFastDoubleClick(1000) reports a repeat, a toast is shown instead.
                frame_change_score.setOnClickListener {
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        MessageHelper.showToast("请勿频繁点击")
                    } else {
                        getCallback()?.onChangeScoreItemClick(
                            getQuestionsBodyInfo()?.questionId ?: "",
                            answer.score,
                            0f,
                            answer.totalScore,
                            this@QuestionsChildVoiceAnswerView
                        )
                    }
                }
            } else {
                visibility = View.GONE
            }
        }

        // The divider only separates the two sections, so it shows only when both the student part
        // and the answer part are visible.
        view_divider.visibility =
            if (isShowStudentAnswer && isShowAnswer) View.VISIBLE else View.GONE

        // The student's answer audio uses the transcript play and pause icons.
        MediaViewController.controllerMediaView(
            iv_student_audio, answer.answer, mContext, isStudentAnswer = true
        )
    }

    private fun addChildView(list: List<QuestionsRightAnswerInfo>) {
        // Old rows are cleared first, so binding again does not stack duplicate samples.
        ll_answer.removeAllViews()
        for (rightAnswerChild in list) {
            // The row is inflated with this view as the parent for layout params but is not
            // attached; it is added to ll_answer on the next line instead.
            val childView = LayoutInflater.from(mContext)
                .inflate(R.layout.book_questions_show_child_voice_answer_sample, this, false)
            childView.tv_answer_sample?.text = getImageSpan(rightAnswerChild, childView.tv_answer_sample)
            ll_answer.addView(childView)
        }
    }


    override fun assembleView(showChildrenDivider: Boolean) {
        val list = getQuestionListAnswer()
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        val info = list[0]
        bindVoiceAnswerView(
            info,
            isShowAnswer = checkIsShowAnswer(),
            isShowChangeScoreView = checkIsShowChangeScore(),
            isShowStudentAnswer = checkShowStudentAnswer()
        )

    }

    private fun getImageSpan(
        info: QuestionsRightAnswerInfo,
        view: View?
    ): SpannableString {
        val txt = ExamProgressHelper.splitAndFilterString(info.rightAnswer)
        val string: SpannableString
        // When there is audio, the text is prefixed with three spaces and the image span covers
        // index 0 to 1. The icon replaces the first space and the other two pad it from the text,
        // with the drawable fixed at 34 by 34 pixels. The view must be non-null here because of
        // the !! below.
        if (info.audioVisible) {
            val spannable = CenterAlignImageSpan(mContext, R.mipmap.ic_audio_pause_light)
            spannable.setInit { drawable, source ->
                drawable.setBounds(
                    0, 0, 34, 34
                )
                drawable
            }

            //设置语音span文件点击播放
            MediaViewController.controllerMediaSpanView(
                mContext, info.audioFile, spannable, view!!
            )
            //语音button
            string = SpannableString("   $txt")
            string.setSpan(spannable, 0, 1, 0)
        } else {
            string = SpannableString(txt)
        }

        return string
    }

    // Stores the new score on the first answer entry, the same one assembleView bound, so a later
    // rebind shows it. The label uses the raw Float, so 5f reads 得分:5.0分, while binding uses
    // getFormatScore.
    override fun setScore(score: Float) {
        //赋值
        val list = getQuestionListAnswer()
        if (list.isNullOrEmpty()) return

        list[0].score = score
        tv_student_score.text = StringBuffer().append("得分:").append(score).append("分").toString()
        // The parent is notified after the local update so it can recompute from the entry just
        // changed.
        parentController?.reloadScore()
    }
}
