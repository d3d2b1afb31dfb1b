/*
 * A voice question view that keeps the parent's view assembly, reports type 4, builds a per-item
 * score caption from score, and leaves down and begin empty.
 */
package com.xh.tingsd.business.questions.dowork.widget.child

import android.content.Context
import android.util.AttributeSet

class SmallQuestionVoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseSmallSimpleQuestionView<BaseSmallQuestionView.Configuration>(context, attrs, defStyleAttr) {

    override fun assembleView() {
        super.assembleView()
    }

    override val type: Int get() = 4

    override val scoreText: String get() = "语音题每小题${score}分"
    override fun down() {

    }

    override fun begin() {
    }
}
