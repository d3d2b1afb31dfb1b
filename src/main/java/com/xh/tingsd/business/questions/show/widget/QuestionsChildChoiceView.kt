/*
 * Renders a choice-type child question. The layout is inflated on construction, and assembleView
 * fills the index, stem HTML, answer area and audio button from the bound configuration.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.player.MediaViewController
import com.xh.module_base.helper.ExamProgressHelper

class QuestionsChildChoiceView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionsChildView<BaseQuestionsChildView.Configuration>(mContext, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(mContext).inflate(R.layout.book_questions_show_child_choice, this)
    }


    override fun assembleView(showChildrenDivider:Boolean) {

        //题目
        findViewById<TextView>(R.id.tv_index).text = getIndexText()
        //音频按钮
        findViewById<ImageView>(R.id.iv_child_audio).visibility =
            if (childAudioVisible()) View.VISIBLE else View.INVISIBLE
        // The divider is GONE rather than INVISIBLE, so it takes no space when hidden, while the
        // audio icon above stays INVISIBLE and keeps its slot.
        findViewById<View>(R.id.child_choice_divider).visibility =
            if (showChildrenDivider) View.VISIBLE else View.GONE

        ExamProgressHelper.loadHtml(
            findViewById<TextView>(R.id.tv_question_stem_content),
            getQuestionsContent()
        )

        //解析第一个Answer 用来作为选项
        val listAnswer = getQuestionListAnswer()
        // Only the first answer is handed to the embedded answer view; with an empty list the
        // answer view keeps its inflated state.
        if (listAnswer.isNotEmpty()) {
            val answerView =
                findViewById<QuestionsChildInputAnswerView>(R.id.child_answer_view)
            answerView.buildInputAnswerView(
                listAnswer[0], checkIsShowAnswer(),
                checkShowStudentAnswer()
            )
        }

        // 播放音频
        val audioImageView = findViewById<ImageView>(R.id.iv_child_audio)
        // Binds playback of audioListenerUrl to the icon whether or not the icon is visible.
        MediaViewController.controllerMediaView(
            audioImageView,
            audioListenerUrl(),
            mContext
        )
    }



}
