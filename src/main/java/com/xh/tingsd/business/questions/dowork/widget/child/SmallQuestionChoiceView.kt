/*
 * Single-choice small question with options A, B and C in a radio group. assembleView shows the
 * group and listens for checks, and each check stores the letter and reports it through callBack.
 * setAnswerText sets a choice from outside and fires the callback only when asked to. This view
 * does not track answering state.
 */
package com.xh.tingsd.business.questions.dowork.widget.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

import com.xh.tingsd.business.questions.R

class SmallQuestionChoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSmallSimpleQuestionView<BaseSmallQuestionView.Configuration>(
    context, attrs, defStyleAttr
) {

    override fun getLayoutId(): Int {
        return super.getLayoutId()
    }

    override val type: Int get() {
        return 1
    }


    override val scoreText: String get() {
        return "选择题每小题${score}分"
    }

    override fun assembleView() {
        super.assembleView()

        choiceRg.visibility = View.VISIBLE
        initChoice()
    }

    private val choiceRg by lazy { findViewById<RadioGroup>(R.id.rg_choice_container) }

    private fun initChoice() {
        // Any id other than the three buttons, such as -1 after the selection is cleared, leaves
        // answerText unchanged.
        choiceRg.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_a -> {
                    changeAnswerText("A")
                }
                R.id.rb_b -> {
                    changeAnswerText("B")
                }
                R.id.rb_c -> {
                    changeAnswerText("C")
                }
            }
        }
    }

    private var answerText: String? = null

    @JvmOverloads
    fun setAnswerText(text: String?, needCallBack: Boolean = false) {

        // Removing the listener keeps the programmatic check below silent. initChoice then
        // attaches it again, so later taps by the user still report.
        if (!needCallBack) {
            choiceRg.setOnCheckedChangeListener(null)
        }

        this.answerText = text
        choiceRg.check(getCheckedId(this.answerText))

        initChoice()
    }

    /**
     * Null or unknown text maps to -1, and RadioGroup.check(-1) clears the selection.
     */
    private fun getCheckedId(answerText: String?): Int {
        return when (answerText) {
            "A" -> R.id.rb_a
            "B" -> R.id.rb_b
            "C" -> R.id.rb_c
            else -> -1
        }
    }

    private fun changeAnswerText(answerText: String) {
        this.answerText = answerText
        callBack?.onChoiceAnswer(answerText)
    }

    /**
     * 回调
     */

    var callBack: CallBack? = null

    interface CallBack {
        fun onChoiceAnswer(choiceText: String) {}
    }

    /**
     * Left empty, so isBegin and isDown stay false for this view.
     */
    override fun begin() {
        // 不具备作功能
    }

    override fun down() {
        // 不具备收卷功能
    }
}
