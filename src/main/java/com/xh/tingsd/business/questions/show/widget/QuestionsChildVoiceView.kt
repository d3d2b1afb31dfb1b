/*
 * Displays one voice sub-question: its index, stem text and child audio button, with a nested
 * QuestionsChildVoiceAnswerView below. assembleView fills its own fields, then gives the nested
 * view a fresh Configuration that copies this view's body info and callback, along with this
 * view's parentController. It then has the nested view assemble itself without a divider, and
 * finally wires the child audio icon to audioListenerUrl.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.player.MediaViewController
import com.xh.tingsd.business.questions.show.widget.BaseQuestionsChildView.Configuration
import com.xh.module_base.helper.ExamProgressHelper
import kotlinx.android.synthetic.main.book_questions_show_child_voice.view.*

class QuestionsChildVoiceView : BaseQuestionsChildView<Configuration> {

    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.book_questions_show_child_voice, this)
    }


    override fun getScoreText(): String =
        StringBuilder().append("语音题每题").append(getScore()).append("分").toString()


    override fun assembleView(showChildrenDivider: Boolean) {
        tv_index.text = getIndexText()

        // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no child
        // audio.
        iv_child_audio.visibility = if (childAudioVisible()) View.VISIBLE else View.INVISIBLE
        child_voice_divider.visibility = if (showChildrenDivider) View.VISIBLE else View.GONE


        //题干处理
        val contentStr = getQuestionsContent()
        // isBlank also treats whitespace-only content as empty, so such a stem is hidden rather
        // than loaded as HTML.
        if (contentStr.isBlank()) {
            tv_question_stem_content.visibility = View.GONE
        } else {
            tv_question_stem_content.visibility = View.VISIBLE
            //设置内容文本
            ExamProgressHelper.loadHtml(tv_question_stem_content, contentStr)
        }


        //答案展示项
        voice_answer_view.run {
            // bindConfig and bindParentController run before assembleView(false), so the nested
            // view's change-score callback and its setScore, which calls parentController, have
            // both in place.
            bindConfig(Configuration().apply {
                questionsBodyInfo = this@QuestionsChildVoiceView.getQuestionsBodyInfo()
                listener = this@QuestionsChildVoiceView.getCallback()
            })
            bindParentController(this@QuestionsChildVoiceView.parentController)
            assembleView(false)
        }


        //播放语音
        MediaViewController.controllerMediaView(
            iv_child_audio, audioListenerUrl(), mContext
        )
    }

}
