/*
 * Shows one answer row: the student's answer with its index, score and a right or wrong mark, plus
 * the list of correct answers when allowed. buildInputAnswerView toggles each section from its
 * flags and rebuilds the correct-answer list on every call, so the same view can be rebuilt
 * without stacking rows.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.show.bean.QuestionsAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsRightAnswerInfo

class QuestionsChildInputAnswerView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(mContext)
            .inflate(R.layout.book_questions_show_child_input_answer_sample, this)
    }

    /**
     * 构建学生作答区和正确答案区
     */
    fun buildInputAnswerView(
        answer: QuestionsAnswerInfo,
        isShowAnswer: Boolean,
        showStudentAnswer: Boolean,
        showDivider: Boolean = false
    ) {
        // When hidden, the whole student section is GONE, but isAnswerRight still decides below
        // whether the correct answers appear.
        if (showStudentAnswer) {
            //构建学生作答区
            findViewById<ConstraintLayout>(R.id.cons_student_answer).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_input_answer_index).text = answer.indexValue
            findViewById<TextView>(R.id.tv_student_answer_content).text = answer.answer
            // Wraps answer.getFormatScore() between 得分: and 分.
            findViewById<TextView>(R.id.tv_student_score).text =
                StringBuffer().append("得分:").append(answer.getFormatScore()).append("分").toString()
            // A right answer gets the right icon and colour, and anything else gets the wrong icon
            // and colour, so the text colour is set on each call.
            if (answer.isAnswerRight()) {
                findViewById<ImageView>(R.id.iv_student_answer).setImageResource(R.mipmap.icon_right)
                findViewById<TextView>(R.id.tv_student_answer_content).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.book_questions_answer_right
                    )
                )
            } else {
                findViewById<ImageView>(R.id.iv_student_answer).setImageResource(R.mipmap.icon_wrong)
                findViewById<TextView>(R.id.tv_student_answer_content).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.book_questions_answer_wrong
                    )
                )
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cons_student_answer).visibility =
                View.GONE
        }
        // 答案分割线
        findViewById<View>(R.id.view_answer_divider).visibility =
            if (showDivider) View.VISIBLE else View.GONE
        // Cleared before either branch, so repeated calls never duplicate correct-answer rows, and
        // the container is left empty when hidden.
        findViewById<LinearLayout>(R.id.right_answer_container).removeAllViews()
        //构建正确答案区
        if (isShowAnswer && !answer.isAnswerRight()) {
            // Reached only when answers may be shown and the student's answer is not right; a
            // right answer never lists the correct ones.
            findViewById<LinearLayout>(R.id.right_answer_container).visibility =
                View.VISIBLE

            addRightAnswerView(answer.listRightAnswer, showStudentAnswer, answer.indexValue)
        } else {
            findViewById<LinearLayout>(R.id.right_answer_container).visibility =
                View.GONE
        }
    }

    /**
     * 添加正确答案视图
     */
    private fun addRightAnswerView(
        list: List<QuestionsRightAnswerInfo>,
        showStudentAnswer: Boolean,
        indexOut: String
    ) {
        // Adds one QuestionsChildRightAnswerView per item in list order, each given the outer
        // index and the student-answer flag; an empty list adds nothing.
        list.forEach {
            findViewById<LinearLayout>(R.id.right_answer_container).addView(
                QuestionsChildRightAnswerView(mContext).apply {
                    bindRightAnswerInfo(it, showStudentAnswer, indexOut)
                }
            )
        }
    }
}
