/*
 * Shows one correct-answer row in an answer detail: the constructor inflates a fixed layout into
 * this FrameLayout, then bindRightAnswerInfo fills in the answer text and uses the single
 * showStudentAnswer flag to decide whether the divider or the index label is visible.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.show.bean.QuestionsRightAnswerInfo

/**
 * 作答详情，正确答案项
 */
class QuestionsChildRightAnswerView :
    FrameLayout {

    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        LayoutInflater.from(mContext)
            .inflate(R.layout.book_questions_show_child_right_answer, this)

    }


    /**
     * 绑定正确答案信息
     * @param info QuestionsRightAnswerInfo
     * @param showStudentAnswer Boolean
     * @param indexValue String
     */
    fun bindRightAnswerInfo(
        info: QuestionsRightAnswerInfo,
        showStudentAnswer: Boolean,
        indexValue: String
    ) {
        findViewById<TextView>(R.id.tv_right_answer_content).text = info.rightAnswer

        // The divider and the index label swap on one flag: when showStudentAnswer is true the
        // divider shows and the label becomes INVISIBLE, so it still takes its space; when it is
        // false the divider is GONE and the label shows. The label text is set in both cases.
        findViewById<View>(R.id.view_divider).visibility =
            if (showStudentAnswer) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_input_wrong_index).visibility =
            if (showStudentAnswer) View.INVISIBLE else View.VISIBLE

        findViewById<TextView>(R.id.tv_input_wrong_index).text = indexValue

    }

}
